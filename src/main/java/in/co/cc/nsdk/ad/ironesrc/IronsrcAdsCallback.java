package in.co.cc.nsdk.ad.ironesrc;

import java.util.HashMap;

/**
 * Interstitial events from IronsrcManager. The map is reused by the sender, so do not keep it
 * after the call returns.
 */
public interface IronsrcAdsCallback {
    /**
     * Copy entries out of param if they are needed after the handler returns.
     */
    void onInterstitialRequestSend(HashMap<String, String> param);

    void onInterstitialReady(HashMap<String, String> param);

    void onInterstitialOpen(HashMap<String, String> param);

    void onInterstitialClick(HashMap<String, String> param);

    void onInterstitialClose(HashMap<String, String> param);

    void onInterstitialLoadFailed(HashMap<String, String> param);

    void onInterstitialShowAd(HashMap<String, String> param);
}
