package in.co.cc.nsdk.ad.dfp;

import in.co.cc.nsdk.ad.AdNetworkManager;

import java.util.List;

public class DFPCrosspromoManager extends AdNetworkManager {
    private static DFPCrosspromoManager sInstance;
    private String key2 = null;
    private boolean cache_onfail = false;
    private int delay_time = 0;
    private List<String> packages = null;
    private boolean retry = false;

    public static DFPCrosspromoManager getInstance() {
        if (sInstance == null) {
            sInstance = new DFPCrosspromoManager();
        }
        return sInstance;
    }

    /**
     * AppConfigUtil hands in the config's key_version and key2_version here.
     */
    public void enable(String key, String key2, boolean test_ads, boolean sdk_debug, boolean cache_onfail, int delay_time) {
        this.key = key;
        this.key2 = key2;
        this.test_ads = test_ads;
        this.sdk_debug = sdk_debug;
        this.cache_onfail = cache_onfail;
        this.delay_time = delay_time;
    }

    public void setPriorities(int video_priority, int ads_priority, boolean ads_enable) {
        this.video_priority = video_priority;
        this.ads_priority = ads_priority;
        this.ads_enable = ads_enable;
    }

    public void setPackages(List<String> packages, boolean retry) {
        this.packages = packages;
        this.retry = retry;
    }
}
