/*
 * Feeds JSON app configs through AppConfigUtil.updateAppConfig and then reflectFromAppConfig, and
 * checks what each manager singleton reports afterward. The config covers ad networks under
 * "ad.incentive", the mediation flags in the "sequential" entry, analytics providers, gcm push,
 * leaderboard types in the static lTypes list and the evtenia keys. Networks that are left out,
 * disabled or keyless must stay off. dfp_cp is turned on by "key_version" rather than "key",
 * whatever the case of its name. Unparsable JSON must change nothing.
 */
package in.co.cc.nsdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import in.co.cc.nsdk.ad.admob.AdMobAdsManager;
import in.co.cc.nsdk.ad.dfp.DFPCrosspromoManager;
import in.co.cc.nsdk.ad.ironesrc.IronsrcManager;
import in.co.cc.nsdk.ad.mediation.MediationManager;
import in.co.cc.nsdk.ad.pokkt.PokktAdsManager;
import in.co.cc.nsdk.ad.unity.UnityAdsManager;
import in.co.cc.nsdk.ad.zapr.ZaprAdsManager;
import in.co.cc.nsdk.analytics.NordedexAnalytics;
import in.co.cc.nsdk.evtenia.EvteNiaManager;
import in.co.cc.nsdk.managers.SPManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppConfigUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Stores the config first and then applies it, the order every test uses.
     */
    private void apply(String config) {
        AppConfigUtil.updateAppConfig(app, config);
        AppConfigUtil.reflectFromAppConfig(app);
    }

    @Test
    public void updatedConfigIsApplied() {
        // A GCM id set beforehand must be cleared by the push entry. Clearing the started services
        // makes the next service read the one this config starts.
        SPManager.getInstance(app).setGCMId("old");
        shadowOf(app).clearStartedServices();
        // The "sequential" entry sets the mediation flags rather than a network. For ironsrc,
        // "priority" becomes the video priority 1 and "ads_priority" becomes 2.
        apply("{\"ad\":{\"incentive\":[{\"name\":\"sequential\",\"enable\":true,\"sequential\":true,\"cache_top_priority\":true},"
                + "{\"name\":\"ironsrc\",\"enable\":true,\"key\":\"IS\",\"priority\":1,\"ads_priority\":2,\"interstitial\":true}]},"
                + "\"analytics\":[{\"enable\":true,\"name\":\"FLURRY\",\"key\":\"F\"}],"
                + "\"push\":[{\"enable\":true,\"name\":\"gcm\",\"sender_id\":\"S2\"}],"
                + "\"leaderboard\":[{\"name\":\"weekly\",\"id\":\"L1\",\"title\":\"Week\"}],"
                + "\"evtenia\":{\"enable\":true,\"key\":\"E1\",\"key2\":\"E2\"}}");

        IronsrcManager ironsrc = IronsrcManager.getInstance();
        assertTrue(ironsrc.isEnabled());
        assertEquals(1, ironsrc.getVideoPriority());
        assertEquals(2, ironsrc.getAdsPriority());
        // AdMob and Zapr are not in the incentive list, so they end up off.
        assertFalse(AdMobAdsManager.getInstance().isEnabled());
        assertFalse(ZaprAdsManager.getInstance().isEnabled());
        assertTrue(MediationManager.getInstance().isSequential());
        assertTrue(MediationManager.getInstance().isCacheFromTop());

        assertTrue(NordedexAnalytics.getInstance().checkIsEnabled("FLURRY"));
        // Only FLURRY is listed, so TREASUREDATA reports disabled.
        assertFalse(NordedexAnalytics.getInstance().checkIsEnabled("TREASUREDATA"));

        assertNull(SPManager.getInstance(app).getGCMId());
        // The gcm entry's sender_id reaches the started service as its "sender" extra.
        assertEquals("S2", shadowOf(app).getNextStartedService().getStringExtra("sender"));

        // Each leaderboard entry becomes one lTypes item holding its id and title.
        assertEquals(1, AppConfigUtil.lTypes.size());
        assertEquals("L1", AppConfigUtil.lTypes.get(0).id);
        assertEquals("Week", AppConfigUtil.lTypes.get(0).title);

        EvteNiaManager evtenia = EvteNiaManager.getInstance();
        assertTrue(evtenia.isEnabled());
        assertEquals("E1", evtenia.getKey());
        assertEquals("E2", evtenia.getKey2());
    }

    @Test
    public void disabledOrKeylessEntriesLeaveTheirNetworkOff() {
        // admob is off through enable false and unityads through an empty key; pokkt and dfp_cp
        // are also expected off even though each has enable true and a key.
        apply("{\"ad\":{\"incentive\":[{\"name\":\"admob\",\"enable\":false,\"key\":\"A\"},"
                + "{\"name\":\"unityads\",\"enable\":true,\"key\":\"\"},{\"name\":\"pokkt\",\"enable\":true,\"key\":\"P\"},"
                + "{\"name\":\"dfp_cp\",\"enable\":true,\"key\":\"D\"}]}}");
        assertFalse(AdMobAdsManager.getInstance().isEnabled());
        assertFalse(UnityAdsManager.getInstance().isEnabled());
        assertFalse(PokktAdsManager.getInstance().isEnabled());
        assertFalse(DFPCrosspromoManager.getInstance().isEnabled());

        // The upper-case name still reaches the DFP manager, which turns on when given key_version
        // in place of key.
        apply("{\"ad\":{\"incentive\":[{\"name\":\"DFP_CP\",\"enable\":true,\"key_version\":\"D1\"}]}}");
        assertTrue(DFPCrosspromoManager.getInstance().isEnabled());
    }

    @Test
    public void unparsableConfigLeavesTheNetworksAsTheyWere() {
        // Truncated JSON: the test expects the earlier state to remain, with AdMob and Zapr on and
        // ironSource off.
        apply("{\"ad\":{\"incentive\":[oops");
        assertTrue(AdMobAdsManager.getInstance().isEnabled());
        assertTrue(ZaprAdsManager.getInstance().isEnabled());
        assertFalse(IronsrcManager.getInstance().isEnabled());
    }
}
