package in.co.cc.nsdk.ad.dfp;

import in.co.cc.nsdk.ad.AdNetworkManager;

public class DFPManager extends AdNetworkManager {
    private static DFPManager sInstance;

    public static DFPManager getInstance() {
        if (sInstance == null) {
            sInstance = new DFPManager();
        }
        return sInstance;
    }

    public void enable(String key, boolean test_ads, boolean sdk_debug) {
        this.key = key;
        this.test_ads = test_ads;
        this.sdk_debug = sdk_debug;
    }

    public void setPriorities(int video_priority, int ads_priority, boolean ads_enable) {
        this.video_priority = video_priority;
        this.ads_priority = ads_priority;
        this.ads_enable = ads_enable;
    }
}
