/*
 * Robolectric tests of the in-app message flow: a Bundle of message keys is stored through
 * InAppMessenger, showIfEligible is asked for a screen name, and after a delay
 * RocqInappMessageActivity is started with the message, whose button opens a URL and finishes it.
 * Helpers advance the paused main looper by a set number of milliseconds and walk the view tree to
 * find texts, the button and the close icon. The tests pin the delays, the expiry check, the
 * home-screen filter and the clearing of the stored message once it is shown.
 */
package com.dq.rocq.inapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dq.rocq.storage.InAppStorage;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InAppMessageTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Extras come as key, value pairs, so their count must be even. Each step uses a new
	 * InAppMessenger, so the only state passed from storing to showing is what storeBundle keeps
	 * for the app.
	 */
	private void storeAndShow(String screenName, String... extras) {
		Bundle bundle = new Bundle();
		for (int i = 0; i < extras.length; i += 2) {
			bundle.putString(extras[i], extras[i + 1]);
		}
		new InAppMessenger().storeBundle(app, bundle);
		new InAppMessenger().showIfEligible(screen, screenName);
	}

	/**
	 * Advances the paused main looper by exactly millis and returns the next activity the app
	 * started, or null; successive calls add up, so 4999 then 1 reaches the 5000 ms mark.
	 */
	private Intent startedAfter(long millis) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
		return shadowOf(app).getNextStartedActivity();
	}

	/**
	 * Builds and fully starts the message activity for the intent, so its views exist before they
	 * are searched.
	 */
	private static RocqInappMessageActivity open(Intent intent) {
		return Robolectric.buildActivity(RocqInappMessageActivity.class, intent).setup().get();
	}

	/**
	 * Depth-first list of a view and all its descendants, the root first.
	 */
	private static List<View> views(View view) {
		List<View> all = new ArrayList<>(List.of(view));
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			all.addAll(views(((ViewGroup) view).getChildAt(i)));
		}
		return all;
	}

	/**
	 * First view of the given class in the activity's window, in depth-first order, or null when
	 * there is none.
	 */
	private static <T extends View> T find(Activity activity, Class<T> type) {
		for (View view : views(activity.getWindow().getDecorView())) {
			if (type.isInstance(view)) {
				return type.cast(view);
			}
		}
		return null;
	}

	@Test
	public void storedMessageShowsAfterFiveSecondsAndItsButtonOpensUrlAndCloses() {
		storeAndShow(null, "rq_in_title", "Hello", "rq_in_msg", "Welcome back", "rq_btn_text", "Open",
				"rq_in_url", "https://shop.example/");
		// Nothing has started at 4999 ms; the next call's extra 1 ms reaches 5000 and the message
		// activity appears.
		assertNull(startedAfter(4999));
		Intent shown = startedAfter(1);
		assertEquals(RocqInappMessageActivity.class.getName(), shown.getComponent().getClassName());
		// Starting the message clears the stored copy, so it cannot be shown a second time.
		assertNull(new InAppStorage(app).getMessage());

		RocqInappMessageActivity activity = open(shown);
		List<String> texts = new ArrayList<>();
		for (View view : views(activity.getWindow().getDecorView())) {
			if (view instanceof TextView) {
				texts.add(((TextView) view).getText().toString());
			}
		}
		assertTrue(texts.toString(), texts.containsAll(List.of("Hello", "Welcome back", "Open")));
		// The click starts an ACTION_VIEW for rq_in_url and finishes the activity.
		find(activity, Button.class).performClick();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("https://shop.example/", opened.getDataString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void expiredIsClearedAndUrlShowsAfterTwoSecondsOnAnyScreen() {
		// An rq_ed of 1 counts as expired: the stored message is gone at once and nothing starts
		// even after 10 s.
		storeAndShow(null, "url", "https://a.example/", "rq_ed", "1");
		assertNull(new InAppStorage(app).getMessage());
		assertNull(startedAfter(10000));

		// With the large rq_ed the message is not expired; carrying only a url, it starts after
		// 2000 ms, and the screen name passed does not matter.
		storeAndShow("any.Screen", "url", "https://a.example/", "rq_ed", "4102444800000");
		assertNull(startedAfter(1999));
		assertNotNull(startedAfter(1));
	}

	@Test
	public void homeScreenMessageShowsOnlyOnThatScreen() {
		String home = RocqInappMessageActivity.class.getName(); // a declared activity
		// rq_in_pg names the screen the message waits for, so on another screen it stays stored
		// and nothing starts; rq_in_td of 3 gives the 3000 ms delay checked below.
		storeAndShow("other.Screen", "rq_in_pg", home, "rq_in_td", "3");
		assertNull(startedAfter(10000));
		assertNotNull(new InAppStorage(app).getMessage());

		// The message stored above now matches the screen name and starts at 3000 ms, not at 2999.
		new InAppMessenger().showIfEligible(screen, home);
		assertNull(startedAfter(2999));
		assertNotNull(startedAfter(1));

		// a name that is no declared activity falls back to the screen the manifest names
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
				.putString("rocq_homescreen", home);
		// not.Declared names no activity, so the rocq_homescreen meta-data set just above to home
		// takes its place, and showing on home starts it within 2000 ms.
		storeAndShow(home, "rq_in_pg", "not.Declared");
		assertNotNull(startedAfter(2000));
	}

	@Test
	public void closeIconClosesAndButtonFallsBackToUrl() {
		Intent intent = new Intent(app, RocqInappMessageActivity.class)
				.putExtra("jsonObj", "{\"url\":\"https://a.example/\",\"rq_btn_text\":\"Go\"}");
		// The message goes straight in as JSON in the jsonObj extra, with no storing step.
		RocqInappMessageActivity closed = open(intent);
		// The close icon finishes the activity without starting anything.
		find(closed, CloseIconView.class).performClick();
		assertTrue(closed.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());

		// With no rq_in_url the button opens the plain url key instead.
		find(open(intent), Button.class).performClick();
		assertEquals("https://a.example/", shadowOf(app).getNextStartedActivity().getDataString());
	}
}
