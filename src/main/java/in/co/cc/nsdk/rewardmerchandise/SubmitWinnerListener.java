/*
 * Single-method listener told whether declaring a winner succeeded.
 */
package in.co.cc.nsdk.rewardmerchandise;

public interface SubmitWinnerListener {
    void onWinnerDeclared(boolean isSuccess);
}
