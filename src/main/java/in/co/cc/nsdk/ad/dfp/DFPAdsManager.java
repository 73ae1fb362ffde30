/*
 * Holds the single DFP ads manager, made on first getInstance, plus a list of package names.
 */
package in.co.cc.nsdk.ad.dfp;

import in.co.cc.nsdk.ad.AdNetworkManager;

import java.util.List;

public class DFPAdsManager extends AdNetworkManager {
    private static DFPAdsManager sInstance;
    private List<String> packages = null;

    public static DFPAdsManager getInstance() {
        if (sInstance == null) {
            sInstance = new DFPAdsManager();
        }
        return sInstance;
    }

    /**
     * Keeps the given list itself, not a copy, so later changes to that list show here.
     */
    public void setPackages(List<String> packages) {
        this.packages = packages;
    }
}
