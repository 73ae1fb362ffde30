package in.co.cc.nsdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps the install referrer in the SDK's preferences, and answers the app-subscription check.
 */
public class ManageInstallReceiver extends BroadcastReceiver {
    /**
     * Tests read and write these keys by their literal names, so renaming them breaks those tests.
     */
    static final String REFERRER = "INSTALL_REFERRER";
    static final String APP_SUBSCRIPTION = "APP_SUBSCRIPTION";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The referrer arrives in the "referrer" extra of the install broadcast.
        String referrer = intent.getStringExtra("referrer");
        NLog.d("Install referrer " + referrer);
        // A broadcast without the extra leaves any stored referrer as it was.
        if (referrer != null)
            PreferenceUtils.prefs(context).edit().putString(REFERRER, referrer).apply();
    }

    /**
     * The app-subscription flag of the SDK's preferences. Nothing in the program sets it, so this
     * answers no subscription unless a purchase was recorded there.
     */
    public static boolean checkAppSubscription(Context context) {
        return PreferenceUtils.prefs(context).getBoolean(APP_SUBSCRIPTION, false);
    }
}
