/*
 * Keeps one lazily created shared instance that stores the Activity given to init and passes it to
 * the SDK's mediation ad calls to check video readiness and show an ad. Each call first checks
 * initialization: before init, debug builds throw IllegalStateException and other builds log an
 * error and skip the call.
 */
package in.co.cc.nsdk.ad.videoad;

import android.app.Activity;
import android.util.Log;

import in.co.cc.nsdk.NAZARASDK;
import in.co.cc.nsdk.ad.admob.AdMobAdsManager;
import in.co.cc.nsdk.constants.NordedexConstants;
import in.co.cc.nsdk.utils.NLog;

/**
 * Implementation of media ad manager.
 */
public class VideoAdManager {
    private static VideoAdManager sInstance;
    private Activity mContext;

    private VideoAdManager() {
    }

    public static VideoAdManager getInstance() {
        if (sInstance == null) {
            sInstance = new VideoAdManager();
        }
        return sInstance;
    }

    /**
     * Initializes the media ad manager.
     */
    public void init(Activity context, final VideoAdCallBack videoAdCallBack) {
        mContext = context;
        Log.d("VMAX", "===== init NSDK");
        if (AdMobAdsManager.getInstance().isEnabled()) {
        }
    }

    public boolean isVideoAvailable() {
        return isInitialized() && NAZARASDK.Mediation.IronsrcAds.isAdReadyToShow(mContext,null,0);
    }

    public void cache() {
        if (isInitialized()) {
        }
    }

    public void show() {
        if (isInitialized()) {
            NAZARASDK.Mediation.IronsrcAds.showMIDAd(mContext,"");
        }
    }

    private void incrementProviderIndex() {
    }

    private boolean isInitialized() {
        boolean initialized = true;
        // Since this runs on the shared instance, sInstance is already set, so only a null
        // mContext, from no init or init with null, fails here.
        if (sInstance == null || mContext == null) {
            initialized = false;
            if (NordedexConstants.DEBUG) {
                throw new IllegalStateException("Video ad not initialized");
            } else {
                NLog.e("Video ad not initialized");
            }
        }
        return initialized;
    }
}
