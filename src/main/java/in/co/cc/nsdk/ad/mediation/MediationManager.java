package in.co.cc.nsdk.ad.mediation;

import android.app.Activity;
import android.content.Context;

import in.co.cc.nsdk.ad.AdNetworkManager;
import in.co.cc.nsdk.ad.admob.AdMobAdsManager;
import in.co.cc.nsdk.ad.appnext.AppNextManager;
import in.co.cc.nsdk.ad.dfp.DFPAdsManager;
import in.co.cc.nsdk.ad.dfp.DFPCrosspromoManager;
import in.co.cc.nsdk.ad.dfp.DFPHTMLManager;
import in.co.cc.nsdk.ad.dfp.DFPManager;
import in.co.cc.nsdk.ad.ironesrc.IronsrcAdsCallback;
import in.co.cc.nsdk.ad.ironesrc.IronsrcManager;
import in.co.cc.nsdk.ad.ironesrc.IronsrcVideoCallback;
import in.co.cc.nsdk.ad.mobvista.MobVistaManager;
import in.co.cc.nsdk.ad.nordedex_adfunnel.AdsFunnel;
import in.co.cc.nsdk.ad.pokkt.PokktAdsManager;
import in.co.cc.nsdk.ad.unity.UnityAdsManager;
import in.co.cc.nsdk.ad.zapr.ZaprAdsManager;
import in.co.cc.nsdk.utils.NLog;

/**
 * Orders the active ad networks by priority: asks the network at a priority to cache, hands a
 * failed request over to the next priority, and starts again from the top while retries are left.
 */
public class MediationManager {
    private static MediationManager sInstance;

    // The networks AdsFunnel knows for each ad type.
    private static final String[] VIDEO_NETWORKS = {"pokkt", "unityads", "zaprads", "ironsrc", "dfp", "appnext"};
    /**
     * Order here does not set priority; getPriority does. Names must be cases in getNetwork, or
     * they fall to AppNext.
     */
    private static final String[] INTERSTITIAL_NETWORKS = {"pokkt", "zaprads", "ironsrc", "admob", "mobvista", "dfp_ads", "dfp_cp", "dfp_html", "appnext"};

    /**
     * Indexes into retries and retryCounts.
     */
    private static final int TYPE_INTERSTITIAL = 0, TYPE_VIDEO = 1;

    public Context mContext;
    /**
     * Counts the networks active for video; reset to 0 on each init.
     */
    public int activeVideoNetwork = 0;
    private boolean isInitialized = false;
    // Whether IronsrcManager.init succeeded; the sequential round asks IronSource only then.
    private boolean ironsrcStarted = false;
    /**
     * setSequentialData must run before init for init to start the first round; cacheFromTop is
     * only stored and returned here.
     */
    private boolean sequential = false, cacheFromTop = false;
    // Allowed and used retries, by ad type.
    private final int[] retries = new int[2], retryCounts = new int[2];

    /**
     * Created lazily on first call, with no locking.
     */
    public static MediationManager getInstance() {
        if (sInstance == null) {
            sInstance = new MediationManager();
        }
        return sInstance;
    }

    /**
     * Called by the game's activity with its callbacks, after the config has been applied.
     */
    public void init(Activity activity, IronsrcVideoCallback videoCallback, IronsrcAdsCallback adsCallback) {
        // The activity stays referenced by this singleton until the next init.
        mContext = activity;
        activeVideoNetwork = 0;
        for (String name : VIDEO_NETWORKS) {
            AdNetworkManager network = getNetwork(name);
            // Video needs only an enabled network; interstitials also need ads_enable, see
            // isActive.
            if (isActive(network, TYPE_VIDEO)) {
                activeVideoNetwork++;
                AdsFunnel.getInstance().setActiveVideoNetwork(network.getVideoPriority(), name);
            }
        }
        for (String name : INTERSTITIAL_NETWORKS) {
            AdNetworkManager network = getNetwork(name);
            if (isActive(network, TYPE_INTERSTITIAL))
                AdsFunnel.getInstance().setActiveInterstitialNetwork(network.getAdsPriority(), name);
        }
        // Set before IronSource starts, so checkMediationInit is true even when that start fails.
        isInitialized = true;

        // && short-circuits, so a disabled IronSource is never initialized.
        ironsrcStarted = IronsrcManager.getInstance().isEnabled()
                && IronsrcManager.getInstance().init(activity, videoCallback, adsCallback);

        // In parallel mode each network caches by itself in its init.
        if (sequential) {
            // Each round starts at priority 0.
            cacheVideo(0);
            cacheAds(0);
        }
    }

    public boolean checkMediationInit() {
        return isInitialized;
    }

    public void setSequentialData(boolean sequential, boolean cacheFromTop, int retryVideo, int retryInterstitial) {
        this.sequential = sequential;
        this.cacheFromTop = cacheFromTop;
        retries[TYPE_VIDEO] = retryVideo;
        retries[TYPE_INTERSTITIAL] = retryInterstitial;
    }

    public boolean isSequential() {
        return sequential;
    }

    public boolean isCacheFromTop() {
        return cacheFromTop;
    }

    /**
     * cache never resets the counts, so without a reset a later round has no retries left.
     */
    public void resetRetryVideo() {
        retryCounts[TYPE_VIDEO] = 0;
    }

    public void resetRetryInterstitial() {
        retryCounts[TYPE_INTERSTITIAL] = 0;
    }

    public void cacheVideo(int priority) {
        cache(TYPE_VIDEO, priority);
    }

    public void cacheAds(int priority) {
        cache(TYPE_INTERSTITIAL, priority);
    }

    /**
     * Asks the active network with this priority to cache. Only IronSource has loading code in
     * this SDK, so any other priority moves on to the next one. Past the last priority the round
     * starts again from 0 while retries are left.
     */
    private void cache(int type, int priority) {
        // last is the highest priority among active networks, or -1 when none is active.
        int last = -1;
        for (String name : type == TYPE_VIDEO ? VIDEO_NETWORKS : INTERSTITIAL_NETWORKS) {
            AdNetworkManager network = getNetwork(name);
            if (isActive(network, type))
                last = Math.max(last, getPriority(network, type));
        }
        // Example with no IronSource match: last 2, 1 retry walks 0 to 3, restarts once at 0,
        // walks to 3 again and stops. That is (last + 2) × (retries + 1) = 8 calls.
        if (priority > last) {
            // With no active network, last is -1 and every retry is spent at once.
            if (retryCounts[type] < retries[type]) {
                retryCounts[type]++;
                NLog.d("Mediation retry " + retryCounts[type] + " of " + retries[type] + " for type " + type);
                cache(type, 0);
            }
            return;
        }
        IronsrcManager ironsrc = IronsrcManager.getInstance();
        // The priority must match exactly; gaps are walked over by the +1 step.
        if (ironsrcStarted && isActive(ironsrc, type) && getPriority(ironsrc, type) == priority) {
            if (type == TYPE_VIDEO)
                ironsrc.cacheVideo();
            else
                ironsrc.cacheAds();
        } else {
            cache(type, priority + 1);
        }
    }

    private static boolean isActive(AdNetworkManager network, int type) {
        // Video needs only the key; interstitials also need ads_enable.
        return network.isEnabled() && (type == TYPE_VIDEO || network.isAdsEnable());
    }

    private static int getPriority(AdNetworkManager network, int type) {
        return type == TYPE_VIDEO ? network.getVideoPriority() : network.getAdsPriority();
    }

    private static AdNetworkManager getNetwork(String name) {
        switch (name) {
            case "pokkt":
                return PokktAdsManager.getInstance();
            case "unityads":
                return UnityAdsManager.getInstance();
            case "zaprads":
                return ZaprAdsManager.getInstance();
            case "ironsrc":
                return IronsrcManager.getInstance();
            case "dfp":
                return DFPManager.getInstance();
            case "admob":
                return AdMobAdsManager.getInstance();
            case "mobvista":
                return MobVistaManager.getInstance();
            case "dfp_ads":
                return DFPAdsManager.getInstance();
            case "dfp_cp":
                return DFPCrosspromoManager.getInstance();
            case "dfp_html":
                return DFPHTMLManager.getInstance();
            // Any name not listed above, "appnext" included, maps to AppNextManager.
            default:
                return AppNextManager.getInstance();
        }
    }
}
