/*
 * Wraps one shared rewards client: enable stores a key and debug flag, init builds a
 * RewardsInitFetch from them, and the query methods pass each call and listener straight to that
 * fetcher. The calls must go enable, then init, then queries. While no key is stored, init returns
 * false and leaves the fetcher unset.
 */
package in.co.cc.nsdk.rewardmerchandise;

import android.app.Activity;
import android.util.Log;

import com.nordedex.rewardsmodule.CheckIfWinnerObserver;
import com.nordedex.rewardsmodule.CheckWinnerDetailsSubmitted;
import com.nordedex.rewardsmodule.IsWinnerObserver;
import com.nordedex.rewardsmodule.LeaderboardRewardsObserver;
import com.nordedex.rewardsmodule.LevelBaseRewardsObserver;
import com.nordedex.rewardsmodule.LevelBaseWinnerObserver;
import com.nordedex.rewardsmodule.RMUtils;
import com.nordedex.rewardsmodule.RewardsInitFetch;

public class RewardMerchandiseManager {
    /**
     * Static and shared by all instances; init sets it once the key check passes, before the
     * fetcher is built.
     */
    private static Activity mContext;

    /**
     * Created on first call; init reads key and debug through this instance, so enable must be
     * called on the object it returns.
     */
    public static RewardMerchandiseManager getInstance() {
        if (sInstance == null) {
            sInstance = new RewardMerchandiseManager();
        }
        return sInstance;
    }

    private static RewardMerchandiseManager sInstance;
    private String key = null;
    private boolean debug = false;
    private RewardsInitFetch rewardsInitFetch;

    /**
     * Returns true only when context is non-null, a key is set and nothing throws. A thrown
     * exception is printed and gives false, though mContext may already be replaced.
     */
    public boolean init(Activity context, boolean islive) {
        boolean status = false;
        if (context != null && isEnabled()) {
            try {
                mContext = context;
                RMUtils.setBaseUrlToLive(islive);
                sInstance.rewardsInitFetch = new RewardsInitFetch(context, sInstance.key);
                RMUtils.showLog(sInstance.debug);
                status = true;

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MyLog("RewardMerchandise Init failed");
        }
        return status;
    }

    /**
     * Like the other instance-level queries, this uses rewardsInitFetch, which stays null until
     * init succeeds, so an earlier call throws NullPointerException.
     */
    public void submitWinnerDetails(CheckWinnerDetailsSubmitted mListener) {
        rewardsInitFetch.submitWinnerDetails(mListener);
    }

    public void checkIsUserWinner(CheckIfWinnerObserver mListener) {
        rewardsInitFetch.checkIfUserIsWinner(mListener);
    }

    /**
     * Static on RewardsInitFetch, so this and getCampaignsResponse do not use the fetcher from
     * init.
     */
    public boolean isCampaignsAvailable() {
        return RewardsInitFetch.isCampaignsAvailable();
    }

    public String getCampaignsResponse() {
        return RewardsInitFetch.getCampaignsResponse();
    }

    public void isUserWinner(String gameId, IsWinnerObserver mListener) {
        rewardsInitFetch.isUserWinner(gameId, mListener);
    }

    public void checkIfUserIsLevelBaseWinner(String campaignID, String giftId, String level, LevelBaseWinnerObserver mListener) {
        rewardsInitFetch.checkIfUserIsLevelBaseWinner(campaignID, giftId, level, mListener);
    }

    public void getLeaderboardRewards(String campaignId, LeaderboardRewardsObserver mListener) {
        rewardsInitFetch.getLeaderboardRewards(campaignId, mListener);
    }

    public void getLevelBaseRewards(String campaignId, LevelBaseRewardsObserver mListener) {
        rewardsInitFetch.getLevelBaseRewards(campaignId, mListener);
    }

    public void submitWinnerRewardsDetails(String campaignId, String type_game, String username, String email, String mobile, CheckWinnerDetailsSubmitted mListener) {
        rewardsInitFetch.submitWinnerRewardsDetails(campaignId, type_game, username, email, mobile, mListener);
    }

    public void enable(String key, boolean debug) {
        this.key = key;
        this.debug = debug;
    }

    /**
     * Clears only the key, so later init calls fail; debug and any fetcher already built are kept.
     */
    public void disable() {
        key = null;
    }

    public boolean isEnabled() {
        return (key != null);
    }


    /**
     * Always prints to standard output; the Android error log gets the message only while debug is
     * on.
     */
    private void MyLog(String message) {
        System.out.println("===== myLog RewardMerchandise " + message);
        if (debug)
            Log.e("RewardMerchandise", message);
    }
}
