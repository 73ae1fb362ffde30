/*
 * Robolectric tests of GCM handling: intents shaped like GCM broadcasts are either handled by
 * RocqGcmIntentService directly or routed through the app's receiver, and the posted
 * notifications, the stored registration id and the stored in-app message are then checked.
 * AsyncTasks are queued in a list rather than run, so each test decides whether the image load
 * runs; the push response is never run, which leaves the wake lock of a receiver-routed rq_disp
 * broadcast still held.
 */
package com.dq.rocq.push;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dq.rocq.RocqAnalytics;
import com.dq.rocq.storage.InAppStorage;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class RocqPushTest {

	/**
	 * Actions of GCM's message and registration broadcasts.
	 */
	private static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	private static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Runnables of AsyncTasks queued by the code under test, in submission order; only the test
	 * itself runs them.
	 */
	private final List<Runnable> asyncTasks = new ArrayList<>();

	@Before
	public void holdAsyncTasks() {
		// Image loads and the push response wait here; a test runs only the ones it needs.
		ShadowPausedAsyncTask.overrideExecutor(asyncTasks::add);
	}

	/**
	 * Builds a broadcast for the action with the app's package as category and extras given as
	 * key, value pairs, so their count must be even.
	 */
	private Intent gcm(String action, String... extras) {
		Intent intent = new Intent(action).addCategory(app.getPackageName());
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return intent;
	}

	/**
	 * Creates the service and runs its intent handling synchronously on the test thread, bypassing
	 * the receiver.
	 */
	private void handle(Intent intent) {
		Robolectric.buildIntentService(RocqGcmIntentService.class, intent).create().handleIntent();
	}

	/**
	 * Every notification currently posted through the shadowed NotificationManager.
	 */
	private List<Notification> posted() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/**
	 * A missing extra comes back as the string "null", so a failed comparison still shows a value.
	 */
	private static String extra(Notification n, String key) {
		return String.valueOf(n.extras.getCharSequence(key));
	}

	/** Sends the broadcast through RocqGcmReceiver and handles the service intent that it starts. */
	private void viaReceiver(Intent broadcast) {
		shadowOf(app).clearStartedServices(); // the app's own GCM REGISTER at start
		// Idling the main looper afterwards is what delivers the broadcast to the receiver.
		app.sendOrderedBroadcast(broadcast, null);
		shadowOf(getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		// The receiver must have started RocqGcmIntentService; its intent is then handled here in
		// place of a real service start.
		assertEquals(RocqGcmIntentService.class.getName(), started.getComponent().getClassName());
		handle(started);
	}

	@Test
	public void dispBroadcastReachesServiceAndPostsNotification() {
		// rq_disp asks for a display notification; rq_param is JSON whose keys become extras of
		// the content intent, as coupon shows below.
		viaReceiver(gcm(RECEIVE, "messageType", "rq_disp", "title", "Sale", "message", "Half price",
				"url", "https://shop.example/sale", "rq_param", "{\"coupon\":\"HALF\"}"));
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld()); // until the push response is sent

		assertEquals(1, posted().size());
		Notification n = posted().get(0);
		assertEquals("Sale", extra(n, Notification.EXTRA_TITLE));
		assertEquals(Notification.BigTextStyle.class.getName(), n.extras.getString(Notification.EXTRA_TEMPLATE));
		assertEquals("Half price", extra(n, Notification.EXTRA_BIG_TEXT));
		// The small icon is the app's rocq_notification_icon drawable, looked up by name, and must
		// exist.
		int icon = app.getResources().getIdentifier("rocq_notification_icon", "drawable", app.getPackageName());
		assertTrue(icon != 0);
		assertEquals(icon, n.getSmallIcon().getResId());
		// The content intent opens the url and carries the title and each rq_param key as extras.
		Intent content = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, content.getAction());
		assertEquals("https://shop.example/sale", content.getDataString());
		assertEquals("Sale", content.getStringExtra("title"));
		assertEquals("HALF", content.getStringExtra("coupon"));
	}

	@Test
	public void registrationStoresRemovesOrOnlyLogs() {
		// A registration_id is stored, an error leaves the stored id as it was, and unregistered
		// removes it.
		handle(gcm(REGISTRATION, "registration_id", "reg-1"));
		assertEquals("reg-1", RocqAnalytics.getPushRegistrationId(app));
		handle(gcm(REGISTRATION, "error", "SERVICE_NOT_AVAILABLE"));
		assertEquals("reg-1", RocqAnalytics.getPushRegistrationId(app));
		handle(gcm(REGISTRATION, "unregistered", app.getPackageName()));
		assertNull(RocqAnalytics.getPushRegistrationId(app));
	}

	@Test
	public void dispWithoutTitleUsesAppLabelAndBigPictureWhenImageLoads() throws Exception {
		// A real 2x2 PNG gives the image load a readable file URI.
		File png = File.createTempFile("rocq", ".png");
		png.deleteOnExit();
		ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB), "png", png);
		handle(gcm(RECEIVE, "messageType", "rq_disp", "message", "New", "url", "https://shop.example/",
				"rq_image", png.toURI().toString()));
		// With rq_image set, nothing is posted until the queued load runs.
		assertTrue(posted().isEmpty());
		asyncTasks.get(0).run(); // the image load; the push response after it is never run
		shadowOf(getMainLooper()).idle();

		// Without a title extra the app's label is used, and the loaded image switches the style
		// to BigPictureStyle.
		Notification n = posted().get(0);
		assertEquals(app.getPackageManager().getApplicationLabel(app.getApplicationInfo()).toString(),
				extra(n, Notification.EXTRA_TITLE));
		assertEquals(Notification.BigPictureStyle.class.getName(), n.extras.getString(Notification.EXTRA_TEMPLATE));
	}

	@Test
	public void pingPostsNothingPlainMessagePostsInAppTypeIsStored() throws Exception {
		// A ping posts no notification.
		handle(gcm(RECEIVE, "messageType", "rq_ping", "timestamp", "1"));
		assertTrue(posted().isEmpty());
		// A lone rq_message posts its text as the notification text.
		viaReceiver(gcm(RECEIVE, "rq_message", "Hello"));
		assertEquals("Hello", extra(posted().get(0), Notification.EXTRA_TEXT));
		// Unlike the rq_disp case, the wake lock taken for this broadcast is no longer held once
		// the plain message is handled.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		// A ping whose rq_msgtype is rq_in_c is kept in InAppStorage as JSON of its keys instead
		// of being posted.
		handle(gcm(RECEIVE, "messageType", "rq_ping", "rq_msgtype", "rq_in_c", "rq_in_title", "Hi"));
		assertEquals("Hi", new JSONObject(new InAppStorage(app).getMessage()).getString("rq_in_title"));
	}
}
