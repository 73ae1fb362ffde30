/*
 * Checks the state the app's start leaves behind: the Application is a
 * MultidexNordedexApplication, SPManager holds the initial config JSON, and applying it has
 * switched on the listed ad networks and analytics, requested GCM registration and set the Flurry
 * version name. Each assertion reads a singleton the start filled in, so the result depends on
 * TestMultidexNordedexApplication having cleared them first.
 */
package com.dradero.chhotabheem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.flurry.android.FlurryAgent;

import in.co.cc.nsdk.ad.admob.AdMobAdsManager;
import in.co.cc.nsdk.ad.appnext.AppNextManager;
import in.co.cc.nsdk.ad.ironesrc.IronsrcManager;
import in.co.cc.nsdk.ad.pokkt.PokktAdsManager;
import in.co.cc.nsdk.ad.unity.UnityAdsManager;
import in.co.cc.nsdk.ad.zapr.ZaprAdsManager;
import in.co.cc.nsdk.analytics.NordedexAnalytics;
import in.co.cc.nsdk.managers.SPManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultidexNordedexApplicationTest {

    @Test
    public void startStoresAndAppliesTheInitialConfig() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MultidexNordedexApplication);

        String config = SPManager.getInstance(app).getAppConfigString();
        // The kept config is the raw JSON text, starting with its achievement section, and the
        // Flurry entry appears in it verbatim.
        assertTrue(config.startsWith("{\"achievement\""));
        assertTrue(config.contains("{\"enable\":true,\"key\":\"YOUR_FLURRY_APP_KEY\",\"name\":\"FLURRY\"}"));

        assertTrue(AdMobAdsManager.getInstance().isEnabled());
        assertTrue(ZaprAdsManager.getInstance().isEnabled());
        // Zapr is enabled with video priority 0; the other four networks checked below stay off.
        assertEquals(0, ZaprAdsManager.getInstance().getVideoPriority());
        assertFalse(IronsrcManager.getInstance().isEnabled());
        assertFalse(PokktAdsManager.getInstance().isEnabled());
        assertFalse(UnityAdsManager.getInstance().isEnabled());
        assertFalse(AppNextManager.getInstance().isEnabled());

        NordedexAnalytics analytics = NordedexAnalytics.getInstance();
        assertTrue(analytics.checkIsEnabled("FLURRY"));
        assertTrue(analytics.checkIsEnabled("TREASUREDATA"));
        assertFalse(analytics.checkIsEnabled("APPSFLYER"));
        // Treasure Data's table name comes from the config entry's tableName.
        assertEquals("nordedex_events", analytics.getTDTableName("TREASUREDATA"));

        // The start asks for GCM registration as a started service carrying the config's sender
        // id.
        Intent register = shadowOf(app).getNextStartedService();
        assertEquals("com.google.android.c2dm.intent.REGISTER", register.getAction());
        assertEquals("YOUR_GCM_SENDER_ID", register.getStringExtra("sender"));

        // The start hands FlurryAgent the version name 1.00.
        assertEquals("1.00", FlurryAgent.getVersionName());
    }
}
