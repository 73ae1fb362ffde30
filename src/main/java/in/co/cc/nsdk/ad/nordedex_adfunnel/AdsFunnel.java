/*
 * Builds ad-funnel analytics events for video and interstitial placements and sends them all under
 * one event name through NAZARASDK.Analytics. Each format moves through a small state machine:
 * adsSpotLogEvent moves it to OPPORTUNITY_CHECK and drops repeat checks, and adsShowLogEvent moves
 * it to OPPORTUNITY_SHOWN, which allows the next check. A static spot index goes up on each logged
 * check and is reused by the show and shown events that follow. Per-network readiness comes from
 * isAdsReady, which queries NAZARASDK.Mediation. TDLogEvent adds user, session and connection
 * fields to every event. Separately, checkForFirstRequestSend records each network's first request
 * and logs one combined event once the number of active video networks is reached.
 */
package in.co.cc.nsdk.ad.nordedex_adfunnel;

import android.util.Log;

import in.co.cc.nsdk.NAZARASDK;
import in.co.cc.nsdk.ad.mediation.MediationManager;
import in.co.cc.nsdk.utils.NetworkUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AdsFunnel {
    //Singleton object variable
    private static AdsFunnel sInstance = null;

    private static String[] VideoNetworkArr = {"pokkt", "unityads", "zaprads", "ironsrc", "dfp", "appnext"};
    private static String[] InterstitialNetworkArr = {"pokkt", "zaprads", "ironsrc", "admob", "mobvista", "dfp_ads", "dfp_cp", "dfp_html", "appnext"};

    /**
     * Static maps from network name to priority as a decimal string, shared by every instance. For
     * example, setActiveVideoNetwork(2, "pokkt") stores "pokkt" -> "2", and setting the same name
     * again replaces its priority.
     */
    public static HashMap<String, String> videoNetwork = new HashMap<>();
    public static HashMap<String, String> interstitialNetwork = new HashMap<>();

    public final int TYPE_INTERSTITIAL = 0;
    public final int TYPE_VIDEO = 1;

    /**
     * Indexes into the three-slot parameter array built by the two log methods.
     */
    private final int ADS_NETWORK = 0;
    private final int PRIORITY = 1;
    private final int AVAILABLE = 2;
    /**
     * The starting state. The check gate returns only when the state is already OPPORTUNITY_CHECK,
     * so the first check from IDLE is always logged.
     */
    private final int IDLE = -1;

    private final int OPPORTUNITY_CHECK = 0;
    private final int OPPORTUNITY_SHOWN = 1;

    private int INTERSTITIAL_STATE = IDLE;
    private int VIDEO_STATE = IDLE;

    private static int spotIndex = 0;
    public int REQUEST_INDEX = -1;

    /**
     * One map reused for the check, show and shown events. Each use clears it first, and
     * TDLogEvent then adds fields to this same object.
     */
    private HashMap<String, String> param = new HashMap<>();

    /**
     * Maps network name to the index, as a string, of its first request. It is emptied once every
     * active video network has reported.
     */
    private HashMap<String, String> firstRequest = new HashMap<>();

    public AdsFunnel() {

    }

    public static AdsFunnel getInstance() {
        if (sInstance == null) {
            sInstance = new AdsFunnel();
        }
        return sInstance;
    }

    public void setActiveVideoNetwork(int priority, String network) {
        videoNetwork.put(network, "" + priority);
        MyLog("videoNetwork " + videoNetwork.get(network));
    }

    public void setActiveInterstitialNetwork(int priority, String network) {
        interstitialNetwork.put(network, "" + priority);
        MyLog("interstitialNetwork " + interstitialNetwork.get(network));
    }

    /**
     * Returns false the first time a network is seen and records it, and true on later calls. For
     * example, with activeVideoNetwork 2: "pokkt" is stored, size is 1, returns false. "pokkt"
     * again returns true. "ironsrc" makes size 2, which logs "pokkt/ironsrc/" (in HashMap order),
     * empties the map and returns false, so after that every network counts as new again.
     */
    public boolean checkForFirstRequestSend(String network, int index) {
        if (!firstRequest.containsKey(network)) {
            firstRequest.put(network, "" + index);

            if (firstRequest.size() >= MediationManager.getInstance().activeVideoNetwork) {
                MyLog("ALL FirstRequest done");

                String networks = "";
                // This local map shadows the param field, so this event leaves the shared map
                // untouched.
                HashMap<String, String> param = new HashMap<>();
                param.put("action", "firstRequest");
                param.put("ads_type", "video");

                Iterator it = firstRequest.entrySet().iterator();
                while (it.hasNext()) {
                    HashMap.Entry pair = (HashMap.Entry) it.next();
                    networks = networks + pair.getKey() + "/";
                    System.out.println("=====" + pair.getKey() + " = " + pair.getValue() + " network " + networks);
                    it.remove(); // avoids a ConcurrentModificationException
                }

                param.put("ads_network", networks);
                param.put("user_id", NAZARASDK.Util.getUserId());
                param.put("lifetime_session", "" + NAZARASDK.Util.getLifeTimeSessionNumber());
                // TDLogEvent puts user_id and lifetime_session again from the same calls and adds
                // the connection field.
                AdsFunnel.getInstance().TDLogEvent(param);
            }

            return false;
        }

        return true;
    }

    public void adsSpotLogEvent(HashMap<String, String> networkMap, int adType) {
        // Nothing is logged until mediation has been initialised.
        if (!MediationManager.getInstance().checkMediationInit()) {
            return;
        }

        if (networkMap != null) {
            if (adType == TYPE_INTERSTITIAL) {
                // A second check for the same format is dropped until adsShowLogEvent moves its
                // state to OPPORTUNITY_SHOWN. An adType that is neither constant skips this gate
                // and is logged as Video.
                if (INTERSTITIAL_STATE == OPPORTUNITY_CHECK) {
                    return;
                } else {
                    INTERSTITIAL_STATE = OPPORTUNITY_CHECK;
                }
            } else if (adType == TYPE_VIDEO) {
                if (VIDEO_STATE == OPPORTUNITY_CHECK) {
                    return;
                } else {
                    VIDEO_STATE = OPPORTUNITY_CHECK;
                }
            }

            MyLog("adsSpotLogEvent Network size " + networkMap.size());
            String[] parameter = {"", "", ""};

            Iterator it = networkMap.entrySet().iterator();
            while (it.hasNext()) {
                HashMap.Entry pair = (HashMap.Entry) it.next();
                // Each entry becomes "name/ready/value//", e.g. "pokkt/true/2//". Only the
                // ADS_NETWORK slot is filled, so the PRIORITY and AVAILABLE slots stay empty in
                // the log below. The call goes through sInstance, so it depends on getInstance()
                // having been called once.
                parameter[ADS_NETWORK] = parameter[ADS_NETWORK] + pair.getKey() + "/" + sInstance.isAdsReady(adType, pair.getKey().toString()) + "/" + pair.getValue() + "//";
            }
            // Clearing drops keys left from the previous event, such as Priorities and Available
            // from adShownOnPriority.
            param.clear();

            param.put("Ad Network", parameter[ADS_NETWORK]);
            param.put("Action", "opportunitycheck");
            // spotIndex is static and only grows here, before the check is logged, so the show
            // and shown events that follow carry the same index as their check.
            spotIndex++;
            param.put("spot_index", "" + spotIndex);
            if (adType == TYPE_INTERSTITIAL) {
                param.put("Ad type", "Interstitial");
            } else {
                param.put("Ad type", "Video");
            }

            MyLog("=====" + parameter[ADS_NETWORK] + " = " + parameter[PRIORITY] + " " + parameter[AVAILABLE]);
            AdsFunnel.getInstance().TDLogEvent(param);
        }
    }

    /**
     * Always sets the state to OPPORTUNITY_SHOWN, which lets the next check through. It reuses
     * spotIndex without increasing it.
     */
    public void adsShowLogEvent(HashMap<String, String> networkMap, int adType) {
        if (!MediationManager.getInstance().checkMediationInit()) {
            return;
        }

        if (networkMap != null) {
            if (adType == TYPE_INTERSTITIAL) {
                INTERSTITIAL_STATE = OPPORTUNITY_SHOWN;
            } else if (adType == TYPE_VIDEO) {
                VIDEO_STATE = OPPORTUNITY_SHOWN;
            }

            MyLog("adsShownLogEvent Network size " + networkMap.size());
            String[] parameter = {"", "", ""};

            Iterator it = networkMap.entrySet().iterator();
            while (it.hasNext()) {
                HashMap.Entry pair = (HashMap.Entry) it.next();
                parameter[ADS_NETWORK] = parameter[ADS_NETWORK] + pair.getKey() + "/" + sInstance.isAdsReady(adType, pair.getKey().toString()) + "/" + pair.getValue() + "//";
            }
            param.clear();

            param.put("Ad Network", parameter[ADS_NETWORK]);
            param.put("Action", "opportunityToShow");
            param.put("spot_index", "" + spotIndex);
            if (adType == TYPE_INTERSTITIAL) {
                param.put("Ad type", "Interstitial");
            } else {
                param.put("Ad type", "Video");
            }

            MyLog("=====" + parameter[ADS_NETWORK] + " = " + parameter[PRIORITY] + " " + parameter[AVAILABLE]);
            AdsFunnel.getInstance().TDLogEvent(param);
        }
    }

    /**
     * Does not check mediation init or change any state. Available is always "true", and an adType
     * that is neither constant leaves "Ad type" out.
     */
    public void adShownOnPriority(String network, String priority, int adType) {
        param.clear();
        param.put("Ad Network", network);
        param.put("Action", "opportunityShown");
        param.put("Priorities", priority);
        param.put("Available", "true");
        param.put("spot_index", "" + spotIndex);

        if (adType == TYPE_INTERSTITIAL) {
            param.put("Ad type", "Interstitial");
        } else if (adType == TYPE_VIDEO) {
            param.put("Ad type", "Video");
        }
        AdsFunnel.getInstance().TDLogEvent(param);
    }

    /**
     * Returns false for a network name not listed below, because the index stays IDLE and no case
     * matches.
     */
    private boolean isAdsReady(int type, String network) {
        // Works in two steps: the first switch turns the name into an index, and the second switch
        // calls that network's readiness check. A type that is neither constant returns false. For
        // example, (TYPE_VIDEO, "appnext") gives i = 5, which calls AppNext.isVideoAvailable.
        boolean isReady = false;
        int i = IDLE;
        if (type == AdsFunnel.getInstance().TYPE_INTERSTITIAL) {
            switch (network) {
                case "pokkt": {
                    i = 0;
                    break;
                }
                case "zaprads": {
                    i = 1;
                    break;
                }
                case "ironsrc": {
                    i = 2;
                    break;
                }
                case "admob": {
                    i = 3;
                    break;
                }
                case "mobvista": {
                    i = 4;
                    break;
                }
                case "dfp_ads": {
                    i = 5;
                    break;
                }
                case "dfp_cp": {
                    i = 6;
                    break;
                }
                case "dfp_html": {
                    i = 7;
                    break;
                }
                case "appnext": {
                    i = 8;
                    break;
                }
            }

            // Interstitial indexes run from 0 to 8, in the same order as the name switch above.
            switch (i) {
                case 0: {
                    isReady = NAZARASDK.Mediation.PokktAd.isAdReady();
                    break;
                }
                case 1: {
                    isReady = NAZARASDK.Mediation.ZaprAds.isAdReady();
                    break;
                }
                case 2: {
                    isReady = NAZARASDK.Mediation.IronsrcAds.isAdReady();
                    break;
                }
                case 3: {
                    isReady = NAZARASDK.Mediation.AdMob.isAdReady();
                    break;
                }
                case 4: {
                    isReady = NAZARASDK.Mediation.MobVistaAd.isAdReady();
                    break;
                }
                case 5: {
                    isReady = NAZARASDK.Mediation.DFPAds.isAdReady();
                    break;
                }
                case 6: {
                    isReady = NAZARASDK.Mediation.DFPCrosspromo.isAdReady();
                    break;
                }
                case 7: {
                    isReady = NAZARASDK.Mediation.DFPHTML.isAdReady();
                    break;
                }
                case 8: {
                    isReady = NAZARASDK.Mediation.AppNext.isAdReady();
                    break;
                }
            }
        } else if (type == AdsFunnel.getInstance().TYPE_VIDEO) {
            // The video branch uses its own numbering: "appnext" is 5 here, not 8, and it
            // recognises only five names.
            switch (network) {
                case "pokkt": {
                    i = 0;
                    break;
                }
                case "zaprads": {
                    i = 1;
                    break;
                }
                case "ironsrc": {
                    i = 2;
                    break;
                }
                case "admob": {
                    i = 3;
                    break;
                }
                case "appnext": {
                    i = 5;
                    break;
                }
            }

            switch (i) {
                case 0: {
                    isReady = NAZARASDK.Mediation.PokktAd.isVideoAvailable();
                    break;
                }
                case 1: {
                    isReady = NAZARASDK.Mediation.ZaprAds.isVideoAvailable();
                    break;
                }
                case 2: {
                    isReady = NAZARASDK.Mediation.IronsrcAds.isVideoAvailable();
                    break;
                }
                case 3: {
                    isReady = NAZARASDK.Mediation.AdMob.isVideoAvailable();
                    break;
                }
                case 5: {
                    isReady = NAZARASDK.Mediation.AppNext.isVideoAvailable();
                }
            }
        }

        return isReady;
    }

    private void MyLog(String msg) {
        Log.e("AdsFunnel", msg);
    }

    /**
     * Adds user_id, lifetime_session and connection to the caller's map, replacing any values
     * already under those keys. A null map is ignored. connection is "online" or "offline"
     * depending on NetworkUtil.isConnected with the MediationManager context. Every event goes out
     * as "nordedex_ads_funnel".
     */
    public void TDLogEvent(HashMap<String, String> param) {
        if (param != null) {
            param.put("user_id", NAZARASDK.Util.getUserId());
            param.put("lifetime_session", "" + NAZARASDK.Util.getLifeTimeSessionNumber());
            if (NetworkUtil.isConnected(MediationManager.getInstance().mContext)) {
                param.put("connection", "online");
            } else {
                param.put("connection", "offline");
            }
            NAZARASDK.Analytics.TDLogEvent("nordedex_ads_funnel", param);
        }
    }
}
