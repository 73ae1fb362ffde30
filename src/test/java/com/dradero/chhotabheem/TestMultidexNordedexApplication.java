/*
 * Runs before the real start in each test: it makes the ad-id service unbindable, then by
 * reflection sets each listed class's private static field of its own type, or of type Supersonic,
 * to null, empties AdsFunnel's two network lists, and only then calls the real onCreate. Every
 * lazily made singleton is thus rebuilt from the fresh config instead of carrying state from an
 * earlier test in the same JVM.
 */
package com.dradero.chhotabheem;

import static org.robolectric.Shadows.shadowOf;

import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;
import com.supersonicads.sdk.agent.SupersonicAdsAdvertiserAgent;
import com.treasuredata.android.TreasureData;

import in.co.cc.nsdk.ad.admob.AdMobAdsManager;
import in.co.cc.nsdk.ad.appnext.AppNextManager;
import in.co.cc.nsdk.ad.dfp.DFPAdsManager;
import in.co.cc.nsdk.ad.dfp.DFPCrosspromoManager;
import in.co.cc.nsdk.ad.dfp.DFPHTMLManager;
import in.co.cc.nsdk.ad.dfp.DFPManager;
import in.co.cc.nsdk.ad.ironesrc.IronsrcManager;
import in.co.cc.nsdk.ad.mediation.MediationManager;
import in.co.cc.nsdk.ad.mobvista.MobVistaManager;
import in.co.cc.nsdk.ad.networks.IronSourceNetwork;
import in.co.cc.nsdk.ad.nordedex_adfunnel.AdsFunnel;
import in.co.cc.nsdk.ad.pokkt.PokktAdsManager;
import in.co.cc.nsdk.ad.unity.UnityAdsManager;
import in.co.cc.nsdk.ad.videoad.VideoAdManager;
import in.co.cc.nsdk.ad.zapr.ZaprAdsManager;
import in.co.cc.nsdk.analytics.FlurryAnalyticsManager;
import in.co.cc.nsdk.analytics.NordedexAnalytics;
import in.co.cc.nsdk.analytics.TreasureDataAnalyticsManager;
import in.co.cc.nsdk.evtenia.EvteNiaManager;
import in.co.cc.nsdk.managers.SPManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The Application Robolectric starts in tests (Test + the manifest's class name): each test
 * starts the app as a new process would, with the SDK's singletons not yet made.
 */
public class TestMultidexNordedexApplication extends MultidexNordedexApplication {
    /**
     * Classes whose private static field of their own type holds a lazily made instance; a class
     * left out here keeps its instance across tests.
     */
    private static final Class<?>[] SINGLETONS = {SPManager.class, NordedexAnalytics.class, FlurryAnalyticsManager.class,
            TreasureDataAnalyticsManager.class, TreasureData.class, IronsrcManager.class, MediationManager.class,
            AdsFunnel.class, VideoAdManager.class, IronSourceNetwork.class, EvteNiaManager.class, SupersonicFactory.class,
            SupersonicAdsAdvertiserAgent.class, AdMobAdsManager.class, AppNextManager.class, DFPManager.class,
            DFPAdsManager.class, DFPCrosspromoManager.class, DFPHTMLManager.class, MobVistaManager.class,
            PokktAdsManager.class, UnityAdsManager.class, ZaprAdsManager.class};

    @Override
    public void onCreate() {
        // As on a device without Play services, the ad-id service Facebook binds is not there.
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        try {
            for (Class<?> c : SINGLETONS) {
                for (Field f : c.getDeclaredFields()) {
                    // The modifiers must be exactly private and static, so a final field or any
                    // other modifier bit does not match and is left alone; a field typed
                    // Supersonic is cleared as well, whatever class holds it.
                    if (f.getModifiers() == (Modifier.PRIVATE | Modifier.STATIC) && (f.getType() == c || f.getType() == Supersonic.class)) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            // Wraps the checked exception so it fails the start without changing onCreate's
            // signature.
            throw new IllegalStateException(e);
        }
        // These static lists are not singleton fields, so they are emptied directly.
        AdsFunnel.videoNetwork.clear();
        AdsFunnel.interstitialNetwork.clear();
        // Called last, so the real start sees only the cleared state.
        super.onCreate();
    }
}
