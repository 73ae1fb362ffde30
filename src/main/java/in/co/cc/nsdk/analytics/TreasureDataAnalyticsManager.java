/*
 * Configures the Treasure Data SDK's shared instance during init and adds or uploads events
 * through it. Every static helper calls TreasureData.sharedInstance(), so they expect init to have
 * created that instance. Events added by logEvent and logEventWithCallback are sent when
 * onEndSession or an upload helper runs.
 */
package in.co.cc.nsdk.analytics;

import android.app.Activity;
import android.content.Context;

import com.treasuredata.android.TDCallback;
import com.treasuredata.android.TreasureData;

import in.co.cc.nsdk.utils.NLog;

import java.util.Map;

/**
 * Treasure Data adapter; its settings come from the matching NordedexAnalytics entry, not only from
 * the arguments.
 */
public class TreasureDataAnalyticsManager extends AnalyticsCommon {

	@Override
	public void init(final Context context, final String analyticsKey) {
		mContext = context;
		try{
		// Needs NordedexAnalytics.init to have set the provider list first, or this branch is
		// skipped and the shared instance is never created.
		if (NordedexAnalytics.getInstance().checkIsEnabled(
				AnalyticsType.Name.TREASUREDATA)) {
			NLog.v("********* Treasure Data enabled ********");
			String tdKey = NordedexAnalytics.getInstance().getAnalyticsKey(
					AnalyticsType.Name.TREASUREDATA);

			NLog.v("Treasure Data key loaded");
			String tdDatabaseName = NordedexAnalytics.getInstance()
					.getTDDatabaseName(AnalyticsType.Name.TREASUREDATA);
			NLog.e("Treasure Data :: Database Name :: " + tdDatabaseName);
			String tdTableName = NordedexAnalytics.getInstance().getTDTableName(AnalyticsType.Name.TREASUREDATA);
			NLog.e("Treasure Data :: Table Name :: " + tdTableName);
			// The analyticsKey argument goes to the encryption key and the looked-up tdKey to the
			// shared instance; with a single TREASUREDATA entry both are that entry's id. The
			// endpoint and encryption key are set before initializeSharedInstance, and
			// sharedInstance() is used only after it.
			TreasureData.initializeApiEndpoint("https://in.treasuredata.com");
			TreasureData.initializeEncryptionKey(analyticsKey);
			TreasureData.initializeSharedInstance(mContext, tdKey);
			TreasureData.sharedInstance().setDefaultDatabase(tdDatabaseName);
			enableLogging();
			enableDeviceInfoTD(); 
			// Each event then gets a unique id plus model, app and locale information appended
			// automatically.
			TreasureData.sharedInstance().enableAutoAppendUniqId();
			TreasureData.sharedInstance().enableAutoAppendModelInformation();
			TreasureData.sharedInstance().enableAutoAppendAppInformation();
			TreasureData.sharedInstance().enableAutoAppendLocaleInformation();
		}else
			NLog.v("********* Treasure Data not enabled ********");
		
		}catch(Throwable e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Set by init and read by checkFirstRun and the first-launch callback, so those need init to
	 * have run.
	 */
	private static Context mContext;
	private static TreasureDataAnalyticsManager sInstance;

	
	
	public static TreasureDataAnalyticsManager getInstance() {

		if (sInstance == null) {
			sInstance = new TreasureDataAnalyticsManager();
		}
		return sInstance;
	}
	

	public static boolean checkFirstRun() {
		return TreasureData.sharedInstance().isFirstRun(mContext);
	}

	/**
	 * The first-run flag is cleared, and events uploaded at once, only on success; on error the
	 * flag stays set, so checkFirstRun still reports a first run.
	 */
	public static void addFirstLaunchEvent(String tableName,
			Map<String, Object> eventParams) {
		TreasureData.sharedInstance().addEventWithCallback(
				tableName,
				eventParams,
				new TDCallback() {

					@Override
					public void onSuccess() {
						NLog.v("TreasureData.addFirstLaunchEvent:onSuccess:: addFirstLaunchEvent");
						TreasureData.sharedInstance().clearFirstRun(mContext);
						TreasureData.sharedInstance().uploadEvents();
					}

					@Override
					public void onError(String errorCode, Exception ex) {
						NLog.e("TreasureData.addFirstLaunchEvent::onError errorCode="
								+ errorCode + ", ex=" + ex);
					}
				});
	}


	public static void addEventTD(String tableName,
			Map<String, Object> eventParams) {
		TreasureData.sharedInstance().addEvent(tableName, eventParams);
	}

	public static void addEventCallBackTD(String tableName,
			Map<String, Object> eventParams,TDCallback callback) {
		TreasureData.sharedInstance().addEventWithCallback(tableName,
				eventParams, callback);
	}

	public static void uploadEventsTD() {
		TreasureData.sharedInstance().uploadEvents();
	}

	public static void uploadEventsCallBackTD(TDCallback callback) {
		TreasureData.sharedInstance().uploadEventsWithCallback(callback);
	}
	
	public static void enableDeviceInfoTD() {
		TreasureData.sharedInstance().enableAutoAppendUniqId();
		TreasureData.sharedInstance().enableAutoAppendModelInformation();
	}
	
	public static void startSessionTD(Context context) {
		 TreasureData.startSession(context);
	}
	
	public static void endSessionTD(Context context) {
		 TreasureData.endSession(context);

	}
	
	public static void enableLogging() {
		TreasureData.sharedInstance();
		TreasureData.enableLogging();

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
		
		
	}

	@Override
	public void onEndSession(Activity activity, String deviceId) {
		// Session end is where queued events get uploaded; onStartSession does nothing.
		uploadEventsTD();
	}

	
	/**
	 * Plain-name and vararg events are ignored here, so they reach only Flurry.
	 */
	@Override
	public void logEvent(String events) {
	
		
	}

	@Override
	public void logEvent(String tableName, Map<String, Object> eventParams) {
		// A null map is dropped silently rather than passed to the SDK.
		if (eventParams != null) {
			// Log an event.
			addEventTD(tableName, eventParams);
		}

	}

	@Override
	public void logEvent(Map<String, String> paramMap, String... events) {
		
		
	}

	@Override
	public void logEventWithCallback(String tableName,
			Map<String, Object> eventParams, TDCallback callback) {
		// With null eventParams nothing is added and the callback is never invoked.
		if (eventParams != null) {
			// Log an event.
			addEventCallBackTD(tableName, eventParams, callback);
		}
		
	}

	@Override
	public void enableLog(boolean enable) {
		
	}




	
}
