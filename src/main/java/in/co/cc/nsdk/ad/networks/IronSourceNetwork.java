/*
 * Wraps the Supersonic mediation SDK as a process-wide singleton that tracks whether a rewarded
 * video and an interstitial are ready to show. enable() stores the key and switches interstitials
 * on. initIronSource(activity) must come next: it creates the agent, registers the listeners,
 * starts rewarded-video init and, if enabled, starts interstitial init and the first load. SDK
 * callbacks then set isVideoLoaded and isAdLoaded, which isVideoAvailable and isAdReady return,
 * and both show methods run on the UI thread.
 */
package in.co.cc.nsdk.ad.networks;

import android.app.Activity;
import android.util.Log;

import com.supersonic.mediationsdk.logger.LogListener;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.logger.SupersonicLogger;
import com.supersonic.mediationsdk.model.Placement;
import com.supersonic.mediationsdk.sdk.InterstitialListener;
import com.supersonic.mediationsdk.sdk.RewardedVideoListener;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;
import com.supersonicads.sdk.agent.SupersonicAdsAdvertiserAgent;

import in.co.cc.nsdk.utils.PreferenceUtils;

public class IronSourceNetwork {

    /**
     * Made lazily by getInstance. The listeners below write their flags through this field, not
     * through the object that owns them.
     */
    private static IronSourceNetwork mInstance;

    private Activity mActivity;

    private Supersonic mMediationAgent;

    private String key = null;

    private boolean isAdLoaded = false;
    private boolean isVideoLoaded = false;

    /**
     * Set only by the rewarded-video init callbacks. cacheVideo keeps calling initRewardedVideo
     * until a success has arrived.
     */
    private boolean isIronsrcInitialized = false;
    private boolean isAdsEnable = false;

    private RewardedVideoListener mRewardedVideoListener = new RewardedVideoListener() {
        @Override
        public void onRewardedVideoAdOpened() {
            // Opening uses up the video, so it stays unavailable until onVideoAvailabilityChanged
            // reports true again.
            mInstance.isVideoLoaded = false;
        }

        @Override
        public void onRewardedVideoAdClosed() {
            mInstance.isVideoLoaded = false;
        }

        @Override
        public void onVideoAvailabilityChanged(boolean available) {
            // This is the only place that can set isVideoLoaded to true.
            mInstance.isVideoLoaded = available;
        }

        @Override
        public void onVideoStart() {

        }

        @Override
        public void onVideoEnd() {

        }

        @Override
        public void onRewardedVideoAdRewarded(Placement placement) {

        }

        @Override
        public void onRewardedVideoInitSuccess() {
            mInstance.isIronsrcInitialized = true;
        }

        @Override
        public void onRewardedVideoInitFail(SupersonicError supersonicError) {
            // Left false so that the next cacheVideo call runs the init again.
            mInstance.isIronsrcInitialized = false;
        }

        @Override
        public void onRewardedVideoShowFail(SupersonicError supersonicError) {
            mInstance.isVideoLoaded = false;
        }
    };

    private InterstitialListener mInterstitialListener = new InterstitialListener() {
        //Invoked when the initialization process has succeeded.
        @Override
        public void onInterstitialInitSuccess() {
        }

        //Invoked when the initialization process has failed.
        @Override
        public void onInterstitialInitFailed(SupersonicError supersonicError) {
        }

        //Invoked when the interstitial ad has loaded succesfully.
        @Override
        public void onInterstitialReady() {
            // This is the only place that sets isAdLoaded to true. Every other outcome below,
            // cacheAds and initIronSource clear it, so isAdReady is true only between a ready
            // callback and the next load, open, close, show or failure.
            mInstance.isAdLoaded = true;
        }

        //Invoked when the interstitial ad has failed to load.
        @Override
        public void onInterstitialLoadFailed(SupersonicError supersonicError) {
            mInstance.isAdLoaded = false;
        }

        //Invoked when the Interstitial Ad Unit has opened. This is the impression indication.
        @Override
        public void onInterstitialOpen() {
            mInstance.isAdLoaded = false;
        }

        //Invoked when the Interstitial Ad Unit has closed.
        @Override
        public void onInterstitialClose() {
            mInstance.isAdLoaded = false;
        }

        @Override
        public void onInterstitialShowSuccess() {
            mInstance.isAdLoaded = false;
        }

        @Override
        public void onInterstitialShowFailed(SupersonicError supersonicError) {
            mInstance.isAdLoaded = false;
        }

        @Override
        public void onInterstitialClick() {

        }
    };

    public static IronSourceNetwork getInstance() {
        if (mInstance == null) {
            mInstance = new IronSourceNetwork();
        }
        return mInstance;
    }

    /**
     * Must come before initIronSource, because the interstitial branch there only runs when
     * isAdsEnable is already true.
     */
    public void enable(String _key) {
        this.key = _key;
        this.isAdsEnable = true;
    }

    public boolean isAdsEnable() {
        return isAdsEnable;
    }

    public void initIronSource(Activity activity) {
        this.mActivity = activity;

        SupersonicAdsAdvertiserAgent.getInstance().reportAppStarted(mActivity);

        mMediationAgent = SupersonicFactory.getInstance();

        // Sends every SDK log line to Logcat at error level, tagged with the SDK's tag and holding
        // the message and the integer it passes.
        mMediationAgent.setLogListener(new LogListener() {
            @Override
            public void onLog(SupersonicLogger.SupersonicTag supersonicTag, String s, int i) {
                Log.e(supersonicTag.toString(), "MSD " + s + " i " + i);
            }
        });

        // Registered before cacheVideo so the init callbacks reach mRewardedVideoListener.
        mMediationAgent.setRewardedVideoListener(mRewardedVideoListener);

        cacheVideo();

        // enable() turns interstitials on together with the key.
        if (isAdsEnable()) {
            // The interstitial listener is set after this init call. cacheAds then asks for the
            // first interstitial.
            mMediationAgent.initInterstitial(mActivity, key, PreferenceUtils.getAppId(mActivity));
            mMediationAgent.setInterstitialListener(mInterstitialListener);
            cacheAds();
        }

        // Both flags end up false here whatever the calls above did. They turn true later only
        // through the listener callbacks.
        isAdLoaded = false;
        isVideoLoaded = false;
    }

    public void cacheVideo() {
        // Does nothing once init has succeeded, or before initIronSource has created the agent.
        // After a failed init, each call tries again.
        if (!isIronsrcInitialized && mMediationAgent != null) {
            isVideoLoaded = false;
            mMediationAgent.initRewardedVideo(mActivity, key, PreferenceUtils.getAppId(mActivity));
        }
    }

    public boolean isVideoAvailable() {
        return isVideoLoaded;
    }

    public int getVideoPriority() {
        // Both formats report a fixed priority of 0.
        return 0;
    }

    public void showVideo() {
        // Needs initIronSource to have run first, because mActivity is used to reach the UI
        // thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mInstance.mMediationAgent != null) {
                    mInstance.mMediationAgent.showRewardedVideo();
                }
            }
        });
    }

    public void cacheAds() {
        // Cleared before loading, so isAdReady stays false until the new ad's ready callback
        // arrives.
        isAdLoaded = false;
        if (mMediationAgent != null) {
            mMediationAgent.loadInterstitial();
        }
    }

    public boolean isAdReady() {
        return isAdLoaded;
    }

    public int getAdsPriority() {
        return 0;
    }

    public void showAd() {
        // Same as showVideo: it needs mActivity to be set and does nothing if the agent is null.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mInstance.mMediationAgent != null) {
                    mInstance.mMediationAgent.showInterstitial();
                }
            }
        });
    }
}
