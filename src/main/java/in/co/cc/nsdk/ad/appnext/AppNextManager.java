package in.co.cc.nsdk.ad.appnext;

import in.co.cc.nsdk.ad.AdNetworkManager;

public class AppNextManager extends AdNetworkManager {
    private static AppNextManager sInstance;
    private String key2 = null,
            video_key = null,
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

    public void enable(String key, String key2, boolean test_ads, boolean sdk_debug, String video_key, String interstitial_key) {
        this.key = key;
        this.key2 = key2;
        this.test_ads = test_ads;
        this.sdk_debug = sdk_debug;
        this.video_key = video_key;
        this.interstitial_key = interstitial_key;
    }

    public void setPriorities(int video_priority, int ads_priority, boolean ads_enable) {
        this.video_priority = video_priority;
        this.ads_priority = ads_priority;
        this.ads_enable = ads_enable;
    }

    public void setSkippable(boolean skippable, boolean back_key_enable, String video_length, String postback,
                             String interstitial_postback) {
        this.skippable = skippable;
        this.back_key_enable = back_key_enable;
        this.video_length = video_length;
        this.postback = postback;
        this.interstitial_postback = interstitial_postback;
    }
}
