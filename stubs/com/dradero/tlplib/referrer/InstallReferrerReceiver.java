// Stand-in for the tlplib install-referrer receiver (a separate library); not the real library.
// onReceive keeps the intent's "referrer" extra in SharedPreferences of its own.
package com.dradero.tlplib.referrer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallReferrerReceiver extends BroadcastReceiver {

    private static final String PREFS = "tlplib_install_referrer";
    private static final String KEY_REFERRER = "referrer";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        String referrer = intent.getStringExtra(KEY_REFERRER);
        if (referrer != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putString(KEY_REFERRER, referrer).apply();
        }
    }

    /** The last referrer kept by onReceive, or null. */
    public static String getReferrer(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY_REFERRER, null);
    }
}
