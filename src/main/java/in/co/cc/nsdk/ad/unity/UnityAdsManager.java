package in.co.cc.nsdk.ad.unity;

import in.co.cc.nsdk.ad.AdNetworkManager;

public class UnityAdsManager extends AdNetworkManager {
    private static UnityAdsManager sInstance;

    /**
     * Made on first call and kept for the process, with no locking; every caller shares this one
     * instance.
     */
    public static UnityAdsManager getInstance() {
        if (sInstance == null) {
            sInstance = new UnityAdsManager();
        }
        return sInstance;
    }

    /**
     * The config gives Unity Ads no interstitial flag; ads_enable stays as it was.
     */
    public void setPriorities(int video_priority, int ads_priority) {
        // Both priorities are replaced together, with no range check.
        this.video_priority = video_priority;
        this.ads_priority = ads_priority;
    }
}
