package in.co.cc.nsdk.ad.ironesrc;

import java.util.HashMap;

/**
 * Rewarded-video events from IronsrcManager. The map is reused by the sender, so do not keep it
 * after the call returns.
 */
public interface IronsrcVideoCallback {
    void onRewardedVideoRequestSend(HashMap<String, String> param);

    /**
     * available gives the new state; param is the same reused map as in the other events.
     */
    void onVideoAvailabilityChanged(HashMap<String, String> param, boolean available);

    void onVideoStart(HashMap<String, String> param);

    void onRewardedVideoAdClosed(HashMap<String, String> param);

    void onRewardedVideoAdRewarded(HashMap<String, String> param);

    void onShowRewardedVideo(HashMap<String, String> param);
}
