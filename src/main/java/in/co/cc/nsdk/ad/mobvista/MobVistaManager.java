/*
 * Holds the single MobVista manager, made on first getInstance, with a Param kept from enable and
 * a priority setter that covers interstitials only.
 */
package in.co.cc.nsdk.ad.mobvista;

import in.co.cc.nsdk.ad.AdNetworkManager;
import in.co.cc.nsdk.model.appconfig.Param;

public class MobVistaManager extends AdNetworkManager {
    private static MobVistaManager sInstance;
    private Param param = null;

    public static MobVistaManager getInstance() {
        if (sInstance == null) {
            sInstance = new MobVistaManager();
        }
        return sInstance;
    }

    /**
     * Stores key and key2 through the shared enable, then keeps the Param reference as given.
     */
    public void enable(String key, String key2, Param param, boolean test_ads, boolean sdk_debug) {
        enable(key, key2, test_ads, sdk_debug);
        this.param = param;
    }

    /**
     * MobVista has no video priority; video_priority stays as it was.
     */
    public void setPriorities(int ads_priority, boolean ads_enable) {
        // This overloads rather than overrides the three-argument setPriorities, which stays
        // callable and would also set video_priority.
        this.ads_priority = ads_priority;
        this.ads_enable = ads_enable;
    }
}
