/*
 * Holds the single DFP cross-promotion manager, made on first getInstance. To the shared network
 * state it adds a cache-on-fail flag, a delay and a package list with a retry flag.
 */
package in.co.cc.nsdk.ad.dfp;

import in.co.cc.nsdk.ad.AdNetworkManager;

import java.util.List;

public class DFPCrosspromoManager extends AdNetworkManager {
    private static DFPCrosspromoManager sInstance;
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
        // The shared enable runs first, so key decides isEnabled, and then the two extra settings
        // are stored.
        enable(key, key2, test_ads, sdk_debug);
        this.cache_onfail = cache_onfail;
        this.delay_time = delay_time;
    }

    /**
     * The list is kept as given, not copied, and both values are replaced on every call.
     */
    public void setPackages(List<String> packages, boolean retry) {
        this.packages = packages;
        this.retry = retry;
    }
}
