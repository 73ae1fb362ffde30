/*
 * Holds the single DFP HTML manager, created on first getInstance, with only the shared network
 * state.
 */
package in.co.cc.nsdk.ad.dfp;

import in.co.cc.nsdk.ad.AdNetworkManager;

public class DFPHTMLManager extends AdNetworkManager {
    private static DFPHTMLManager sInstance;

    public static DFPHTMLManager getInstance() {
        if (sInstance == null) {
            sInstance = new DFPHTMLManager();
        }
        return sInstance;
    }
}
