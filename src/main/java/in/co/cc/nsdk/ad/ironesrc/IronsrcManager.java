/*
 * Connects the Supersonic mediation SDK to the app's ad waterfall for interstitial and rewarded
 * video ads, through one shared instance whose state methods reach via sInstance. enable must come
 * before init, because init needs a key; setPriorities should come before it too, because it
 * decides whether interstitials are set up. init creates the SDK agent and wires the listeners,
 * and unless MediationManager runs sequentially it starts caching both ad types. Each cache
 * request sends a Requested event, arms a timeout runnable that passes the request to the
 * next-priority network, and starts load-time counters. sendCallBack turns SDK listener events
 * into ACTION_* codes: it updates status, cancels the timeout on load or error, notifies the app
 * callback and logs an analytics event, while failures hand over to priority + 1.
 */
package in.co.cc.nsdk.ad.ironesrc;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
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

import in.co.cc.nsdk.ad.AdNetworkManager;
import in.co.cc.nsdk.ad.mediation.MediationManager;
import in.co.cc.nsdk.ad.nordedex_adfunnel.AdsFunnel;
import in.co.cc.nsdk.utils.ManageInstallReceiver;
import in.co.cc.nsdk.utils.PreferenceUtils;

import java.util.HashMap;

public class IronsrcManager extends AdNetworkManager {
    /**
     * Set by getInstance on first use; runnables, timers and listeners read and write state
     * through this reference rather than through their enclosing object.
     */
    private static IronsrcManager sInstance;
    /**
     * Null until init succeeds, and init only runs its setup while this is null, so setup happens
     * once per process.
     */
    private Supersonic mMediationAgent;
    private InterstitialListener mInterstitialListener;
    private RewardedVideoListener mRewardedVideoListener;
    /**
     * TAG is the Ad Network value in every analytics map. ERROR_STR holds the last failure text;
     * each ACTION_ERROR sender in this class sets it first, and sendCallBack copies it into
     * Error_Msg.
     */
    private String TAG = "IronSource", ERROR_STR = null;
    /**
     * Position of this network in MediationManager's waterfall, -1 until setPriorities. Handing
     * over calls priority + 1, so priority 2 moves the request to 3, while a re-cache after a
     * close reuses the same priority.
     */
    private int video_priority = -1,
            ads_priority = -1;
    private boolean ads_enable = false;
    private String key = null,
            mUserId = null;
    private boolean debug = false,
            sdk_debug = false;
    /**
     * isIronsrcInitialized is set by rewarded init success, isAdLoaded tracks rewarded
     * availability, and isInterstitialAdLoaded tracks interstitial readiness; the listeners change
     * them.
     */
    private boolean isIronsrcInitialized = false,
            isAdLoaded = false,
            isInterstitialAdLoaded = false;
    private Activity mContext;
    /**
     * countDownTimer* count seconds toward the timeout into interstitial_time and video_time,
     * while loadTimer* count up to 300 seconds into the LoadTime sent on load or error.
     */
    private CountDownTimer countDownTimerInterstitial, countDownTimerVideo, loadTimerVideo, loadTimerInterstitial;
    /**
     * Timeouts are seconds and are multiplied by 1000 where used; with the default 0, the handoff
     * runnable is posted with no delay.
     */
    private int TIME_OUT_INTERSTITIAL = 0, TIME_OUT_VIDEO = 0, loadTimeVideo = 0, loadTimeInterstitial = 0;
    public int interstitial_time = 0, video_time = 0;
    private IronsrcAdsCallback adsCallback;
    private IronsrcVideoCallback videoCallback;

    /**
     * Created lazily on the thread that first caches, so that thread needs a Looper, since the
     * no-argument Handler constructor binds to the current thread's Looper.
     */
    private Handler requestHandlerAds, requestHandlerVideo;
    // If the request is still pending when the timeout elapses, hand over to the next network.
    private Runnable requestRunnableAds = new Runnable() {
        @Override
        public void run() {
            MyLog("cacheAds " + TAG + " STATUS_INTERSTITIAL  " + sInstance.STATUS_INTERSTITIAL + " = 0");
            // A status of ACTION_REQUESTED means no load, error or close arrived before the
            // timeout, so the next priority is asked to cache instead. Any other status means a
            // result already came in and nothing is handed over.
            if (sInstance.STATUS_INTERSTITIAL == ACTION_REQUESTED) {
                MediationManager.getInstance().cacheAds(sInstance.getAdsPriority() + 1);
                // Marking the timeout makes the status differ from ACTION_REQUESTED, so a repeated
                // run does not hand the same request over twice.
                sInstance.STATUS_INTERSTITIAL = ACTION_REQUEST_TIME_OUT;
            }
        }
    };
    /**
     * Same handoff as for interstitials, driven by STATUS_VIDEO and TIME_OUT_VIDEO.
     */
    private Runnable requestRunnableVideo = new Runnable() {
        @Override
        public void run() {
            MyLog("cacheVideo " + TAG + " STATUS_VIDEO  " + sInstance.STATUS_VIDEO + " = 0");
            if (sInstance.STATUS_VIDEO == ACTION_REQUESTED) {
                MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority() + 1);
                sInstance.STATUS_VIDEO = ACTION_REQUEST_TIME_OUT;
            }
        }
    };

    /**
     * These hold the last ACTION_* value reported for each ad type, and -1 before any request. The
     * timeout runnables check them against ACTION_REQUESTED.
     */
    public int STATUS_INTERSTITIAL = -1, STATUS_VIDEO = -1;

    /**
     * These numbers are shared with sendCallBack and the status fields.
     */
    private final int
            TYPE_INTERSTITIAL = 0,
            TYPE_VIDEO = 1,
            ACTION_REQUESTED = 0,
            ACTION_LOADED = 1,
            ACTION_STARTED = 2,
            ACTION_CLICKED = 3,
            ACTION_CLOSED = 4,
            ACTION_ERROR = 5,
            ACTION_GRATIFY = 6,
            ACTION_SHOW_VIDEO = 7,
            ACTION_SHOW_INTERSTITIAL = 8,
            ACTION_REQUEST_TIME_OUT = 9;
    private int AD_TYPE = 1;
    /**
     * A single map is reused for every event: sendCallBack clears and refills it, so a callback
     * that keeps the reference sees its contents change on the next event.
     */
    HashMap<String, String> param = null;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static IronsrcManager getInstance() {
        if (sInstance == null) {
            sInstance = new IronsrcManager();
        }
        return sInstance;
    }

    /**
     * Returns true when setup ran now or had already run. It returns false when the activity is
     * null, no key is enabled, or a setup step threw. Only the first call, made while the agent is
     * null, stores the activity and callbacks, so later calls keep the earlier ones.
     */
    public boolean init(Activity mActivity, IronsrcVideoCallback videoCallback, IronsrcAdsCallback adsCallback) {
        boolean status = false;
        if (mActivity != null && isEnabled()) {
            try {
                if (sInstance.mMediationAgent == null) {
                    // The activity is stored before isAdsEnable runs below, so the subscription
                    // check inside isAdsEnable already applies during this setup.
                    mContext = mActivity;

                    this.adsCallback = adsCallback;
                    this.videoCallback = videoCallback;

                    sInstance.mMediationAgent = SupersonicFactory.getInstance();
                    SupersonicAdsAdvertiserAgent.getInstance().reportAppStarted(mContext);

                    // The rewarded listener must exist before cacheVideo runs, because cacheVideo
                    // registers it with the agent.
                    setCallbackVideo();

                    sInstance.mUserId = PreferenceUtils.getAppId(mContext);
                    // An app id that is null or empty falls back to a fixed user id, so the SDK
                    // init calls still receive a value.
                    if (sInstance.mUserId == null || sInstance.mUserId.isEmpty()) {
                        sInstance.mUserId = "userId";
                    }

                    // In sequential mode MediationManager decides when this network caches;
                    // otherwise both ad types start loading right here.
                    if (!MediationManager.getInstance().isSequential()) {
                        sInstance.cacheVideo();
                    }

                    if (isAdsEnable()) {
                        setCallbackInterstitial();
                        sInstance.mMediationAgent.setLogListener(new LogListener() {
                            @Override
                            public void onLog(SupersonicLogger.SupersonicTag supersonicTag, String msg, int i) {
                                MyLog("supersonicTag " + supersonicTag.toString() + " msg " + msg + " i " + i);
                                Log.e(supersonicTag.toString(), "MSD " + msg + " i " + i);
                            }
                        });
                        // The listener built by setCallbackInterstitial just above is attached
                        // right after initInterstitial.
                        sInstance.mMediationAgent.initInterstitial(sInstance.mContext, sInstance.key, mUserId);
                        sInstance.mMediationAgent.setInterstitialListener(sInstance.mInterstitialListener);
                        if (!MediationManager.getInstance().isSequential()) {

                            sInstance.cacheAds();
                        }
                    }
                    MyLog("Ironsrc*********************************************************************key " + sInstance.key + " " + mUserId);
                    // Both ready flags are cleared after the first cache calls; only the SDK
                    // listeners set them to true later.
                    sInstance.isInterstitialAdLoaded = false;
                    sInstance.isAdLoaded = false;
                }
                // True is also returned when the agent already existed and nothing was set up
                // again.
                status = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else
            MyLog("Ironsrc Init failed");
        return status;
    }

    /**
     * Both values are seconds and are read when a request is armed, so call this before caching; 8
     * and 15 give handoff delays of 8000 ms and 15000 ms.
     */
    public void setTimeOut(int time_interstitial, int time_video) {
        sInstance.TIME_OUT_INTERSTITIAL = time_interstitial;
        sInstance.TIME_OUT_VIDEO = time_video;
    }

    /**
     * Resets the counter, then starts a 300-second timer that bumps loadTimeVideo about once per
     * second for the LoadTime field.
     */
    private void setLoadTimeVideo() {
        sInstance.loadTimeVideo = 0;
        sInstance.loadTimerVideo = new CountDownTimer(300000, 1000) {
            @Override
            public void onTick(long leftTimeInMilliseconds) {
                sInstance.loadTimeVideo++;
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    /**
     * Zeroes the counter as well as cancelling, so LoadTime has to be read before this call, as
     * sendCallBack does.
     */
    private void stopLoadTimeVideo() {
        sInstance.loadTimeVideo = 0;
        if (sInstance.loadTimerVideo != null)
            sInstance.loadTimerVideo.cancel();
    }

    private void setLoadTimeInterstitial() {
        sInstance.loadTimeInterstitial = 0;
        sInstance.loadTimerInterstitial = new CountDownTimer(300000, 1000) {
            @Override
            public void onTick(long leftTimeInMilliseconds) {
                sInstance.loadTimeInterstitial++;
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    private void stopLoadTimeInterstitial() {
        sInstance.loadTimeInterstitial = 0;
        if (sInstance.loadTimerInterstitial != null)
            sInstance.loadTimerInterstitial.cancel();
    }

    /**
     * Counts seconds toward TIME_OUT_VIDEO into the public video_time; the timer ends on its own
     * at the timeout, and stopVideoTimer zeroes the count.
     */
    private void startVideoTimer() {
        sInstance.video_time = 0;
        sInstance.countDownTimerVideo = new CountDownTimer(sInstance.TIME_OUT_VIDEO * 1000, 1000) {
            @Override
            public void onTick(long leftTimeInMilliseconds) {
                sInstance.video_time++;
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    private void stopVideoTimer() {
        sInstance.video_time = 0;
        if (sInstance.countDownTimerVideo != null)
            sInstance.countDownTimerVideo.cancel();
    }

    /**
     * Same counting for interstitials, bounded by TIME_OUT_INTERSTITIAL.
     */
    private void startInterstitialTimer() {
        sInstance.interstitial_time = 0;
        sInstance.countDownTimerInterstitial = new CountDownTimer(sInstance.TIME_OUT_INTERSTITIAL * 1000, 1000) {
            @Override
            public void onTick(long leftTimeInMilliseconds) {
                sInstance.interstitial_time++;
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    private void stopInterstitialTimer() {
        sInstance.interstitial_time = 0;
        if (sInstance.countDownTimerInterstitial != null)
            sInstance.countDownTimerInterstitial.cancel();
    }

    /**
     * A video that is already available is reported as loaded, with no new request. Rewarded video
     * is initialized only while isIronsrcInitialized is false, which stays so until
     * onRewardedVideoInitSuccess; after that, a call that finds nothing available passes straight
     * to the next priority.
     */
    public void cacheVideo() {
        if (sInstance.isVideoAvailable()) {
            sInstance.STATUS_VIDEO = ACTION_LOADED;
            sInstance.stopVideoTimer();
        } else {
            if (!sInstance.isIronsrcInitialized) {
                // This class has no separate video load call: the request is initRewardedVideo,
                // and the result arrives later through onVideoAvailabilityChanged or the init
                // failure callback.
                sInstance.mMediationAgent.initRewardedVideo(sInstance.mContext, sInstance.key, mUserId);
                sInstance.mMediationAgent.setRewardedVideoListener(sInstance.mRewardedVideoListener);
                sendCallBack(TYPE_VIDEO, ACTION_REQUESTED);
                // This repeats the status that sendCallBack sets, so the status is ACTION_REQUESTED
                // even when videoCallback is null and sendCallBack returned early.
                sInstance.STATUS_VIDEO = ACTION_REQUESTED;
                // Arms the timeout handoff and its countdown, then starts the load-time counter
                // for this request.
                sInstance.cacheNextVideo();
                sInstance.setLoadTimeVideo();
            } else {
                // Init already succeeded but nothing is available, so the next network is asked
                // right away instead of waiting for a timeout.
                MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority() + 1);
            }
        }
    }

    /**
     * Does nothing when interstitials are disabled or init has not made the agent. A ready ad is
     * marked loaded and its countdown stops; otherwise loadInterstitial is called and the same
     * handoff and counters as for video are armed.
     */
    public void cacheAds() {
        if (isAdsEnable() && sInstance.mMediationAgent != null) {
            if (sInstance.isAdReady()) {
                sInstance.STATUS_INTERSTITIAL = ACTION_LOADED;
                sInstance.stopInterstitialTimer();
            } else {
                sInstance.mMediationAgent.loadInterstitial();
                sendCallBack(TYPE_INTERSTITIAL, ACTION_REQUESTED);
                sInstance.cacheNextAds();
                sInstance.setLoadTimeInterstitial();
            }
        }
    }

    /**
     * removeCallbacks drops any earlier pending handoff, so only the latest request can time out;
     * with a 10 s timeout, two calls 3 s apart hand over 10 s after the second call.
     */
    private void cacheNextAds() {
        if (sInstance.requestHandlerAds == null) {
            sInstance.requestHandlerAds = new Handler();
        }
        sInstance.requestHandlerAds.removeCallbacks(sInstance.requestRunnableAds);
        sInstance.requestHandlerAds.postDelayed(sInstance.requestRunnableAds, sInstance.TIME_OUT_INTERSTITIAL * 1000);
        sInstance.startInterstitialTimer();
    }

    private void cacheNextVideo() {
        if (sInstance.requestHandlerVideo == null) {
            sInstance.requestHandlerVideo = new Handler();
        }
        sInstance.requestHandlerVideo.removeCallbacks(sInstance.requestRunnableVideo);
        sInstance.requestHandlerVideo.postDelayed(sInstance.requestRunnableVideo, sInstance.TIME_OUT_VIDEO * 1000);
        sInstance.startVideoTimer();
    }

    /**
     * Each failure path sends ACTION_ERROR and then asks MediationManager for priority + 1; the
     * other paths change flags, report the event, or re-cache after a close.
     */
    private void setCallbackVideo() {
        sInstance.mRewardedVideoListener = new RewardedVideoListener() {

            @Override
            public void onRewardedVideoInitSuccess() {
                // Marks init as done so later cacheVideo calls skip re-initializing; isAdLoaded
                // stays false until availability is reported.
                sInstance.isIronsrcInitialized = true;
                sInstance.isAdLoaded = false;
            }

            @Override
            public void onRewardedVideoInitFail(SupersonicError supersonicError) {
                sInstance.isAdLoaded = false;
                // Clearing the flag lets a later cacheVideo call try initRewardedVideo again.
                sInstance.isIronsrcInitialized = false;
                ERROR_STR = "Failed to Init " + supersonicError.getErrorMessage();
                sendCallBack(TYPE_VIDEO, ACTION_ERROR);
                MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority() + 1);
            }

            @Override
            public void onRewardedVideoAdOpened() {
                // Both this open event and onVideoStart are reported as ACTION_STARTED.
                sendCallBack(TYPE_VIDEO, ACTION_STARTED);
            }

            @Override
            public void onRewardedVideoAdClosed() {
                sInstance.isAdLoaded = false;
                sendCallBack(TYPE_VIDEO, ACTION_CLOSED);
                // In parallel mode the close reloads this network's own priority. In sequential
                // mode it restarts at 0 when isCacheFromTop is set and otherwise uses this
                // priority; for example, priority 2 with cache-from-top gives cacheVideo(0).
                if (!MediationManager.getInstance().isSequential()) {
                    MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority());
                } else {
                    if (MediationManager.getInstance().isCacheFromTop())
                        MediationManager.getInstance().cacheVideo(0);
                    else MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority());
                }
                // Sent after the close event, so STATUS_VIDEO ends as ACTION_REQUESTED rather than
                // ACTION_CLOSED; the interstitial close path has no such step.
                sendCallBack(TYPE_VIDEO, ACTION_REQUESTED);
            }

            @Override
            public void onVideoAvailabilityChanged(boolean available) {
                // isAdLoaded mirrors the reported availability and is the value isAdReadyToShow
                // returns.
                sInstance.isAdLoaded = available;
                if (available)
                    sendCallBack(TYPE_VIDEO, ACTION_LOADED);
                else {
                    // Losing availability is handled like a load failure and moves the request to
                    // the next network.
                    ERROR_STR = "onVideoAvailabilityChanged " + available;
                    sendCallBack(TYPE_VIDEO, ACTION_ERROR);
                    MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority() + 1);
                }
            }

            @Override
            public void onVideoStart() {
                sendCallBack(TYPE_VIDEO, ACTION_STARTED);
            }

            @Override
            public void onVideoEnd() {

            }

            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
                // A reward clears the ready flag, so isAdReadyToShow stays false until
                // availability is reported again.
                sInstance.isAdLoaded = false;
                sendCallBack(TYPE_VIDEO, ACTION_GRATIFY);
            }

            @Override
            public void onRewardedVideoShowFail(SupersonicError supersonicError) {
                sInstance.isAdLoaded = false;
                ERROR_STR = "onRewardedVideoShowFail " + supersonicError.getErrorMessage();
                sendCallBack(TYPE_VIDEO, ACTION_ERROR);
                MediationManager.getInstance().cacheVideo(sInstance.getVideoPriority() + 1);
            }
        };
    }

    /**
     * Asks the SDK directly, unlike isAdReadyToShow, which returns the cached flag; it returns
     * false when disabled or before init.
     */
    public boolean isVideoAvailable() {
        boolean status = false;
        if (!isEnabled()) {
            MyLog("Ironsrc not initialised");
        } else if (mContext != null && sInstance.mMediationAgent != null) {
            status = sInstance.mMediationAgent.isRewardedVideoAvailable();
        } else {
            MyLog("Ironsrc isAdReadyToShow failed");
        }
        return status;
    }

    public void showVideo() {
        if (!isEnabled()) {
            MyLog("Ironsrc not initialised");
        } else {
            // Showing runs on the activity's UI thread, and the show event and funnel record
            // follow the showRewardedVideo call.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sInstance.mMediationAgent.showRewardedVideo();
                    sendCallBack(TYPE_VIDEO, ACTION_SHOW_VIDEO);
                    AdsFunnel.getInstance().adShownOnPriority("ironsrc", sInstance.getVideoPriority() + "", TYPE_VIDEO);
                }
            });
        }
    }

    /**
     * Reports rewarded-video readiness from isAdLoaded; location and type are not read, and the
     * activity is only checked for null.
     */
    public boolean isAdReadyToShow(Activity a, String location, int type) {
        boolean isReady = false;
        if (!isEnabled()) {
            MyLog("Ironsrc not initialised");
        } else if (a == null) {
            MyLog("Ironsrc isAdReadyToShow failed");
        } else {
            MyLog("isAdReadyTOoShow =====  isAdReadyToShow " + sInstance.isAdLoaded);
            isReady = sInstance.isAdLoaded;
        }
        return isReady;
    }

    public boolean isAdReady() {
        boolean status = false;
        if (isEnabled() && isAdsEnable()) {
            if (mContext == null) {
                MyLog("Ironsrc isAdReadyToShow failed");
            } else {
                // A cleared flag short-circuits to false without calling the SDK; a set flag is
                // confirmed with isInterstitialReady, so both must agree for true.
                status = sInstance.isInterstitialAdLoaded ? sInstance.mMediationAgent.isInterstitialReady() : sInstance.isInterstitialAdLoaded;
            }
        } else {
            MyLog("Ironsrc not initialised");
        }
        return status;
    }

    /**
     * Unlike showVideo, this sends the show event before showInterstitial is called.
     */
    public void showAd() {
        if (isEnabled() && isAdsEnable()) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sendCallBack(TYPE_INTERSTITIAL, ACTION_SHOW_INTERSTITIAL);
                    sInstance.mMediationAgent.showInterstitial();
                    AdsFunnel.getInstance().adShownOnPriority("ironsrc", sInstance.getAdsPriority() + "", TYPE_INTERSTITIAL);
                }
            });
        } else {
            MyLog("Ironsrc not initialised");
        }
    }

    /**
     * Open, click, close and each failure clear isInterstitialAdLoaded, so isAdReady turns false
     * once an ad is used or fails; only onInterstitialReady sets it.
     */
    private void setCallbackInterstitial() {
        sInstance.mInterstitialListener = new InterstitialListener() {

            @Override
            public void onInterstitialInitSuccess() {
                sInstance.isInterstitialAdLoaded = false;
            }

            @Override
            public void onInterstitialInitFailed(SupersonicError supersonicError) {
                sInstance.isInterstitialAdLoaded = false;
                ERROR_STR = "onInterstitialInitFailed " + supersonicError.getErrorMessage();
                sendCallBack(TYPE_INTERSTITIAL, ACTION_ERROR);
                MediationManager.getInstance().cacheAds(sInstance.getAdsPriority() + 1);
            }

            @Override
            public void onInterstitialReady() {
                sInstance.isInterstitialAdLoaded = true;
                sendCallBack(TYPE_INTERSTITIAL, ACTION_LOADED);
            }

            @Override
            public void onInterstitialLoadFailed(SupersonicError supersonicError) {
                sInstance.isInterstitialAdLoaded = false;
                ERROR_STR = "onInterstitialLoadFailed " + supersonicError.getErrorMessage();
                sendCallBack(TYPE_INTERSTITIAL, ACTION_ERROR);
                MediationManager.getInstance().cacheAds(sInstance.getAdsPriority() + 1);
            }

            @Override
            public void onInterstitialOpen() {
                sInstance.isInterstitialAdLoaded = false;
                sendCallBack(TYPE_INTERSTITIAL, ACTION_STARTED);
            }

            @Override
            public void onInterstitialClose() {
                sInstance.isInterstitialAdLoaded = false;
                sendCallBack(TYPE_INTERSTITIAL, ACTION_CLOSED);
                // Same re-cache choice as the video close, applied to the interstitial waterfall.
                if (!MediationManager.getInstance().isSequential()) {
                    MediationManager.getInstance().cacheAds(sInstance.getAdsPriority());
                } else {
                    if (MediationManager.getInstance().isCacheFromTop())
                        MediationManager.getInstance().cacheAds(0);
                    else
                        MediationManager.getInstance().cacheAds(sInstance.getAdsPriority());
                }
            }

            @Override
            public void onInterstitialShowSuccess() {
                MyLog("Ironsrc onInterstitialShowSuccess");
            }

            @Override
            public void onInterstitialShowFailed(SupersonicError supersonicError) {
                sInstance.isInterstitialAdLoaded = false;
                ERROR_STR = "onInterstitialShowFailed " + supersonicError.getErrorMessage();
                sendCallBack(TYPE_INTERSTITIAL, ACTION_ERROR);
                MediationManager.getInstance().cacheAds(sInstance.getAdsPriority() + 1);
            }

            @Override
            public void onInterstitialClick() {
                sInstance.isInterstitialAdLoaded = false;
                sendCallBack(TYPE_INTERSTITIAL, ACTION_CLICKED);
            }
        };
    }

    /**
     * A non-null key is what makes isEnabled true. The test_ads argument sets debug, while
     * sdk_debug controls MyLog output.
     */
    public void enable(String key, boolean test_ads, boolean sdk_debug) {
        this.key = key;
        this.debug = test_ads;
        this.sdk_debug = sdk_debug;
    }

    /**
     * Clears only the key: isEnabled turns false, but the agent stays, so enabling again does not
     * repeat the init setup.
     */
    public void disable() {
        key = null;
    }

    /**
     * ads_enable gates interstitials, though the subscription check in isAdsEnable can still
     * override it.
     */
    public void setPriorities(int video_priority, int ads_priority, boolean ads_enable) {
        this.video_priority = video_priority;
        this.ads_priority = ads_priority;
        this.ads_enable = ads_enable;
    }

    public int getVideoPriority() {
        return video_priority;
    }

    public int getAdsPriority() {
        return ads_priority;
    }

    /**
     * Returns false when ManageInstallReceiver reports a subscription for the stored activity's
     * application; before init stores an activity, it returns ads_enable as set.
     */
    public boolean isAdsEnable() {
        if (sInstance != null && sInstance.mContext != null && ManageInstallReceiver.checkAppSubscription(sInstance.mContext.getApplicationContext())) {
            return false;
        }
        return ads_enable;
    }

    public boolean isEnabled() {
        return key != null;
    }

    /**
     * Writes at error level, and only when sdk_debug was passed to enable.
     */
    private void MyLog(String msg) {
        if (sdk_debug)
            Log.e("Ironsrc", msg);
    }

    /**
     * Forwards the lifecycle event to the SDK using the activity stored at init, not the caller's.
     */
    public void onResume() {
        if (!isEnabled()) {
            MyLog("Ironsrc not initialised");
        } else if (mMediationAgent != null && mContext != null) {
            mMediationAgent.onResume(mContext);
        }
    }

    public void onPause() {
        if (!isEnabled()) {
            MyLog("Ironsrc not initialised");
        } else if (mMediationAgent != null && mContext != null) {
            mMediationAgent.onPause(mContext);
        }
    }

    /**
     * Turns an ad type and ACTION_* code into status changes, an app callback and an analytics
     * event. If the callback for that type is null, it returns before changing status or logging;
     * an unknown type logs a map holding only the network name.
     */
    private void sendCallBack(int AD_TYPE, int ACTION) {
        if (param == null) {
            param = new HashMap<>();
        }
        param.clear();
        param.put("Ad Network", TAG);
        if (AD_TYPE == TYPE_INTERSTITIAL) {
            if (sInstance.adsCallback == null)
                return;
            param.put("Ad type", "Interstitial");
            switch (ACTION) {
                case ACTION_REQUESTED:
                    sInstance.STATUS_INTERSTITIAL = ACTION;
                    param.put("Action", "Requested");
                    sInstance.adsCallback.onInterstitialRequestSend(param);
                    MyLog(TAG + " Interstitial ACTION_REQUESTED");
                    break;
                case ACTION_LOADED:
                    // LoadTime is read before stopLoadTimeInterstitial zeroes the counter, so a
                    // load about 4 seconds after the request reports roughly 4.
                    param.put("LoadTime", loadTimeInterstitial + "");
                    // Cancelling the pending handoff stops a network that did answer from being
                    // replaced by the next one.
                    if (sInstance.requestHandlerAds != null && sInstance.requestRunnableAds != null)
                        sInstance.requestHandlerAds.removeCallbacks(sInstance.requestRunnableAds);
                    sInstance.stopInterstitialTimer();
                    sInstance.stopLoadTimeInterstitial();
                    sInstance.STATUS_INTERSTITIAL = ACTION;
                    param.put("Action", "Loaded");
                    sInstance.adsCallback.onInterstitialReady(param);
                    // A successful load resets MediationManager's interstitial retry state.
                    MediationManager.getInstance().resetRetryInterstitial();
                    MyLog(TAG + " Interstitial ACTION_LOADED");
                    break;
                case ACTION_STARTED:
                    param.put("Action", "Opened");
                    sInstance.adsCallback.onInterstitialOpen(param);
                    MyLog(TAG + " Interstitial ACTION_STARTED");
                    break;
                case ACTION_CLICKED:
                    param.put("Action", "Clicked");
                    sInstance.adsCallback.onInterstitialClick(param);
                    MyLog(TAG + " Interstitial ACTION_CLICKED");
                    break;
                case ACTION_CLOSED:
                    param.put("Action", "Closed");
                    sInstance.adsCallback.onInterstitialClose(param);
                    sInstance.STATUS_INTERSTITIAL = ACTION;
                    MyLog(TAG + " Interstitial ACTION_CLOSED");
                    break;
                case ACTION_ERROR:
                    // An error also cancels the handoff, since the waterfall moves on through the
                    // caller's own priority + 1 request.
                    param.put("LoadTime", loadTimeInterstitial + "");
                    if (sInstance.requestHandlerAds != null && sInstance.requestRunnableAds != null)
                        sInstance.requestHandlerAds.removeCallbacks(sInstance.requestRunnableAds);
                    sInstance.stopInterstitialTimer();
                    sInstance.stopLoadTimeInterstitial();
                    param.put("Action", "Fail To Load");
                    if (ERROR_STR != null)
                        param.put("Error_Msg", ERROR_STR);
                    sInstance.adsCallback.onInterstitialLoadFailed(param);
                    sInstance.STATUS_INTERSTITIAL = ACTION;
                    MyLog(TAG + " Interstitial ACTION_ERROR " + ERROR_STR);
                    break;
                case ACTION_SHOW_INTERSTITIAL:
                    param.put("Action", "ShowAd");
                    sInstance.adsCallback.onInterstitialShowAd(param);
                    MyLog(TAG + " Interstitial ACTION_SHOW_INTERSTITIAL");
                default:
                    break;
            }

        } else if (AD_TYPE == TYPE_VIDEO) {
            if (sInstance.videoCallback == null)
                return;
            param.put("Ad type", "Video");
            switch (ACTION) {
                case ACTION_REQUESTED:
                    sInstance.STATUS_VIDEO = ACTION;
                    param.put("Action", "Requested");
                    sInstance.videoCallback.onRewardedVideoRequestSend(param);
                    MyLog(TAG + " Rewarded Video ACTION_REQUESTED");
                    break;
                case ACTION_LOADED:
                    param.put("LoadTime", loadTimeVideo + "");
                    if (sInstance.requestHandlerVideo != null && sInstance.requestRunnableVideo != null)
                        sInstance.requestHandlerVideo.removeCallbacks(sInstance.requestRunnableVideo);
                    sInstance.stopVideoTimer();
                    sInstance.stopLoadTimeVideo();
                    sInstance.STATUS_VIDEO = ACTION;
                    param.put("Action", "Loaded");
                    sInstance.videoCallback.onVideoAvailabilityChanged(param, true);
                    MediationManager.getInstance().resetRetryVideo();
                    MyLog(TAG + " Video ACTION_LOADED");
                    break;
                case ACTION_STARTED:
                    param.put("Action", "Started");
                    sInstance.videoCallback.onVideoStart(param);
                    MyLog(TAG + " Video ACTION_STARTED");
                    break;
                case ACTION_CLICKED:
                    // A video click has no app callback here, but the event is still logged below.
                    param.put("Action", "Clicked");
                    MyLog(TAG + " Video ACTION_CLICKED");
                    break;
                case ACTION_CLOSED:
                    sInstance.STATUS_VIDEO = ACTION;
                    param.put("Action", "Closed");
                    sInstance.videoCallback.onRewardedVideoAdClosed(param);
                    MyLog(TAG + " Rewarded Video ACTION_CLOSED");
                    break;
                case ACTION_ERROR:
                    param.put("LoadTime", loadTimeVideo + "");
                    if (sInstance.requestHandlerVideo != null && sInstance.requestRunnableVideo != null)
                        sInstance.requestHandlerVideo.removeCallbacks(sInstance.requestRunnableVideo);
                    sInstance.stopVideoTimer();
                    sInstance.stopLoadTimeVideo();
                    sInstance.STATUS_VIDEO = ACTION;
                    param.put("Action", "Fail to Load");
                    if (ERROR_STR != null)
                        param.put("Error_Msg", ERROR_STR);
                    // Failure reaches the app as availability false, with the error text when one
                    // was set.
                    sInstance.videoCallback.onVideoAvailabilityChanged(param, false);
                    MyLog(TAG + " Video ACTION_ERROR");
                    break;
                case ACTION_GRATIFY:
                    param.put("Action", "Gratified");
                    sInstance.videoCallback.onRewardedVideoAdRewarded(param);
                    MyLog(TAG + " Rewarded Video ACTION_GRATIFY");
                    break;
                case ACTION_SHOW_VIDEO:
                    param.put("Action", "ShowVideo");
                    sInstance.videoCallback.onShowRewardedVideo(param);
                    MyLog(TAG + " Rewarded Video ACTION_SHOW_VIDEO");
                    break;
            }

        }
        // Each event that passed the null-callback check is logged here, with whatever keys its
        // branch added.
        AdsFunnel.getInstance().TDLogEvent(param);
    }
}
