/*
 * Holds the single DFP manager, made on first getInstance, that MediationManager uses for its dfp
 * video entry.
 */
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
}
