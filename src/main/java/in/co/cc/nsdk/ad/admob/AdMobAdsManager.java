/*
 * Holds the lazily created single AdMob manager; it adds nothing to AdNetworkManager, so its ready
 * checks stay false.
 */
package in.co.cc.nsdk.ad.admob;

import in.co.cc.nsdk.ad.AdNetworkManager;

public class AdMobAdsManager extends AdNetworkManager {
    private static AdMobAdsManager sInstance;

    public static AdMobAdsManager getInstance() {
        if (sInstance == null) {
            sInstance = new AdMobAdsManager();
        }
        return sInstance;
    }
}
