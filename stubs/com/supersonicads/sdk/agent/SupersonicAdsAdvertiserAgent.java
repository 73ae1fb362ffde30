// Stand-in for the SupersonicAds advertiser agent; not the real SDK. It only notes, in memory and
// in android.util.Log, that the app start was reported.
package com.supersonicads.sdk.agent;

import android.content.Context;
import android.util.Log;

public final class SupersonicAdsAdvertiserAgent {

    private static SupersonicAdsAdvertiserAgent sInstance;

    private boolean appStartReported;

    private SupersonicAdsAdvertiserAgent() {
    }

    public static synchronized SupersonicAdsAdvertiserAgent getInstance() {
        if (sInstance == null) {
            sInstance = new SupersonicAdsAdvertiserAgent();
        }
        return sInstance;
    }

    public synchronized void reportAppStarted(Context context) {
        if (!appStartReported && context != null) {
            appStartReported = true;
            Log.d("SupersonicAds", "app started: " + context.getPackageName());
        }
    }
}
