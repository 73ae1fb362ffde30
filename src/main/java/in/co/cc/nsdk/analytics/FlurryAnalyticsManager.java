/*
 * Adapts the Flurry SDK to the AnalyticsCommon contract as a lazily created singleton. Each Flurry
 * call is wrapped in a catch of Throwable, so SDK failures only print a stack trace and never
 * reach the caller. The Map<String, Object> overloads, onPause and onResume do nothing, so
 * Treasure Data shaped events never reach Flurry.
 */
package in.co.cc.nsdk.analytics;

import android.app.Activity;
import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.treasuredata.android.TDCallback;

import java.util.Map;

public class FlurryAnalyticsManager extends AnalyticsCommon {
	
	private static FlurryAnalyticsManager sInstance;
	private static Context mContext = null;
	
	private FlurryAnalyticsManager() {

	}

	public static FlurryAnalyticsManager getInstance() {

		if (sInstance == null) {
			sInstance = new FlurryAnalyticsManager();
		}
		return sInstance;
	}

	@Override
	public void init(Context context, String analyticsKey) {

		try {
			mContext = context;
			FlurryAgent.init(context, analyticsKey);
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	public static void setVersionName(String versionName) {
		FlurryAgent.setVersionName(versionName);
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onStartSession(Activity activity, String analyticsKey,
			String deviceId) {
		try {
			FlurryAgent.onStartSession(activity, analyticsKey);

		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onEndSession(Activity activity, String deviceId) {
		try {
			FlurryAgent.onEndSession(activity);

		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	@Override
	public void logEvent(String events) {
		
		try {
			FlurryAgent.onEvent(events);

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Only events[0] is sent, with paramMap as its parameters; further names are ignored, and a
	 * null or empty array logs nothing. NordedexAnalytics passes the event name as this single
	 * vararg.
	 */
	@Override
	public void logEvent(Map<String, String> paramMap,
			String... events) {
	
		try {
			// Log an event.
			if (events != null && events.length > 0) {
				FlurryAgent.onEvent(events[0],paramMap);

			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}
	
	@Override
	public void enableLog(boolean enable) {
		enableLogBeforeInit(enable);
	}

	/**
	 * Static so logging can be switched before any instance or init exists; enableLog simply
	 * delegates here.
	 */
	public static void enableLogBeforeInit(boolean enable) {

		try {
			FlurryAgent.setLogEnabled(enable);
			FlurryAgent.setLogEvents(enable);
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	@Override
	public void logEvent(String eventName, Map<String, Object> eventParams) {
		
	}

	@Override
	public void logEventWithCallback(String eventName,
			Map<String, Object> eventParams, TDCallback callback) {
		
	}


}
