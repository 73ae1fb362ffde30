/*
 * Exposes the SDK as static calls on one class and its nested groups, all sharing the state that
 * init fills: the application context, the app secret and the lifetime session count. init must
 * run first, because Analytics.enable and Notification.enableGCMNotification use the stored
 * context, and Util.getUserId returns null until it is set. The Mediation group forwards each
 * query to the matching network manager's singleton.
 */
package in.co.cc.nsdk;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import in.co.cc.nsdk.ad.admob.AdMobAdsManager;
import in.co.cc.nsdk.ad.appnext.AppNextManager;
import in.co.cc.nsdk.ad.dfp.DFPAdsManager;
import in.co.cc.nsdk.ad.dfp.DFPCrosspromoManager;
import in.co.cc.nsdk.ad.dfp.DFPHTMLManager;
import in.co.cc.nsdk.ad.ironesrc.IronsrcManager;
import in.co.cc.nsdk.ad.mobvista.MobVistaManager;
import in.co.cc.nsdk.ad.pokkt.PokktAdsManager;
import in.co.cc.nsdk.ad.zapr.ZaprAdsManager;
import in.co.cc.nsdk.analytics.AnalyticsType;
import in.co.cc.nsdk.analytics.FlurryAnalyticsManager;
import in.co.cc.nsdk.analytics.NordedexAnalytics;
import in.co.cc.nsdk.model.notification.NotificationDecoration;
import in.co.cc.nsdk.utils.AppConfigUtil;
import in.co.cc.nsdk.utils.NLog;
import in.co.cc.nsdk.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The SDK's entry point: init once from the Application, then the nested groups.
 */
public class NAZARASDK {
    /**
     * Set by init and null until then.
     */
    private static Context mContext;
    private static String appSecret;
    private static String baseUrl;
    /**
     * The session number PreferenceUtils returned at init; it stays 0 if init never ran.
     */
    private static int lifeTimeSession = 0;

    /**
     * Keeps the context and app secret, counts this start, stores the initial config as the
     * default one and applies the stored config.
     */
    public static void init(Context context, HashMap<String, String> map) {
        // Keeping the application context rather than the caller's means this static field does
        // not hold on to an activity.
        mContext = context.getApplicationContext();
        // map.get gives null when the key is absent, and the secret is then null.
        appSecret = map.get("x-nordedex-app-secret-key");
        PreferenceUtils.createAppId(mContext);
        // Each init counts as one more session, and the number returned here is what
        // getLifeTimeSessionNumber reports.
        lifeTimeSession = PreferenceUtils.incrementSessionNumber(mContext);
        NLog.d("NAZARASDK init, lifetime session " + lifeTimeSession);
        // Saving comes before reflecting so that the reflect step can read the config that was
        // just saved.
        AppConfigUtil.saveAppConfig(mContext, map.get("AppConfig_INITIAL_CONFIG"));
        AppConfigUtil.reflectFromAppConfig(mContext);
    }

    public static class Logger {
        public static void setLogLevel(int level) {
            // The level is handed to NLog unchanged.
            NLog.setLogLevel(level);
        }
    }

    public static class App {
        public static void updateVersion(String version) {
            // The version name goes only to the Flurry analytics manager.
            FlurryAnalyticsManager.setVersionName(version);
        }
    }

    public static class URL {
        public static void changeBaseURL(String url) {
            // The URL is only kept in baseUrl and logged here; nothing else in this class reads
            // it.
            baseUrl = url;
            NLog.d("Base URL " + baseUrl);
        }
    }

    public static class Util {
        public static String getUserId() {
            // Guards against a call before init, which would otherwise hand a null context to
            // PreferenceUtils.
            return mContext == null ? null : PreferenceUtils.getAppId(mContext);
        }

        public static int getLifeTimeSessionNumber() {
            return lifeTimeSession;
        }
    }

    public static class Analytics {
        public static void enable(ArrayList<AnalyticsType> types) {
            // Uses mContext, so calling this before init passes a null context.
            NordedexAnalytics.getInstance().init(mContext, types);
        }

        public static void disableAllAnalytics() {
            NordedexAnalytics.getInstance().disableAllAnalytics();
        }

        /**
         * Logs to Treasure Data's configured table.
         */
        public static void TDLogEvent(String eventName, HashMap<String, String> params) {
            NordedexAnalytics.getInstance().TDLogEvent(eventName, params, null);
        }
    }

    public static class Notification {
        /**
         * Asks Google Play services for a GCM registration; the answer comes back as the
         * REGISTRATION broadcast that RocqGcmReceiver takes.
         */
        public static void enableGCMNotification(String senderId) {
            // The registration is asked for by intent action, and setPackage sends it only to the
            // Google Play services package.
            Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
            intent.setPackage("com.google.android.gms");
            // The app extra is a PendingIntent built from this app's context, which lets Play
            // services identify the requesting app; FLAG_IMMUTABLE keeps its intent from being
            // changed.
            intent.putExtra("app", PendingIntent.getBroadcast(mContext, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
            intent.putExtra("sender", senderId);
            // startService on a null mContext throws a NullPointerException, so init must come
            // first.
            mContext.startService(intent);
            NLog.d("GCM registration asked for sender " + senderId);
        }

        public static NotificationDecoration.Builder getNotificationDecorationBuilder() {
            // Returns a new builder on each call; nothing is kept here.
            return new NotificationDecoration.Builder();
        }
    }

    /**
     * The ad networks' calls as the game and the ads funnel make them.
     */
    public static class Mediation {
        public static class IronsrcAds {
            public static boolean isAdReady() {
                return IronsrcManager.getInstance().isAdReady();
            }

            public static boolean isVideoAvailable() {
                return IronsrcManager.getInstance().isVideoAvailable();
            }

            public static boolean isAdReadyToShow(Activity activity, String location, int type) {
                return IronsrcManager.getInstance().isAdReadyToShow(activity, location, type);
            }

            public static void showMIDAd(Activity activity, String location) {
                // The activity and location are not passed on; only IronsrcManager.showVideo is
                // called.
                IronsrcManager.getInstance().showVideo();
            }
        }

        /**
         * PokktAdsManager, AdMobAdsManager, AppNextManager, MobVistaManager and the three DFP
         * managers keep AdNetworkManager's isAdReady and isVideoAvailable, so these queries on
         * them return false.
         */
        public static class PokktAd {
            public static boolean isAdReady() {
                return PokktAdsManager.getInstance().isAdReady();
            }

            public static boolean isVideoAvailable() {
                return PokktAdsManager.getInstance().isVideoAvailable();
            }
        }

        public static class ZaprAds {
            public static boolean isAdReady() {
                return ZaprAdsManager.getInstance().isAdReady();
            }

            public static boolean isVideoAvailable() {
                return ZaprAdsManager.getInstance().isVideoAvailable();
            }
        }

        public static class AdMob {
            public static boolean isAdReady() {
                return AdMobAdsManager.getInstance().isAdReady();
            }

            public static boolean isVideoAvailable() {
                return AdMobAdsManager.getInstance().isVideoAvailable();
            }
        }

        public static class AppNext {
            public static boolean isAdReady() {
                return AppNextManager.getInstance().isAdReady();
            }

            public static boolean isVideoAvailable() {
                return AppNextManager.getInstance().isVideoAvailable();
            }
        }

        public static class MobVistaAd {
            public static boolean isAdReady() {
                return MobVistaManager.getInstance().isAdReady();
            }
        }

        public static class DFPAds {
            public static boolean isAdReady() {
                return DFPAdsManager.getInstance().isAdReady();
            }
        }

        public static class DFPCrosspromo {
            public static boolean isAdReady() {
                return DFPCrosspromoManager.getInstance().isAdReady();
            }
        }

        public static class DFPHTML {
            public static boolean isAdReady() {
                return DFPHTMLManager.getInstance().isAdReady();
            }
        }
    }
}
