/*
 * Holds the single AppNext manager, created on first getInstance. On top of the shared
 * AdNetworkManager state it keeps AppNext's own video and interstitial keys and its skip,
 * back-key, length and postback settings.
 */
package in.co.cc.nsdk.ad.appnext;

import in.co.cc.nsdk.ad.AdNetworkManager;

public class AppNextManager extends AdNetworkManager {
    private static AppNextManager sInstance;
    private String video_key = null,
            interstitial_key = null;
    private boolean skippable = false,
            back_key_enable = false;
    private String video_length = null,
            postback = null,
            interstitial_postback = null;

    public static AppNextManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppNextManager();
        }
        return sInstance;
    }

    /**
     * Runs the shared four-argument enable first, so key still decides isEnabled, and then keeps
     * the two extra keys.
     */
    public void enable(String key, String key2, boolean test_ads, boolean sdk_debug, String video_key, String interstitial_key) {
        enable(key, key2, test_ads, sdk_debug);
        this.video_key = video_key;
        this.interstitial_key = interstitial_key;
    }

    /**
     * Sets all five values together, so each call replaces every one of them.
     */
    public void setSkippable(boolean skippable, boolean back_key_enable, String video_length, String postback,
                             String interstitial_postback) {
        this.skippable = skippable;
        this.back_key_enable = back_key_enable;
        this.video_length = video_length;
        this.postback = postback;
        this.interstitial_postback = interstitial_postback;
    }
}
