/*
 * Turns the app config kept by SPManager into SDK state. saveAppConfig and updateAppConfig store a
 * raw config string, and reflectFromAppConfig reads the parsed SDKAppConfig back and hands each
 * section to its processor in turn: ads, analytics, push, leaderboard, then EvteNia. Each
 * processor logs and skips null or empty input. The ad and analytics steps first switch their
 * targets off, so only entries enabled in the config end up active. Leaderboard results are kept
 * in the public static lTypes.
 */
package in.co.cc.nsdk.utils;

import android.content.Context;
import android.text.TextUtils;

import in.co.cc.nsdk.NAZARASDK;
import in.co.cc.nsdk.ad.NordedexAd;
import in.co.cc.nsdk.ad.admob.AdMobAdsManager;
import in.co.cc.nsdk.ad.appnext.AppNextManager;
import in.co.cc.nsdk.ad.dfp.DFPAdsManager;
import in.co.cc.nsdk.ad.dfp.DFPCrosspromoManager;
import in.co.cc.nsdk.ad.dfp.DFPHTMLManager;
import in.co.cc.nsdk.ad.dfp.DFPManager;
import in.co.cc.nsdk.ad.ironesrc.IronsrcManager;
import in.co.cc.nsdk.ad.mediation.MediationManager;
import in.co.cc.nsdk.ad.mobvista.MobVistaManager;
import in.co.cc.nsdk.ad.pokkt.PokktAdsManager;
import in.co.cc.nsdk.ad.unity.UnityAdsManager;
import in.co.cc.nsdk.ad.zapr.ZaprAdsManager;
import in.co.cc.nsdk.analytics.AnalyticsType;
import in.co.cc.nsdk.constants.NordedexConstants;
import in.co.cc.nsdk.leaderboard.LeaderboardType;
import in.co.cc.nsdk.managers.SPManager;
import in.co.cc.nsdk.model.appconfig.Ad;
import in.co.cc.nsdk.model.appconfig.Analytic;
import in.co.cc.nsdk.model.appconfig.Incentive;
import in.co.cc.nsdk.model.appconfig.Leaderboard;
import in.co.cc.nsdk.model.appconfig.EvteNia;
import in.co.cc.nsdk.model.appconfig.Push;
import in.co.cc.nsdk.model.appconfig.SDKAppConfig;
import in.co.cc.nsdk.evtenia.EvteNiaManager;

import java.util.ArrayList;
import java.util.List;

public class AppConfigUtil {
    /**
     * Replaced by processLeaderboard only when a config has at least one leaderboard; null until
     * then, and it keeps its old list when a later config has none.
     */
    public static ArrayList<LeaderboardType> lTypes;

    /**
     * Rejects a null context and a null or empty string; otherwise the raw string goes to
     * SPManager without being parsed here.
     */
    public static void saveAppConfig(Context ctx, String appConfig) {
        if (ctx == null || TextUtils.isEmpty(appConfig)) {
            NLog.e("saveAppConfig(), Context or response null");
            return;
        }

        SPManager.getInstance(ctx).saveAppConfig(appConfig);
    }

    /**
     * Same guards as saveAppConfig; only the SPManager method that receives the string differs.
     */
    public static void updateAppConfig(Context ctx, String appConfig) {
        if (ctx == null || TextUtils.isEmpty(appConfig)) {
            NLog.e("updateAppConfig(), Context or response null");
            return;
        }

        SPManager.getInstance(ctx).updateAppConfig(appConfig);
    }

    /**
     * Does nothing when SPManager has no parsed config. A missing section only stops its own
     * processor, so a null ad section still lets analytics, push, leaderboard and EvteNia be
     * applied.
     */
    public static void reflectFromAppConfig(Context ctx) {
        SDKAppConfig appConfig = SPManager.getInstance(ctx).getAppConfig();

        if (appConfig == null)
            return;

        processAd(ctx, appConfig.ad);

        processAnalytics(appConfig.analytics);

        processPush(ctx, appConfig.push);

        processLeaderboard(appConfig.leaderboard);

        processEvteNia(appConfig.evtenia);

    }

    /**
     * A null section leaves EvteNiaManager as it was; otherwise enable and both keys are taken
     * from the config.
     */
    public static void processEvteNia(EvteNia evtenia) {
        if (evtenia != null) {
            EvteNiaManager.getInstance().setEnable(evtenia.enable, evtenia.key, evtenia.key2);
        }
    }

    /**
     * Builds a fresh list that copies name, id and title, skipping null entries, so a config of
     * [A, null, B] gives an lTypes of size two. A null or empty list returns before the
     * assignment, so lTypes keeps its previous value.
     */
    public static void processLeaderboard(List<Leaderboard> leaderboard) {
        if (leaderboard == null || leaderboard.size() < 1) {
            NLog.e("No leaderboard found");
            return;
        }

        lTypes = new ArrayList<>();

        for (Leaderboard tempLeaderboard : leaderboard) {
            if (tempLeaderboard == null)
                continue;

            LeaderboardType tempLeaderboardType = new LeaderboardType();
            tempLeaderboardType.name = tempLeaderboard.name;
            tempLeaderboardType.id = tempLeaderboard.id;
            tempLeaderboardType.title = tempLeaderboard.title;

            lTypes.add(tempLeaderboardType);
        }

    }

    /**
     * Only non-null entries with enable set reach setPushState; disabled entries are ignored, and
     * nothing is switched off for them.
     */
    private static void processPush(Context ctx, List<Push> push) {
        if (push == null || push.size() < 1) {
            NLog.e("No Push found");
            return;
        }

        for (Push p : push) {
            if (p != null && p.enable)
                setPushState(ctx, p);
        }
    }

    private static void setPushState(Context ctx, Push push) {
        if (push == null) {
            NLog.e("Push null");
            return;
        }

        String pushName = push.name;
        if (TextUtils.isEmpty(pushName)) {
            NLog.e("Push name empty");
            return;
        }

        // Upper-casing first makes the lookup ignore case, so a config name of gcm selects the GCM
        // branch; a null result is logged and the entry is dropped.
        NordedexConstants.PushName pushNameEnum = NordedexConstants.PushName.getEnum(pushName.toUpperCase());

        if (pushNameEnum == null) {
            NLog.e("Unknown Push name " + pushName);
            return;
        }

        switch (pushNameEnum) {
            case GCM:
                // An empty sender id returns before the stored GCM id is deleted, so the stored
                // state stays as it was.
                if (TextUtils.isEmpty(push.senderId)) {
                    NLog.e("push sender id empty");
                    return;
                }
                // The stored GCM id is cleared first, then notifications are enabled with this
                // entry's sender id.
                SPManager.getInstance(ctx).deleteGCMId();
                NAZARASDK.Notification.enableGCMNotification(push.senderId);
                break;
            default:
                NLog.e("Push type not yet implemented" + pushName);
                break;
        }
    }

    private static void processAnalytics(List<Analytic> analytics) {

        // Runs before the empty check, so a config with no analytics section, or with every entry
        // disabled, leaves all analytics off.
        NAZARASDK.Analytics.disableAllAnalytics();

        if (analytics == null || analytics.size() < 1) {
            NLog.e("No Analytics found");
            return;
        }

        ArrayList<AnalyticsType> aTypes = new ArrayList<>();
        for (Analytic tempAnalytics : analytics) {
            // Skipped entries never reach enable; if every entry is disabled, aTypes stays empty
            // and the disable above stays in force.
            if (tempAnalytics == null || !tempAnalytics.enable)
                continue;

            AnalyticsType aType = new AnalyticsType();
            aType.name = tempAnalytics.name;
            // The config's key becomes the type's id, and databaseName and tableName fill the TD
            // fields.
            aType.id = tempAnalytics.key;
            aType.TDdbName = tempAnalytics.databaseName;
            aType.TDtableName = tempAnalytics.tableName;

            aTypes.add(aType);
        }

        if (aTypes != null && aTypes.size() > 0)
            NAZARASDK.Analytics.enable(aTypes);
    }

    private static void processAd(Context ctx, Ad ad) {
        if (ad == null) {
            NLog.e("No TopLevel adconfig found");
            return;
        }

        // Only the incentive list of the ad section is used.
        processIndividual(ad.incentive);
    }

    private static void processIndividual(List<Incentive> incentive) {
        // This return comes before any disable call, so a missing or empty incentive list leaves
        // every ad network in the state it had.
        if (incentive == null || incentive.size() < 1) {
            NLog.e("No incentive found");
            return;
        }

        // Every network starts disabled; only those enabled in the config are switched back on.
        UnityAdsManager.getInstance().disable();
        ZaprAdsManager.getInstance().disable();
        PokktAdsManager.getInstance().disable();
        IronsrcManager.getInstance().disable();
        AdMobAdsManager.getInstance().disable();
        MobVistaManager.getInstance().disable();
        DFPManager.getInstance().disable();
        AppNextManager.getInstance().disable();
        DFPCrosspromoManager.getInstance().disable();
        DFPHTMLManager.getInstance().disable();
        DFPAdsManager.getInstance().disable();

        // Scratch variables shared by all branches; each branch assigns what it reads before using
        // it, so no value carries from one entry into the next.
        String key, key2;
        int priority, ads_priority;
        boolean skippable, interstitial, retry, back_key_enable;
        List<String> packages;

        // Each branch compares the entry name, ignoring case, with an Incentive constant's
        // toString and ends the iteration, so an entry sets up at most one manager and unmatched
        // names are ignored. Example: enabled entries unityads with a key and admob with an empty
        // key leave Unity Ads enabled and AdMob disabled from the reset above, with "admob key
        // null" logged. A repeated name calls the same manager again with the later entry's
        // values.
        for (Incentive i : incentive) {
            if (i == null || !i.enable)
                continue;

            // The sequential entry carries mediation settings rather than a network key, so it
            // goes to MediationManager without a key check; MediationManager is not part of the
            // reset above.
            if (NordedexAd.Incentive.sequential.toString().equalsIgnoreCase(i.name)) {
                MediationManager.getInstance().setSequentialData(i.sequential, i.cache_top_priority, i.retry_video, i.retry_interstitial);
                continue;
            }

            if (NordedexAd.Incentive.pokkt.toString().equalsIgnoreCase(i.name)) {
                key = i.key;
                key2 = i.key2;
                priority = i.priority;
                // Pokkt is the only network here that needs both key and key2; if either is empty
                // it stays disabled.
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(key2)) {
                    NLog.e("pokkt key null");
                    continue;
                }

                // Pokkt gets ads_priority through enable, while its setPriorities below takes only
                // priority.
                PokktAdsManager.getInstance().enable(key, key2, i.param, i.test_ads, i.ads_priority, i.test_gratify, i.interstitial,
                        i.sdk_debug);
                PokktAdsManager.getInstance().setPriorities(priority);

                PokktAdsManager.getInstance().setTimeOut(i.timeout_interstitial, i.timeout_video);

                NLog.d("pokkt key set " + key + " i.priority " + priority);
                continue;
            }

            if (NordedexAd.Incentive.unityads.toString().equalsIgnoreCase(i.name)) {
                key = i.key;
                priority = i.priority;
                ads_priority = i.ads_priority;
                if (TextUtils.isEmpty(key)) {
                    NLog.e("UnityAds key null");
                    continue;
                }

                UnityAdsManager.getInstance().enable(i.key, i.test_ads, i.sdk_debug);
                UnityAdsManager.getInstance().setPriorities(priority, ads_priority);

                UnityAdsManager.getInstance().setTimeOut(i.timeout_interstitial, i.timeout_video);

                NLog.d("UnityAds key set " + key);
                continue;
            }

            if (NordedexAd.Incentive.zaprads.toString().equalsIgnoreCase(i.name)) {

                key = i.key;
                priority = i.priority;
                ads_priority = i.ads_priority;
                interstitial = i.interstitial;
                skippable = i.skippable;
                if (TextUtils.isEmpty(key)) {
                    NLog.e("ZaprAds key null");
                    continue;
                }

                ZaprAdsManager.getInstance().enable(i.key, i.key2, i.test_ads, i.sdk_debug);
                ZaprAdsManager.getInstance().setPriorities(priority, ads_priority, interstitial);
                ZaprAdsManager.getInstance().setSkippable(skippable);

                ZaprAdsManager.getInstance().setTimeOut(i.timeout_interstitial, i.timeout_video);

                NLog.d("ZaprAds key set " + key);
                continue;
            }

            if (NordedexAd.Incentive.ironsrc.toString().equalsIgnoreCase(i.name)) {
                key = i.key;
                priority = i.priority;
                ads_priority = i.ads_priority;
                interstitial = i.interstitial;

                if (TextUtils.isEmpty(key)) {
                    NLog.e("ironsrc key null");
                    continue;
                }

                IronsrcManager.getInstance().enable(i.key, i.test_ads, i.sdk_debug);
                IronsrcManager.getInstance().setPriorities(priority, ads_priority, interstitial);

                IronsrcManager.getInstance().setTimeOut(i.timeout_interstitial, i.timeout_video);

                NLog.d("ironsrc key set " + key);
                continue;
            }

            if (NordedexAd.Incentive.admob.toString().equalsIgnoreCase(i.name)) {
                key = i.key;
                priority = i.priority;
                ads_priority = i.ads_priority;
                interstitial = i.interstitial;

                if (TextUtils.isEmpty(key)) {
                    NLog.e("admob key null");
                    continue;
                }

                AdMobAdsManager.getInstance().enable(i.key, i.key2, i.test_ads, i.sdk_debug);
                AdMobAdsManager.getInstance().setPriorities(priority, ads_priority, interstitial);

                AdMobAdsManager.getInstance().setTimeOut(i.timeout_interstitial, i.timeout_video);

                NLog.d("admob key set " + key);
                continue;
            }

            if (NordedexAd.Incentive.mobvista.toString().equalsIgnoreCase(i.name)) {
                key = i.key;
                // MobVista reads no priority field; its setPriorities takes only ads_priority and
                // the interstitial flag.
                ads_priority = i.ads_priority;
                interstitial = i.interstitial;

                if (TextUtils.isEmpty(key)) {
                    NLog.e("mobvista key null");
                    continue;
                }

                MobVistaManager.getInstance().enable(i.key, i.key2, i.param, i.test_ads, i.sdk_debug);
                MobVistaManager.getInstance().setPriorities(ads_priority, interstitial);

                MobVistaManager.getInstance().setTimeOut(i.timeout_interstitial, i.timeout_video);

                NLog.d("mobvista key set " + key);
                continue;
            }

            if (NordedexAd.Incentive.dfp.toString().equalsIgnoreCase(i.name)) {
                key = i.key;
                priority = i.priority;
                ads_priority = i.ads_priority;
                interstitial = i.interstitial;

                if (TextUtils.isEmpty(key)) {
                    NLog.e("dfp key null");
                    continue;
                }

                // No timeouts are set for DFP, nor for dfp_ads or dfp_html below.
                DFPManager.getInstance().enable(i.key, i.test_ads, i.sdk_debug);
                DFPManager.getInstance().setPriorities(priority, ads_priority, interstitial);

                NLog.d("***** dfp key set " + key);
                continue;
            }

            if (NordedexAd.Incentive.dfp_ads.toString().equalsIgnoreCase(i.name)) {
                key = i.key;
                priority = i.priority;
                ads_priority = i.ads_priority;
                interstitial = i.interstitial;
                packages = i.packages;

                if (TextUtils.isEmpty(key)) {
                    NLog.e("dfp_ads key null");
                    continue;
                }

                DFPAdsManager.getInstance().enable(i.key, i.key2, i.test_ads, i.sdk_debug);
                DFPAdsManager.getInstance().setPriorities(priority, ads_priority, interstitial);
                // The entry's package list goes to the manager after the priorities.
                DFPAdsManager.getInstance().setPackages(packages);

                NLog.d("***** dfp_ads key set " + key);
                continue;
            }

            if (NordedexAd.Incentive.dfp_cp.toString().equalsIgnoreCase(i.name)) {
                // dfp_cp is keyed by key_version instead of key, so an entry with only key set is
                // rejected here.
                key = i.key_version;
                priority = i.priority;
                ads_priority = i.ads_priority;
                interstitial = i.interstitial;
                packages = i.packages;
                retry = i.retry;

                if (TextUtils.isEmpty(key)) {
                    NLog.e("dfp_cp key null");
                    continue;
                }

                DFPCrosspromoManager.getInstance().enable(i.key_version, i.key2_version, i.test_ads, i.sdk_debug, i.cache_onfail,
                        i.delay_time);
                DFPCrosspromoManager.getInstance().setPriorities(priority, ads_priority, interstitial);
                // Here the retry flag goes with the package list, not with the priorities.
                DFPCrosspromoManager.getInstance().setPackages(packages, retry);

                DFPCrosspromoManager.getInstance().setTimeOut(i.timeout_interstitial, i.timeout_video);
                NLog.d("***** dfp_cp key set " + key);
                continue;
            }

            if (NordedexAd.Incentive.dfp_html.toString().equalsIgnoreCase(i.name)) {
                key = i.key;
                priority = i.priority;
                ads_priority = i.ads_priority;
                interstitial = i.interstitial;

                if (TextUtils.isEmpty(key)) {
                    NLog.e("dfp_html key null");
                    continue;
                }

                DFPHTMLManager.getInstance().enable(i.key, i.test_ads, i.sdk_debug);
                DFPHTMLManager.getInstance().setPriorities(priority, ads_priority, interstitial);
                NLog.d("***** dfp_html key set " + key);
                continue;
            }

            if (NordedexAd.Incentive.appnext.toString().equalsIgnoreCase(i.name)) {
                key = i.key;
                priority = i.priority;

                ads_priority = i.ads_priority;
                interstitial = i.interstitial;
                skippable = i.skippable;
                back_key_enable = i.back_key_enable;

                if (TextUtils.isEmpty(key)) {
                    NLog.e("appnext key null");
                    continue;
                }

                // AppNext also takes separate video and interstitial keys, but only key is checked
                // before enabling.
                AppNextManager.getInstance().enable(i.key, i.key2, i.test_ads, i.sdk_debug, i.video_key, i.interstitial_key);
                AppNextManager.getInstance().setPriorities(priority, ads_priority, interstitial);

                // Skippable, back key, video length and both postback values are set together in
                // one call.
                AppNextManager.getInstance().setSkippable(skippable, back_key_enable, i.video_length, i.postback, i.interstitial_postback);

                AppNextManager.getInstance().setTimeOut(i.timeout_interstitial, i.timeout_video);

                NLog.d("***** appnext key set " + key + " i.skippable " + skippable + " back_key_enable " + back_key_enable + " "
                        + i.video_length + " " + i.postback);
            }
        }
    }
}
