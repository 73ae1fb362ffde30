package in.co.cc.nsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The SDK's own per-install values, kept in its SharedPreferences.
 */
public class PreferenceUtils {
    static final String PREF_NAME = "nordedexSDKPrefs";
    private static final String APP_ID = "APP_ID";
    private static final String SESSION_NUMBER = "SESSION_NUMBER";

    static SharedPreferences prefs(Context context) {
        // Going through the application context gives the same file whatever context is passed,
        // and no activity is held.
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The per-install id, or null until NAZARASDK.init has made it.
     */
    public static String getAppId(Context context) {
        return prefs(context).getString(APP_ID, null);
    }

    /**
     * Makes the per-install id once and keeps it.
     */
    public static void createAppId(Context context) {
        // An existing id is never replaced here, so later calls keep the first one.
        if (getAppId(context) == null)
            prefs(context).edit().putString(APP_ID, UUID.randomUUID().toString()).apply();
    }

    /**
     * Counts one more start into the lifetime session number and returns it.
     */
    public static int incrementSessionNumber(Context context) {
        // The first call stores and returns 1 (0 + 1). apply updates the in-memory value at once,
        // so the next call sees it before the disk write ends.
        int session = prefs(context).getInt(SESSION_NUMBER, 0) + 1;
        prefs(context).edit().putInt(SESSION_NUMBER, session).apply();
        return session;
    }
}
