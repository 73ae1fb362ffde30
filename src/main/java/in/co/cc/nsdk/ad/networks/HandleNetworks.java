/*
 * Keeps a timeout in seconds for each ad format, counts how many whole seconds a load has taken
 * with a CountDownTimer, and schedules a delayed Runnable on a Handler. Video and interstitial
 * each have their own counter, timer, handler and runnable, so the two formats share no state.
 * setTimeOut must run before scheduling, because the delay is the stored seconds times 1000.
 */
package in.co.cc.nsdk.ad.networks;

import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;

public class HandleNetworks {

    /**
     * Stored in seconds and 0 until setTimeOut runs, so a reload scheduled before then is posted
     * with no delay; for example, 30 becomes a 30000 ms delay.
     */
    private int TIME_OUT_INTERSTITIAL = 0;
    private int TIME_OUT_VIDEO = 0;

    private Handler requestHandlerAds;
    private Handler requestHandlerVideo;

    /**
     * Counts ticks since the last start, one per second. The timer runs for 300000 ms, so the
     * count stops growing at about 300 and holds there until it is reset.
     */
    private int videoLoadTime = 0;
    private int interstitialLoadTime = 0;

    private CountDownTimer videoCountDownTimer;
    private CountDownTimer interstitialCountDownTimer;

    private Runnable requestRunnableAds = new Runnable() {
        public void run() {
        }
    };

    private Runnable requestRunnableVideo = new Runnable() {
        public void run() {
        }
    };

    public void setTimeOut (int adsTimeOut, int videoTimeOut) {
        TIME_OUT_INTERSTITIAL = adsTimeOut;
        TIME_OUT_VIDEO = videoTimeOut;
    }

    private void startVideoLoadTime() {

        videoLoadTime = 0;

        // 300000 ms in total with a 1000 ms interval, so onTick fires about once a second for five
        // minutes.
        videoCountDownTimer = new CountDownTimer(300000, 1000) {
            @Override
            public void onTick(long l) {
                videoLoadTime++;
            }

            @Override
            public void onFinish() {

            }
        };
        videoCountDownTimer.start();
    }

    private void stopVideoLoadTime() {
        videoLoadTime = 0;
        // The null check lets stop run before any start has created a timer.
        if (videoCountDownTimer != null) {
            videoCountDownTimer.cancel();
        }
    }

    /**
     * Same as the video counter, but it writes interstitialLoadTime and
     * interstitialCountDownTimer.
     */
    private void setLoadTimeInterstitial() {
        interstitialLoadTime = 0;

        interstitialCountDownTimer = new CountDownTimer(300000, 1000) {
            @Override
            public void onTick(long l) {
                interstitialLoadTime++;
            }

            @Override
            public void onFinish() {

            }
        };
        interstitialCountDownTimer.start();
    }

    private void stopLoadTimeInterstitial() {
        interstitialLoadTime = 0;
        if (interstitialCountDownTimer != null) {
            interstitialCountDownTimer.cancel();
        }
    }

    private void cacheNextAds() {
        if (requestHandlerAds == null) {
            // A Handler made with no Looper binds to the calling thread's Looper, so the first
            // call must come from a thread that has one.
            requestHandlerAds = new Handler();
        }
        // Removing the pending runnable first restarts the delay, so repeated calls do not queue
        // several runs.
        requestHandlerAds.removeCallbacks(requestRunnableAds);
        requestHandlerAds.postDelayed(requestRunnableAds, TIME_OUT_INTERSTITIAL * 1000);
    }

    private void cacheNextVideo() {
        if (requestHandlerVideo == null) {
            requestHandlerVideo = new Handler();
        }
        requestHandlerVideo.removeCallbacks(requestRunnableVideo);
        requestHandlerVideo.postDelayed(requestRunnableVideo, TIME_OUT_VIDEO * 1000);
    }

    private void MyLog(String msg) {
        Log.e("HandleNetworks", msg);
    }
}
