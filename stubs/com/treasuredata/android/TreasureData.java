// Stand-in for the Treasure Data Android SDK (com.treasuredata.android.TreasureData); not the real
// SDK. Events are kept in memory per table of the default database, with the enabled auto fields
// added; an upload writes the buffered events to android.util.Log and empties the buffer. The
// first-run flag and the unique id live in SharedPreferences. Nothing is sent over the network.
package com.treasuredata.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class TreasureData {

    private static final String TAG = "TreasureData";
    private static final String PREFS = "treasuredata_standin";
    private static final String KEY_FIRST_RUN_DONE = "first_run_done";
    private static final String KEY_UUID = "uuid";
    private static final String ERROR_INIT = "init_error";
    private static final String ERROR_PARAM = "invalid_param";

    // Returned by sharedInstance() before initializeSharedInstance: it has no context, so every
    // call fails through onError or does nothing.
    private static final TreasureData NOT_INITIALIZED = new TreasureData(null, null);

    private static TreasureData sInstance;
    private static String sApiEndpoint;
    private static String sEncryptionKey;
    private static boolean sLogging;
    private static boolean sSessionActive;

    private final Context context;
    private final String apiKey;
    private String defaultDatabase;
    private boolean appendUniqId;
    private boolean appendModelInformation;
    private boolean appendAppInformation;
    private boolean appendLocaleInformation;
    // "database.table" -> events not yet uploaded
    private final Map<String, List<Map<String, Object>>> buffer =
            new LinkedHashMap<String, List<Map<String, Object>>>();

    private TreasureData(Context context, String apiKey) {
        this.context = context;
        this.apiKey = apiKey;
    }

    /**
     * The endpoint is only stored and logged; no request ever goes to it in this stub.
     */
    public static synchronized void initializeApiEndpoint(String apiEndpoint) {
        sApiEndpoint = apiEndpoint;
    }

    /**
     * The key is only noted in the log, and events are not encrypted in this stub, unlike the real
     * SDK.
     */
    public static synchronized void initializeEncryptionKey(String encryptionKey) {
        sEncryptionKey = encryptionKey;
    }

    public static synchronized void initializeSharedInstance(Context context, String apiKey) {
        if (context == null) {
            return;
        }
        sInstance = new TreasureData(context.getApplicationContext(), apiKey);
        log("shared instance ready, endpoint " + sApiEndpoint
                + (sEncryptionKey == null ? "" : ", encrypted"));
    }

    public static synchronized TreasureData sharedInstance() {
        return sInstance != null ? sInstance : NOT_INITIALIZED;
    }

    public static synchronized void enableLogging() {
        sLogging = true;
    }

    public static synchronized void startSession(Context context) {
        sSessionActive = true;
        log("session start");
    }

    public static synchronized void endSession(Context context) {
        if (sSessionActive) {
            sSessionActive = false;
            log("session end");
        }
    }

    public synchronized void setDefaultDatabase(String database) {
        defaultDatabase = database;
    }

    public synchronized void enableAutoAppendUniqId() {
        appendUniqId = true;
    }

    public synchronized void enableAutoAppendModelInformation() {
        appendModelInformation = true;
    }

    public synchronized void enableAutoAppendAppInformation() {
        appendAppInformation = true;
    }

    public synchronized void enableAutoAppendLocaleInformation() {
        appendLocaleInformation = true;
    }

    public void addEvent(String table, Map<String, Object> record) {
        addEventWithCallback(table, record, null);
    }

    /**
     * Events are kept only in memory in this stub and are lost when the process dies, unlike the
     * real SDK, which stores them on the device until they are uploaded.
     */
    public void addEventWithCallback(String table, Map<String, Object> record,
            TDCallback callback) {
        String error;
        synchronized (this) {
            if (context == null) {
                error = ERROR_INIT;
            } else if (defaultDatabase == null || defaultDatabase.isEmpty()
                    || table == null || table.isEmpty()) {
                error = ERROR_PARAM;
            } else {
                error = null;
                Map<String, Object> event = record == null
                        ? new HashMap<String, Object>() : new HashMap<String, Object>(record);
                appendAutoFields(event);
                String key = defaultDatabase + "." + table;
                List<Map<String, Object>> events = buffer.get(key);
                if (events == null) {
                    events = new ArrayList<Map<String, Object>>();
                    buffer.put(key, events);
                }
                events.add(event);
                log("added to " + key + ": " + event);
            }
        }
        finish(callback, error, ERROR_INIT.equals(error)
                ? new IllegalStateException("TreasureData is not initialized")
                : new IllegalArgumentException("no default database or table"));
    }

    public void uploadEvents() {
        uploadEventsWithCallback(null);
    }

    /**
     * Nothing is sent over the network in this stub, unlike the Treasure Data SDK, which posts
     * buffered events to its API endpoint. Here each event is written to android.util.Log and the
     * buffer is emptied.
     */
    public void uploadEventsWithCallback(TDCallback callback) {
        boolean ready;
        synchronized (this) {
            ready = context != null;
            if (ready) {
                for (Map.Entry<String, List<Map<String, Object>>> entry : buffer.entrySet()) {
                    for (Map<String, Object> event : entry.getValue()) {
                        Log.i(TAG, "upload " + entry.getKey() + ": " + event);
                    }
                }
                buffer.clear();
            }
        }
        finish(callback, ready ? null : ERROR_INIT,
                new IllegalStateException("TreasureData is not initialized"));
    }

    /** True until clearFirstRun is called; false on the instance returned before init. */
    public synchronized boolean isFirstRun(Context ctx) {
        SharedPreferences prefs = prefs(ctx);
        return prefs != null && !prefs.getBoolean(KEY_FIRST_RUN_DONE, false);
    }

    public synchronized void clearFirstRun(Context ctx) {
        SharedPreferences prefs = prefs(ctx);
        if (prefs != null) {
            prefs.edit().putBoolean(KEY_FIRST_RUN_DONE, true).apply();
        }
    }

    /** Kept events of a table in the default database that are not uploaded yet (a copy). */
    public synchronized List<Map<String, Object>> getEvents(String table) {
        List<Map<String, Object>> events = buffer.get(defaultDatabase + "." + table);
        return events == null
                ? new ArrayList<Map<String, Object>>() : new ArrayList<Map<String, Object>>(events);
    }

    private SharedPreferences prefs(Context ctx) {
        if (context == null) {
            return null;
        }
        return (ctx != null ? ctx : context).getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("deprecation")
    private void appendAutoFields(Map<String, Object> event) {
        if (appendUniqId) {
            SharedPreferences prefs = prefs(null);
            String uuid = prefs.getString(KEY_UUID, null);
            if (uuid == null) {
                uuid = UUID.randomUUID().toString();
                prefs.edit().putString(KEY_UUID, uuid).apply();
            }
            event.put("uuid", uuid);
        }
        if (appendModelInformation) {
            event.put("os_type", "Android");
            event.put("brand", Build.BRAND);
            event.put("model", Build.MODEL);
            event.put("device", Build.DEVICE);
            event.put("os_version", Build.VERSION.RELEASE);
            event.put("os_sdk", Build.VERSION.SDK_INT);
        }
        if (appendAppInformation) {
            event.put("app_package", context.getPackageName());
            try {
                PackageInfo info = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0);
                event.put("app_version", info.versionName);
                event.put("app_version_code", info.versionCode);
            } catch (Exception e) {
                log("no package info: " + e);
            }
        }
        if (appendLocaleInformation) {
            Locale locale = Locale.getDefault();
            event.put("locale_country", locale.getCountry());
            event.put("locale_language", locale.getLanguage());
        }
    }

    private static void finish(TDCallback callback, String errorCode, Exception ex) {
        if (errorCode == null) {
            if (callback != null) {
                callback.onSuccess();
            }
        } else if (callback != null) {
            callback.onError(errorCode, ex);
        } else {
            log(errorCode + ": " + ex.getMessage());
        }
    }

    private static void log(String message) {
        if (sLogging) {
            Log.d(TAG, message);
        }
    }
}
