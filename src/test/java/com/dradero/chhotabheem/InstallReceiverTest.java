/*
 * Sends one INSTALL_REFERRER broadcast to the app's own package and checks that two receivers each
 * kept the referrer: one in the nordedexSDKPrefs preferences under INSTALL_REFERRER, the keys
 * ManageInstallReceiver writes, and InstallReferrerReceiver behind its own getReferrer. Idling the
 * main looper is what delivers the broadcast before the checks run.
 */
package com.dradero.chhotabheem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dradero.tlplib.referrer.InstallReferrerReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallReceiverTest {
    @Test
    public void bothReceiversKeepTheReferrer() {
        Application app = RuntimeEnvironment.getApplication();
        String referrer = "utm_source=play&utm_campaign=launch";
        // setPackage limits delivery to this app's receivers.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(app.getPackageName()).putExtra("referrer", referrer));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(referrer, app.getSharedPreferences("nordedexSDKPrefs", Context.MODE_PRIVATE)
                .getString("INSTALL_REFERRER", null));
        assertEquals(referrer, InstallReferrerReceiver.getReferrer(app));
    }
}
