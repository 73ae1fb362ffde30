/*
 * Holds the single Pokkt manager, made on first getInstance. Its enable carries the ads settings
 * and a test_gratify value, and a one-argument setter fills in the video priority.
 */
package in.co.cc.nsdk.ad.pokkt;

import in.co.cc.nsdk.ad.AdNetworkManager;
import in.co.cc.nsdk.model.appconfig.Param;

public class PokktAdsManager extends AdNetworkManager {
    private static PokktAdsManager sInstance;
    private Param param = null;
    private int test_gratify = 0;

    public static PokktAdsManager getInstance() {
        if (sInstance == null) {
            sInstance = new PokktAdsManager();
        }
        return sInstance;
    }

    /**
     * Unlike the other networks, Pokkt takes its ads priority and interstitial flag here.
     */
    public void enable(String key, String key2, Param param, boolean test_ads, int ads_priority, int test_gratify,
                       boolean ads_enable, boolean sdk_debug) {
        // The shared key and flag state comes first, so key decides isEnabled; Pokkt's extras
        // follow.
        enable(key, key2, test_ads, sdk_debug);
        this.param = param;
        this.ads_priority = ads_priority;
        this.test_gratify = test_gratify;
        this.ads_enable = ads_enable;
    }

    /**
     * Touches only video_priority; the inherited three-argument setPriorities would also overwrite
     * the ads priority and flag that enable set.
     */
    public void setPriorities(int video_priority) {
        this.video_priority = video_priority;
    }
}
