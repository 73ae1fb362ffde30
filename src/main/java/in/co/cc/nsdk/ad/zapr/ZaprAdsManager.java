/*
 * Single lazily created ZaprAdsManager that adds a skippable flag to the shared AdNetworkManager
 * state; the flag starts false and only setSkippable changes it.
 */
package in.co.cc.nsdk.ad.zapr;

import in.co.cc.nsdk.ad.AdNetworkManager;

public class ZaprAdsManager extends AdNetworkManager {
    private static ZaprAdsManager sInstance;
    private boolean skippable = false;

    public static ZaprAdsManager getInstance() {
        if (sInstance == null) {
            sInstance = new ZaprAdsManager();
        }
        return sInstance;
    }

    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }
}
