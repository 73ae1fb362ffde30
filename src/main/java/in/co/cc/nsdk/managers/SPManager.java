/*
 * Wraps one private SharedPreferences file in a process-wide singleton that stores SDK values: a
 * push registration id, the app version, notification title, text, icon and icon map, app config
 * JSON, MCC/MNC text and a first-launch flag. getInstance must run once with a non-null Context
 * before getBlindInstance returns anything but null, and every accessor then reads or writes
 * through the shared sp field. Writes use apply(), so they reach disk in the background while
 * later reads see them at once. App config and MCC/MNC each keep a default copy under a prefixed
 * key and an updated copy, and the getters prefer the updated one.
 */
package in.co.cc.nsdk.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.co.cc.nsdk.NAZARASDK;
import in.co.cc.nsdk.model.appconfig.SDKAppConfig;
import in.co.cc.nsdk.model.notification.NotificationDecoration;
import in.co.cc.nsdk.utils.NLog;

import java.lang.reflect.Type;
import java.util.HashMap;

public class SPManager {

    private static final String SHARED_PREF_NAME = "nordedexSharedPrefs";
    private static SPManager sInstance = null;
    /**
     * Null when construction got a null Context; most methods guard on it and then skip the write
     * or return their fallback value.
     */
    private final SharedPreferences sp;

    public static final String SDK_FIRST_LAUNCH = "SDK_FIRST_LAUNCH";

    public static final String GCM_ID = "GCM_ID";
    public static final String APP_VERION = "APP_VERION";
    public static final String USER_PROFILE_DETAILS = "USER_PROFILE_DETAILS";

    /**
     * Uses the application Context so the long-lived singleton never holds on to an Activity that
     * a caller passed in.
     */
    private SPManager(Context context) {
        if (context == null) {
            NLog.e("Unable to get SharedPref, context is null");
            sp = null;
        } else
            sp = context.getApplicationContext().getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's Context matters: later calls return the existing instance whatever
     * they pass, so a null first call leaves sp null for the life of the process; synchronized
     * stops two threads from building two instances.
     */
    public static synchronized SPManager getInstance(final Context context) {
        if (sInstance == null) {
            sInstance = new SPManager(context);
        }
        return sInstance;
    }

    /**
     * Unsynchronized read that returns null until getInstance has run, so callers without a
     * Context must handle null.
     */
    public static SPManager getBlindInstance() {
        return sInstance;
    }

    public void deleteGCMId() {
        if (sp != null)
            sp.edit().remove(GCM_ID).apply();
    }

    public void setGCMId(String gcmId) {
        if (sp != null)
            sp.edit().putString(GCM_ID, gcmId).apply();
    }

    public String getGCMId() {
        return sp != null ? sp.getString(GCM_ID, null) : null;
    }


    public void setAppVersion(int appVersion) {
        if (sp != null)
            sp.edit().putInt(APP_VERION, appVersion).apply();
    }

    public int getAppVersion() {
        // Integer.MIN_VALUE means nothing was stored or no preferences exist, which callers can
        // tell apart from any real version code.
        return sp != null ? sp.getInt(APP_VERION, Integer.MIN_VALUE) : Integer.MIN_VALUE;
    }

    public void saveNotificationDecoration(NotificationDecoration dec) {

        if (sp != null && dec != null) {
            SharedPreferences.Editor editor = sp.edit();
            // An empty title or text is skipped rather than written, so a previously saved value
            // stays in place; the icon resource is written every time.
            if (!TextUtils.isEmpty(dec.getTitle()))
                editor.putString(Notification.TITLE, dec.getTitle());
            if (!TextUtils.isEmpty(dec.getText()))
                editor.putString(Notification.CONTENT, dec.getText());
            editor.putInt(Notification.RES, dec.getIconRes());
            editor.apply();
        }
    }

    public NotificationDecoration getNotificationDecoration() {

        // Starts from the builder's defaults and overrides only stored fields, e.g. with only a
        // title saved, the text and icon keep their builder values.
        NotificationDecoration dec = NAZARASDK.Notification.getNotificationDecorationBuilder().build();
        if (sp != null) {
            String title = sp.getString(Notification.TITLE, null);
            if (!TextUtils.isEmpty(title))
                dec.setTitle(title);

            String content = sp.getString(Notification.CONTENT, null);
            if (!TextUtils.isEmpty(content))
                dec.setText(content);

            int res = sp.getInt(Notification.RES, Integer.MIN_VALUE);
            // MIN_VALUE marks a missing icon key, the same sentinel getAppVersion uses.
            if (res != Integer.MIN_VALUE) {
                dec.setIconRes(res);
            }
        }
        return dec;
    }

    /**
     * Saves the default app config.
     */
    public void saveAppConfig(String response) {
        // The key is the two constants joined, "AppConfig_DEFAUFLTAppConfig_APP_CONFIG", so it
        // never collides with the key updateAppConfig writes.
        if (sp != null && !TextUtils.isEmpty(response))
            sp.edit().putString(AppConfig.DEFAUFLT + AppConfig.APP_CONFIG, response).apply();
    }

    /**
     * Saves the updated app config, which takes precedence over the default one.
     */
    public void updateAppConfig(String response) {
        if (sp != null && !TextUtils.isEmpty(response))
            sp.edit().putString(AppConfig.APP_CONFIG, response).apply();
    }

    /**
     * Returns the updated app config, falling back to the default one.
     */
    public String getAppConfigString() {
        return sp != null ? sp.getString(AppConfig.APP_CONFIG, sp.getString(AppConfig.DEFAUFLT + AppConfig.APP_CONFIG, null)) : null;
    }

    public SDKAppConfig getAppConfig() {
        // A fresh empty SDKAppConfig is returned when preferences are missing, nothing is stored,
        // or Gson throws on malformed JSON, so those cases do not give the caller null.
        SDKAppConfig dummy = new SDKAppConfig();
        if (sp != null) {
            String response = getAppConfigString();
            if (!TextUtils.isEmpty(response)) {

                try {
                    dummy = new Gson().fromJson(response, SDKAppConfig.class);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return dummy;
    }

    public void initialSaveMCCMNC(String entireLine) {
        if (sp != null && !TextUtils.isEmpty(entireLine))
            sp.edit().putString(MccMnc.DEFAULT + MccMnc.MCC_MNC, entireLine).apply();
    }

    public void updateMCCMNC(String entireLine) {
        if (sp != null && !TextUtils.isEmpty(entireLine))
            sp.edit().putString(MccMnc.MCC_MNC, entireLine).apply();
    }

    /**
     * Same default/updated pair as the app config: the value from updateMCCMNC wins, otherwise the
     * one stored under "MccMnc_DEFAULTMccMnc_MCC_MNC" is returned.
     */
    public String getMCCMNC() {
        return sp != null ? sp.getString(MccMnc.MCC_MNC, sp.getString(MccMnc.DEFAULT + MccMnc.MCC_MNC, null)) : null;
    }

    public void saveIconMap(HashMap<Integer, Integer> iconMap) {
        // Null or empty maps are rejected before any write, so a map saved earlier stays in place.
        if (iconMap == null || iconMap.size() < 1) {
            NLog.e("Invalid icon map");
            return;
        }
        try {
            // Gson writes map keys as strings, e.g. a map of 1 to 2 is stored as {"1":2}.
            sp.edit().putString(Notification.ICON_MAP, new Gson().toJson(iconMap)).apply();
        } catch (Throwable e) {
            NLog.e("Unable to save iconMap");
            e.printStackTrace();
        }
    }

    public HashMap<Integer, Integer> getIconMap() {
        if (sp == null)
            return new HashMap<>();
        HashMap<Integer, Integer> iconMap = null;
        try {
            String storedHashMapString = sp.getString(Notification.ICON_MAP, "");
            // The anonymous TypeToken subclass keeps the generic parameters, so Gson rebuilds
            // Integer keys and values instead of its default types.
            Type type = new TypeToken<HashMap<Integer, Integer>>() {
            }.getType();
            // When no map was ever saved, Gson parses the empty default string to null, so this
            // method can return null as well as a map.
            iconMap = new Gson().fromJson(storedHashMapString, type);
        } catch (Throwable e) {
            NLog.e("Unable to get iconMap");
            e.printStackTrace();
            iconMap = new HashMap<>();
        }
        return iconMap;
    }


    /**
     * Stores whatever flag the caller passes; isFirstLaunchSDK reports false until some value has
     * been written.
     */
    public void firstCallSDK(boolean firstLaunch) {
        if (sp != null)
            sp.edit().putBoolean(SDK_FIRST_LAUNCH, firstLaunch).apply();
    }

    public boolean isFirstLaunchSDK() {
        return sp != null ? sp.getBoolean(SDK_FIRST_LAUNCH, false) : false;
    }

    public static class Notification {
        public static final String TITLE = "Notification_TITLE";
        public static final String CONTENT = "Notification_CONTENT";
        public static final String RES = "Notification_RES";
        public static final String ICON_MAP = "Notification_ICON_MAP";
    }

    public static class AppConfig {
        public static final String DEFAUFLT = "AppConfig_DEFAUFLT";
        public static final String APP_CONFIG = "AppConfig_APP_CONFIG";

        public static class Ad {

            public static final String START_PAR = "AppConfig_Ad_START_PAR";
            public static final String START_TYPE = "AppConfig_Ad_START_TYPE";
            public static final String START_ID = "AppConfig_Ad_START_ID";
            public static final String START_SEC_DELAY = "AppConfig_Ad_START_SEC_DELAY";
            public static final String START_FAILED_CACHE = "AppConfig_Ad_START_FAILED_CACHE";

            public static final String BETWEEN_PAR = "AppConfig_Ad_BETWEEN_PAR";
            public static final String BETWEEN_TYPE = "AppConfig_Ad_BETWEEN_TYPE";
            public static final String BETWEEN_ID = "AppConfig_Ad_BETWEEN_ID";
            public static final String BETWEEN_SEC_DELAY = "AppConfig_Ad_BETWEEN_SEC_DELAY";
            public static final String BETWEEN_FAILED_CACHE = "AppConfig_Ad_BETWEEN_FAILED_CACHE";

            public static final String END_PAR = "AppConfig_Ad_END_PAR";
            public static final String END_TYPE = "AppConfig_Ad_END_TYPE";
            public static final String END_ID = "AppConfig_Ad_END_ID";
            public static final String END_SEC_DELAY = "AppConfig_Ad_END_SEC_DELAY";
            public static final String END_FAILED_CACHE = "AppConfig_Ad_END_FAILED_CACHE";

            public static final String INCENT_VIDEO_PAR = "AppConfig_Ad_INCENT_VIDEO_PAR";
            public static final String INCENT_VIDEO_TYPE = "AppConfig_Ad_INCENT_VIDEO_TYPE";
            public static final String INCENT_VIDEO_ID = "AppConfig_Ad_INCENT_VIDEO_ID";
            public static final String INCENT_VIDEO_SEC_DELAY = "AppConfig_Ad_INCENT_VIDEO_SEC_DELAY";
            public static final String INCENT_VIDEO_FAILED_CACHE = "AppConfig_Ad_INCENT_VIDEO_FAILED_CACHE";
        }
    }

    public static class MccMnc {

        public static final String DEFAULT = "MccMnc_DEFAULT";
        public static final String MCC_MNC = "MccMnc_MCC_MNC";


    }
}
