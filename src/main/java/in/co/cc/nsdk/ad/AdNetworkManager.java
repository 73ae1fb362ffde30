package in.co.cc.nsdk.ad;

/**
 * Shared state of the ad network managers that AppConfigUtil configures: keys, flags, priorities
 * and timeouts, with the enable and setPriorities forms most of them take. A non-null key is what makes a network enabled.
 */
public abstract class AdNetworkManager {
    protected String key = null,
            key2 = null;
    protected boolean test_ads = false,
            sdk_debug = false;
    /**
     * -1 until setPriorities; MediationManager counts priorities up from 0, so a network left at
     * -1 never matches.
     */
    protected int video_priority = -1,
            ads_priority = -1;
    protected boolean ads_enable = false;
    /**
     * Only stored; nothing in this class reads the timeouts.
     */
    protected int TIME_OUT_INTERSTITIAL = 0, TIME_OUT_VIDEO = 0;

    public void enable(String key, boolean test_ads, boolean sdk_debug) {
        this.key = key;
        this.test_ads = test_ads;
        this.sdk_debug = sdk_debug;
    }

    public void enable(String key, String key2, boolean test_ads, boolean sdk_debug) {
        enable(key, test_ads, sdk_debug);
        this.key2 = key2;
    }

    /**
     * ads_enable is separate from the key: MediationManager needs both for interstitials, only the
     * key for video.
     */
    public void setPriorities(int video_priority, int ads_priority, boolean ads_enable) {
        this.video_priority = video_priority;
        this.ads_priority = ads_priority;
        this.ads_enable = ads_enable;
    }

    /**
     * Clearing the key makes isEnabled false; the other settings are kept.
     */
    public void disable() {
        key = null;
    }

    public boolean isEnabled() {
        return key != null;
    }

    public int getVideoPriority() {
        return video_priority;
    }

    public int getAdsPriority() {
        return ads_priority;
    }

    public boolean isAdsEnable() {
        return ads_enable;
    }

    public void setTimeOut(int time_interstitial, int time_video) {
        TIME_OUT_INTERSTITIAL = time_interstitial;
        TIME_OUT_VIDEO = time_video;
    }

    /**
     * Always false: this project holds no loading code for these networks, so no ad is ever ready.
     */
    public boolean isAdReady() {
        return false;
    }

    /**
     * Always false, for the same reason as isAdReady.
     */
    public boolean isVideoAvailable() {
        return false;
    }
}
