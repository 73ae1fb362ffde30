// Stand-in for the Supersonic mediation agent (ad SDK); not the real SDK. It serves no ads: it
// keeps init / availability / ready state and reports it to the listeners. Every callback is
// posted to the main looper after the call returns and goes to the listener set at that time.
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.supersonic.mediationsdk.logger.LogListener;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.logger.SupersonicLogger;
import com.supersonic.mediationsdk.model.Placement;

public class Supersonic {

    private static final int V_INIT_OK = 0, V_INIT_FAIL = 1, V_AVAILABLE = 2, V_OPENED = 3,
            V_START = 4, V_END = 5, V_REWARDED = 6, V_CLOSED = 7, V_SHOW_FAIL = 8;
    private static final int I_INIT_OK = 0, I_INIT_FAIL = 1, I_LOAD = 2, I_OPEN = 3,
            I_SHOW_OK = 4, I_CLOSE = 5, I_SHOW_FAIL = 6;

    /**
     * Every reward in this stub pays this one fixed placement, unlike the real SDK, whose
     * placements come from the publisher's server-side settings.
     */
    private static final Placement PLACEMENT =
            new Placement("DefaultRewardedVideo", "Virtual Item", 1);

    private LogListener logListener;
    private RewardedVideoListener videoListener;
    private InterstitialListener interstitialListener;
    private boolean videoInitialized;
    private boolean videoAvailable;
    private boolean interstitialInitialized;
    private boolean interstitialReady;

    Supersonic() {
    }

    public void setLogListener(LogListener listener) {
        logListener = listener;
    }

    public void setRewardedVideoListener(RewardedVideoListener listener) {
        videoListener = listener;
    }

    public void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    /**
     * The activity is ignored and no ad is fetched in this stub. A null or empty app key fails,
     * and any other key makes a video available at once, unlike the real SDK, which loads videos
     * over the network.
     */
    public void initRewardedVideo(Activity activity, String appKey, String userId) {
        log("initRewardedVideo, user " + userId);
        if (appKey == null || appKey.isEmpty()) {
            postVideo(V_INIT_FAIL);
        } else {
            postVideo(V_INIT_OK);
            postVideo(V_AVAILABLE);
        }
    }

    public boolean isRewardedVideoAvailable() {
        return videoAvailable;
    }

    /**
     * Nothing plays in this stub, unlike the real SDK, which opens a full-screen video. It only
     * posts the open, start, end, reward and close callbacks in that order.
     */
    public void showRewardedVideo() {
        log("showRewardedVideo");
        if (!videoAvailable) {
            postVideo(V_SHOW_FAIL);
            return;
        }
        videoAvailable = false;
        postVideo(V_OPENED);
        postVideo(V_START);
        postVideo(V_END);
        postVideo(V_REWARDED);
        postVideo(V_CLOSED);
        // The next video loads by itself.
        postVideo(V_AVAILABLE);
    }

    public void initInterstitial(Activity activity, String appKey, String userId) {
        log("initInterstitial, user " + userId);
        postInterstitial(appKey == null || appKey.isEmpty() ? I_INIT_FAIL : I_INIT_OK);
    }

    /** Fails through onInterstitialLoadFailed unless initInterstitial succeeded first. */
    public void loadInterstitial() {
        log("loadInterstitial");
        postInterstitial(I_LOAD);
    }

    public boolean isInterstitialReady() {
        return interstitialReady;
    }

    public void showInterstitial() {
        log("showInterstitial");
        if (!interstitialReady) {
            postInterstitial(I_SHOW_FAIL);
            return;
        }
        interstitialReady = false;
        postInterstitial(I_OPEN);
        postInterstitial(I_SHOW_OK);
        postInterstitial(I_CLOSE);
    }

    public void onResume(Activity activity) {
        log("onResume");
    }

    public void onPause(Activity activity) {
        log("onPause");
    }

    private void fireVideo(int event) {
        if (event == V_INIT_OK) {
            videoInitialized = true;
        } else if (event == V_INIT_FAIL) {
            videoInitialized = false;
            videoAvailable = false;
        } else if (event == V_AVAILABLE) {
            if (!videoInitialized) {
                return;
            }
            videoAvailable = true;
        }
        RewardedVideoListener l = videoListener;
        if (l == null) {
            return;
        }
        switch (event) {
            case V_INIT_OK: l.onRewardedVideoInitSuccess(); break;
            case V_INIT_FAIL: l.onRewardedVideoInitFail(error("Init failed: missing app key")); break;
            case V_AVAILABLE: l.onVideoAvailabilityChanged(true); break;
            case V_OPENED: l.onRewardedVideoAdOpened(); break;
            case V_START: l.onVideoStart(); break;
            case V_END: l.onVideoEnd(); break;
            case V_REWARDED: l.onRewardedVideoAdRewarded(PLACEMENT); break;
            case V_CLOSED: l.onRewardedVideoAdClosed(); break;
            default: l.onRewardedVideoShowFail(error("Show failed: no video available")); break;
        }
    }

    private void fireInterstitial(int event) {
        boolean loaded = false;
        if (event == I_INIT_OK) {
            interstitialInitialized = true;
        } else if (event == I_INIT_FAIL) {
            interstitialInitialized = false;
            interstitialReady = false;
        } else if (event == I_LOAD) {
            loaded = interstitialInitialized;
            interstitialReady = loaded;
        }
        InterstitialListener l = interstitialListener;
        if (l == null) {
            return;
        }
        switch (event) {
            case I_INIT_OK: l.onInterstitialInitSuccess(); break;
            case I_INIT_FAIL: l.onInterstitialInitFailed(error("Init failed: missing app key")); break;
            case I_LOAD:
                if (loaded) {
                    l.onInterstitialReady();
                } else {
                    l.onInterstitialLoadFailed(error("Load failed: not initialized"));
                }
                break;
            case I_OPEN: l.onInterstitialOpen(); break;
            case I_SHOW_OK: l.onInterstitialShowSuccess(); break;
            case I_CLOSE: l.onInterstitialClose(); break;
            default: l.onInterstitialShowFailed(error("Show failed: no interstitial ready")); break;
        }
    }

    private void postVideo(final int event) {
        post(new Runnable() {
            @Override
            public void run() {
                fireVideo(event);
            }
        });
    }

    private void postInterstitial(final int event) {
        post(new Runnable() {
            @Override
            public void run() {
                fireInterstitial(event);
            }
        });
    }

    private void log(final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                LogListener l = logListener;
                if (l != null) {
                    l.onLog(SupersonicLogger.SupersonicTag.API, message, 1);
                }
            }
        });
    }

    private static SupersonicError error(String message) {
        return new SupersonicError(message);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
