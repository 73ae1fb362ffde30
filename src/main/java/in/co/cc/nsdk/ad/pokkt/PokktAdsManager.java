package in.co.cc.nsdk.ad.pokkt;

import in.co.cc.nsdk.ad.AdNetworkManager;
import in.co.cc.nsdk.model.appconfig.Param;

public class PokktAdsManager extends AdNetworkManager {
    private static PokktAdsManager sInstance;
    private String key2 = null;
    private Param param = null;
    private int test_gratify = 0;

    public static PokktAdsManager getInstance() {
        if (sInstance == null) {
            sInstance = new PokktAdsManager();
        }
        return sInstance;
    }

    /**
     * Unlike the other networks, Pokkt takes its ads priority and interstitial flag here.
     */
    public void enable(String key, String key2, Param param, boolean test_ads, int ads_priority, int test_gratify,
                       boolean ads_enable, boolean sdk_debug) {
        this.key = key;
        this.key2 = key2;
        this.param = param;
        this.test_ads = test_ads;
        this.ads_priority = ads_priority;
        this.test_gratify = test_gratify;
        this.ads_enable = ads_enable;
        this.sdk_debug = sdk_debug;
    }

    public void setPriorities(int video_priority) {
        this.video_priority = video_priority;
    }
}
