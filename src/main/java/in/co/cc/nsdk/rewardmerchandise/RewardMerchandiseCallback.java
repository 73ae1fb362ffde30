/*
 * Receives a reward outcome: success, or failure with reward id, message and HTTP status.
 */
package in.co.cc.nsdk.rewardmerchandise;

public interface RewardMerchandiseCallback {
    void onSuccess();
    void onFailure(String rewardId, String message, long httpStatus);

}
