// Stand-in for the Flurry analytics SDK (com.flurry.android.FlurryAgent); not the real SDK.
// It keeps the key, version name, session state and last event in memory and writes them to
// android.util.Log while event logging is on. Nothing is sent anywhere.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";

    private static String sApiKey;
    private static String sVersionName;
    private static boolean sSessionActive;
    private static boolean sLogEnabled;
    private static boolean sLogEvents;
    private static String sLastEventName;
    private static Map<String, String> sLastEventParams;

    private FlurryAgent() {
    }

    public static synchronized void init(Context context, String apiKey) {
        sApiKey = apiKey;
        if (sLogEnabled) {
            Log.d(TAG, "init, key " + (apiKey == null ? "missing" : "set"));
        }
    }

    public static synchronized void setVersionName(String versionName) {
        sVersionName = versionName;
        if (sLogEvents) {
            Log.i(TAG, "version " + versionName);
        }
    }

    public static synchronized void onStartSession(Context context, String apiKey) {
        if (apiKey != null) {
            sApiKey = apiKey;
        }
        sSessionActive = true;
        if (sLogEvents) {
            Log.i(TAG, "session start");
        }
    }

    public static synchronized void onEndSession(Context context) {
        sSessionActive = false;
        if (sLogEvents) {
            Log.i(TAG, "session end");
        }
    }

    public static void onEvent(String eventName) {
        onEvent(eventName, null);
    }

    public static synchronized void onEvent(String eventName, Map<String, String> params) {
        sLastEventName = eventName;
        sLastEventParams = params == null ? null : new HashMap<String, String>(params);
        if (sLogEvents) {
            Log.i(TAG, "event " + eventName + (params == null ? "" : " " + params));
        }
    }

    public static synchronized void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }

    public static synchronized void setLogEvents(boolean enabled) {
        sLogEvents = enabled;
    }

    // Read-only views of what is kept, for tests.

    public static synchronized String getVersionName() {
        return sVersionName;
    }

    public static synchronized boolean isSessionActive() {
        return sSessionActive;
    }

    public static synchronized String getLastEventName() {
        return sLastEventName;
    }

    public static synchronized Map<String, String> getLastEventParams() {
        return sLastEventParams;
    }
}
