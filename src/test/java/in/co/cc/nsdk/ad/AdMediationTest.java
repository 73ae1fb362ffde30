/*
 * Drives ad mediation end to end in Robolectric: each test writes an ad config through
 * AppConfigUtil, starts MediationManager with one Recorder serving as both video and interstitial
 * callback, idles the main looper so IronSource answers, and compares the recorded "Ad
 * type:Action" strings. Treasure Data events on the funnel table are read back as the analytics
 * side of the same flow. Further tests cover retry counting, sequential mode, the app subscription
 * flag, VideoAdManager and IronSourceNetwork on their own, and AdsFunnel's first-request and
 * per-show logging.
 */
package in.co.cc.nsdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.supersonic.mediationsdk.sdk.SupersonicFactory;
import com.treasuredata.android.TreasureData;

import in.co.cc.nsdk.NAZARASDK;
import in.co.cc.nsdk.ad.ironesrc.IronsrcAdsCallback;
import in.co.cc.nsdk.ad.ironesrc.IronsrcManager;
import in.co.cc.nsdk.ad.ironesrc.IronsrcVideoCallback;
import in.co.cc.nsdk.ad.mediation.MediationManager;
import in.co.cc.nsdk.ad.networks.IronSourceNetwork;
import in.co.cc.nsdk.ad.nordedex_adfunnel.AdsFunnel;
import in.co.cc.nsdk.ad.videoad.VideoAdManager;
import in.co.cc.nsdk.utils.AppConfigUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The game's activity starts mediation with its callbacks; IronSource is the Supersonic
 * stand-in of stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class AdMediationTest {
    /**
     * One enabled ironsrc entry at priority 0 for video and, with interstitial on, at ads priority
     * 0 for interstitials.
     */
    private static final String IRONSRC = "{\"name\":\"ironsrc\",\"enable\":true,\"key\":\"k\",\"priority\":0,\"interstitial\":true,\"ads_priority\":0}";

    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /** "Ad type:Action" of each callback, in order. */
    private final List<String> events = new ArrayList<>();
    /**
     * Copies of each callback's full map in the same order as events; drain clears events but
     * never params, so an index counts from the start of the test, e.g. index 2 is the third
     * callback overall.
     */
    private final List<Map<String, String>> params = new ArrayList<>();

    private final Recorder recorder = new Recorder();

    private class Recorder implements IronsrcVideoCallback, IronsrcAdsCallback {
        /**
         * Copies the map so later changes by the caller do not alter what was recorded.
         */
        private void add(HashMap<String, String> p) {
            events.add(p.get("Ad type") + ":" + p.get("Action"));
            params.add(new HashMap<>(p));
        }

        /**
         * Every callback of both interfaces is recorded the same way; the availability flag is not
         * kept.
         */
        public void onRewardedVideoRequestSend(HashMap<String, String> p) { add(p); }
        public void onVideoAvailabilityChanged(HashMap<String, String> p, boolean available) { add(p); }
        public void onVideoStart(HashMap<String, String> p) { add(p); }
        public void onRewardedVideoAdClosed(HashMap<String, String> p) { add(p); }
        public void onRewardedVideoAdRewarded(HashMap<String, String> p) { add(p); }
        public void onShowRewardedVideo(HashMap<String, String> p) { add(p); }
        public void onInterstitialRequestSend(HashMap<String, String> p) { add(p); }
        public void onInterstitialReady(HashMap<String, String> p) { add(p); }
        public void onInterstitialOpen(HashMap<String, String> p) { add(p); }
        public void onInterstitialClick(HashMap<String, String> p) { add(p); }
        public void onInterstitialClose(HashMap<String, String> p) { add(p); }
        public void onInterstitialLoadFailed(HashMap<String, String> p) { add(p); }
        public void onInterstitialShowAd(HashMap<String, String> p) { add(p); }
    }

    /** An updated config with these ad entries and Treasure Data on table "funnel". */
    private void configure(String incentives) {
        // The JSON is stored first and then applied to the managers and analytics; incentives are
        // spliced in raw, so each must be a JSON object text.
        AppConfigUtil.updateAppConfig(app, "{\"ad\":{\"incentive\":[" + incentives + "]},\"analytics\":[{\"enable\":true,"
                + "\"name\":\"TREASUREDATA\",\"key\":\"td\",\"databaseName\":\"db\",\"tableName\":\"funnel\"}]}");
        AppConfigUtil.reflectFromAppConfig(app);
    }

    private void startMediation() {
        // The same Recorder serves as video and interstitial callback, so events holds both types
        // in the order they fire.
        MediationManager.getInstance().init(activity, recorder, recorder);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads every funnel-table event, checking that each carries the ads-funnel event name, the
     * SDK user id, the lifetime session and the connection; the action is taken from either Action
     * or action.
     */
    private List<String> funnelActions() {
        List<String> actions = new ArrayList<>();
        for (Map<String, Object> row : TreasureData.sharedInstance().getEvents("funnel")) {
            assertEquals("nordedex_ads_funnel", row.get("eventName"));
            assertEquals(NAZARASDK.Util.getUserId(), row.get("user_id"));
            assertTrue(row.containsKey("lifetime_session") && row.containsKey("connection"));
            actions.add((String) (row.containsKey("Action") ? row.get("Action") : row.get("action")));
        }
        return actions;
    }

    /**
     * Returns what was recorded since the last drain and empties events, leaving params as it is.
     */
    private List<String> drain() {
        List<String> copy = new ArrayList<>(events);
        events.clear();
        return copy;
    }

    @Test
    public void ironSourceLoadsShowsAndRecachesVideoAndInterstitial() {
        configure(IRONSRC);
        startMediation();
        // Both requests are recorded before either load comes back.
        assertEquals(List.of("Video:Requested", "Interstitial:Requested", "Video:Loaded", "Interstitial:Loaded"), drain());
        // params index 2 is the Video:Loaded callback, which carries the load time.
        assertTrue(params.get(2).containsKey("LoadTime"));
        assertTrue(NAZARASDK.Mediation.IronsrcAds.isAdReadyToShow(activity, null, 0));

        // After idling, the closed video is requested and loaded again, so isVideoAvailable is
        // true straight after the show.
        NAZARASDK.Mediation.IronsrcAds.showMIDAd(activity, "");
        idle();
        assertEquals(List.of("Video:ShowVideo", "Video:Started", "Video:Started", "Video:Gratified", "Video:Closed",
                "Video:Requested", "Video:Loaded"), drain());
        assertTrue(NAZARASDK.Mediation.IronsrcAds.isVideoAvailable());

        assertTrue(NAZARASDK.Mediation.IronsrcAds.isAdReady());
        // An interstitial show likewise leads to a new request and load after Closed.
        IronsrcManager.getInstance().showAd();
        idle();
        assertEquals(List.of("Interstitial:ShowAd", "Interstitial:Opened", "Interstitial:Closed",
                "Interstitial:Requested", "Interstitial:Loaded"), drain());
        assertTrue(NAZARASDK.Mediation.IronsrcAds.isAdReady());

        // the 16 callbacks and the 2 shows
        List<String> funnel = funnelActions();
        // 4 callbacks at start, 7 from the video show and 5 from the interstitial show make the
        // 16; the two show calls each add one opportunityShown.
        assertEquals(18, funnel.size());
        assertEquals(2, Collections.frequency(funnel, "opportunityShown"));
    }

    @Test
    public void failedNetworkHandsOverAndRetriesFromTheTopUntilSpent() {
        // retry_video 1 allows one retry after the first failed request; no ironsrc entry is
        // given, so IronSource is set up by hand below.
        configure("{\"name\":\"sequential\",\"enable\":true,\"sequential\":false,\"retry_video\":1}");
        // With an empty key at priority 0 IronSource fails to init, as the Error_Msg below shows.
        IronsrcManager.getInstance().enable("", false, false);
        IronsrcManager.getInstance().setPriorities(0, 0, false);
        startMediation();
        // the first request and one retry from priority 0, each failing; then the round stops
        assertEquals(List.of("Video:Requested", "Video:Fail to Load", "Video:Requested", "Video:Fail to Load"), drain());
        // params index 1 is the first Fail to Load callback.
        assertTrue(params.get(1).get("Error_Msg").startsWith("Failed to Init "));

        // With the one retry spent, a further cache request asks no network and records nothing.
        MediationManager.getInstance().cacheVideo(1);
        idle();
        assertEquals(List.of(), drain());

        // a load resets the count (IronsrcManager calls this on "Loaded")
        MediationManager.getInstance().resetRetryVideo();
        // After the reset the cache request reaches IronSource again and fails once more.
        MediationManager.getInstance().cacheVideo(1);
        idle();
        assertEquals(List.of("Video:Requested", "Video:Fail to Load"), drain());
    }

    @Test
    public void activeSubscriptionKeepsInterstitialsOff() {
        // Sets the flag that ManageInstallReceiver.checkAppSubscription reads, before the config
        // is applied.
        app.getSharedPreferences("nordedexSDKPrefs", Context.MODE_PRIVATE).edit().putBoolean("APP_SUBSCRIPTION", true).apply();
        configure(IRONSRC);
        startMediation();
        // Only the video side runs; no interstitial is requested.
        assertEquals(List.of("Video:Requested", "Video:Loaded"), drain());
        assertFalse(NAZARASDK.Mediation.IronsrcAds.isAdReady());
    }

    @Test
    public void sequentialModeCachesOnlyFromMediationAtPriorityZero() {
        // Sequential mode with IronSource at priority 1 rather than 0.
        configure("{\"name\":\"sequential\",\"enable\":true},"
                + "{\"name\":\"ironsrc\",\"enable\":true,\"key\":\"k\",\"priority\":1}");
        // without an activity IronSource's init fails, and the round does not ask it
        MediationManager.getInstance().init(null, recorder, recorder);
        assertEquals(List.of(), drain());
        // With an activity the request is recorded during init itself; the load comes only once
        // the looper idles.
        MediationManager.getInstance().init(activity, recorder, recorder);
        assertEquals(List.of("Video:Requested"), drain());
        idle();
        assertEquals(List.of("Video:Loaded"), drain());
    }

    @Test
    public void sequentialVideoCloseLeavesTheInterstitialRetry() {
        // Sequential mode with retry_interstitial 1, plus the IronSource entry at priority 0.
        configure("{\"name\":\"sequential\",\"enable\":true,\"retry_interstitial\":1}," + IRONSRC);
        startMediation();
        NAZARASDK.Mediation.IronsrcAds.showMIDAd(activity, "");
        idle();
        // Discards the video show's events so only the interstitial ones are compared.
        drain();
        // an interstitial request handed over past the last priority still starts again from the top
        IronsrcManager.getInstance().showAd();
        MediationManager.getInstance().cacheAds(1);
        // Without idling, only the show and the new request are recorded; any load would come
        // later.
        assertEquals(List.of("Interstitial:ShowAd", "Interstitial:Requested"), drain());
    }

    @Test
    public void videoAdManagerShowsIronSourceVideo() {
        configure(IRONSRC);
        VideoAdManager.getInstance().init(activity, null);
        // Before mediation has loaded anything, VideoAdManager reports no video.
        assertFalse(VideoAdManager.getInstance().isVideoAvailable());
        startMediation();
        assertTrue(VideoAdManager.getInstance().isVideoAvailable());

        VideoAdManager.getInstance().show();
        idle();
        assertTrue(events.containsAll(List.of("Video:ShowVideo", "Video:Gratified", "Video:Closed")));
        // The video is recached after closing, so it is available again.
        assertTrue(VideoAdManager.getInstance().isVideoAvailable());
    }

    @Test
    public void ironSourceNetworkLoadsAndShowsVideo() {
        // IronSourceNetwork used alone, outside MediationManager.
        IronSourceNetwork network = IronSourceNetwork.getInstance();
        network.enable("k");
        network.initIronSource(activity);
        // Availability appears only once the looper idles.
        assertFalse(network.isVideoAvailable());
        idle();
        assertTrue(network.isVideoAvailable());
        assertTrue(network.isAdReady());
        network.cacheVideo();
        // Caching while a video is ready keeps it available.
        assertTrue(network.isVideoAvailable());

        network.showVideo();
        // Showing uses up the video at once; it is available again only after the looper idles.
        assertFalse(SupersonicFactory.getInstance().isRewardedVideoAvailable());
        idle();
        assertTrue(network.isVideoAvailable());
    }

    @Test
    public void adsFunnelClosesFirstRequestRoundAndChecksOncePerShow() {
        configure(IRONSRC + ",{\"name\":\"zaprads\",\"enable\":true,\"key\":\"z\",\"priority\":1}");
        MediationManager.getInstance().init(activity, recorder, recorder);
        // Both enabled entries count as active video networks.
        assertEquals(2, MediationManager.getInstance().activeVideoNetwork);
        // Clears pending events so the funnel reads below start empty.
        TreasureData.sharedInstance().uploadEvents();
        AdsFunnel funnel = AdsFunnel.getInstance();

        // The first check for zaprads answers false and a second true; no event is logged while
        // ironsrc has not yet reported.
        assertFalse(funnel.checkForFirstRequestSend("zaprads", 1));
        assertTrue(funnel.checkForFirstRequestSend("zaprads", 1));
        assertEquals(List.of(), funnelActions());
        // Once ironsrc reports too, a single event lists both networks in ads_network, each
        // followed by a slash, in either order.
        assertFalse(funnel.checkForFirstRequestSend("ironsrc", 0));
        List<Map<String, Object>> rows = TreasureData.sharedInstance().getEvents("funnel");
        assertEquals(1, rows.size());
        String networks = (String) rows.get(0).get("ads_network");
        assertTrue(networks.equals("zaprads/ironsrc/") || networks.equals("ironsrc/zaprads/"));
        assertFalse(funnel.checkForFirstRequestSend("zaprads", 1));
        TreasureData.sharedInstance().uploadEvents();

        // Spots log an opportunitycheck once per type until a show of that type: the second video
        // spot adds nothing, the interstitial spot adds one, the video show logs opportunityToShow
        // and re-arms only video, so the next video spot logs again and the second interstitial
        // spot does not.
        funnel.adsSpotLogEvent(AdsFunnel.videoNetwork, funnel.TYPE_VIDEO);
        funnel.adsSpotLogEvent(AdsFunnel.videoNetwork, funnel.TYPE_VIDEO);
        funnel.adsSpotLogEvent(AdsFunnel.interstitialNetwork, funnel.TYPE_INTERSTITIAL);
        funnel.adsShowLogEvent(AdsFunnel.videoNetwork, funnel.TYPE_VIDEO);
        funnel.adsSpotLogEvent(AdsFunnel.videoNetwork, funnel.TYPE_VIDEO);
        funnel.adsSpotLogEvent(AdsFunnel.interstitialNetwork, funnel.TYPE_INTERSTITIAL);
        assertEquals(List.of("opportunitycheck", "opportunitycheck", "opportunityToShow", "opportunitycheck"), funnelActions());
        rows = TreasureData.sharedInstance().getEvents("funnel");
        // Row 1 is the interstitial check, the second event in the order above.
        assertEquals("Interstitial", rows.get(1).get("Ad type"));
        assertTrue(((String) rows.get(1).get("Ad Network")).contains("ironsrc/false/0//"));
    }
}
