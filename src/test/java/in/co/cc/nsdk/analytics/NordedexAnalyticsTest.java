/*
 * Checks that the NordedexAnalytics singleton hands sessions and events to Flurry and
 * TreasureData. Starting a session turns the Flurry session on. logEvent and TDLogEvent both add
 * events to the "nordedex_events" TreasureData table, and FlurryLogEvent reaches Flurry only.
 * logEventWithCallback writes to the table it is given and reports success through its callback.
 * stopSession ends the Flurry session and empties both tables. The second test calls
 * disableAllAnalytics, then checks that no later call reaches either provider and that the
 * instance reports itself disabled.
 */
package in.co.cc.nsdk.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.flurry.android.FlurryAgent;
import com.treasuredata.android.TDCallback;
import com.treasuredata.android.TreasureData;

import in.co.cc.nsdk.NAZARASDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NordedexAnalyticsTest {
    /**
     * The TreasureData table that logEvent and TDLogEvent write to when no table is named.
     */
    private static final String TABLE = "nordedex_events";
    private final NordedexAnalytics analytics = NordedexAnalytics.getInstance();

    private static HashMap<String, String> map(String k, String v) {
        HashMap<String, String> m = new HashMap<>();
        m.put(k, v);
        return m;
    }

    /**
     * The tests rely on getEvents returning the events the table holds, in the order they were
     * added.
     */
    private static List<Map<String, Object>> events(String table) {
        return TreasureData.sharedInstance().getEvents(table);
    }

    @Test
    public void forwardsSessionsEventsAndCallbacksToTheEnabledProviders() {
        // setup() drives the Activity through create, start and resume, so the session calls get a
        // live Activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        analytics.startSession(activity, "device");
        assertTrue(FlurryAgent.isSessionActive());

        // A null third argument still sends the event to both providers: Flurry keeps the name and
        // params, and TreasureData keeps it as the first of two events.
        analytics.logEvent("level_won", map("level", "3"), null);
        assertEquals("level_won", FlurryAgent.getLastEventName());
        assertEquals(map("level", "3"), FlurryAgent.getLastEventParams());
        // Going through the NAZARASDK facade lands in the same table, with the params stored
        // beside "eventName", so "item" reads back as "sword".
        NAZARASDK.Analytics.TDLogEvent("purchase", map("item", "sword"));
        List<Map<String, Object>> kept = events(TABLE);
        assertEquals(2, kept.size());
        assertEquals("level_won", kept.get(0).get("eventName"));
        assertEquals("purchase", kept.get(1).get("eventName"));
        assertEquals("sword", kept.get(1).get("item"));

        // Only Flurry sees this event, so the table still holds two.
        analytics.FlurryLogEvent("flurry_only", map("k", "v"));
        assertEquals("flurry_only", FlurryAgent.getLastEventName());
        assertEquals(2, events(TABLE).size());

        final List<String> results = new ArrayList<>();
        // results is checked with no looper idle in between, so onSuccess must run before
        // logEventWithCallback returns.
        analytics.logEventWithCallback("other_table", new HashMap<String, Object>(), new TDCallback() {
            public void onSuccess() { results.add("ok"); }
            public void onError(String code, Exception e) { results.add(code); }
        });
        assertEquals(1, results.size());
        assertEquals("ok", results.get(0));
        assertEquals(1, events("other_table").size());

        // Ending the session also empties both tables that took events.
        analytics.stopSession(activity, "device");
        assertFalse(FlurryAgent.isSessionActive());
        assertTrue(events(TABLE).isEmpty());
        assertTrue(events("other_table").isEmpty());
    }

    @Test
    public void nothingIsForwardedAfterDisableAllAnalytics() {
        NAZARASDK.Analytics.disableAllAnalytics();
        analytics.logEvent("after_disable");
        analytics.FlurryLogEvent("after_disable_flurry", null);
        NAZARASDK.Analytics.TDLogEvent("after_disable_td", null);
        analytics.logEvent(TABLE, new HashMap<String, Object>());
        // String.valueOf turns a null last event name into "null", so startsWith cannot throw.
        assertFalse(String.valueOf(FlurryAgent.getLastEventName()).startsWith("after_disable"));
        assertTrue(events(TABLE).isEmpty());
        assertFalse(analytics.isEnabled());
    }
}
