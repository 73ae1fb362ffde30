package in.co.cc.nsdk.ad.dfp;

import in.co.cc.nsdk.ad.AdNetworkManager;

import java.util.List;

public class DFPAdsManager extends AdNetworkManager {
    private static DFPAdsManager sInstance;
    private String key2 = null;
    private List<String> packages = null;

    public static DFPAdsManager getInstance() {
        if (sInstance == null) {
            sInstance = new DFPAdsManager();
        }
        return sInstance;
    }

    public void enable(String key, String key2, boolean test_ads, boolean sdk_debug) {
        this.key = key;
        this.key2 = key2;
        this.test_ads = test_ads;
        this.sdk_debug = sdk_debug;
    }

    public void setPriorities(int video_priority, int ads_priority, boolean ads_enable) {
        this.video_priority = video_priority;
        this.ads_priority = ads_priority;
        this.ads_enable = ads_enable;
    }

    public void setPackages(List<String> packages) {
        this.packages = packages;
    }
}
