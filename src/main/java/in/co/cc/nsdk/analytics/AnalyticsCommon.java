package in.co.cc.nsdk.analytics;

import android.app.Activity;
import android.content.Context;

import com.treasuredata.android.TDCallback;

import java.util.Map;

/**
 * Contract each analytics provider implements so NordedexAnalytics can fan calls out to all of them;
 * a provider may leave any method as a no-op.
 */
public abstract class AnalyticsCommon {

	public abstract void init(final Context context, final String analyticsKey);

	public abstract void onPause();
	
	public abstract void onResume();
	
	public abstract void onStartSession(Activity activity, String analyticsKey, String deviceId);
	
	public abstract void onEndSession(Activity activity, String deviceId);
	
	public abstract void logEvent(String events);
	
	public abstract void logEvent(String eventName, Map<String, Object> eventParams);
	
	public abstract void logEventWithCallback(String eventName, Map<String, Object> eventParams, TDCallback callback);
	
	/**
	 * Only the first name in events is used by the Flurry implementation; an empty or null array
	 * logs nothing.
	 */
	public abstract void logEvent(Map<String, String> paramMap, String ... events);	
	
	public abstract void enableLog(boolean enable);
	


}
