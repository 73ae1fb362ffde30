/*
 * Runs once per process as the Application subclass, so Android executes onCreate before any
 * activity, service or receiver of the app is created. It reads several string resources by name,
 * splices some of them into a JSON configuration string, and hands that string together with the
 * app_secret resource to NAZARASDK.init in one HashMap. Version and base URL are set on NAZARASDK
 * only after init has run. Facebook SDK setup comes last, inside its own try block, so an
 * exception there is logged and does not stop the application from starting.
 */
package in.co.cc.nsdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;

import in.co.cc.nsdk.analytics.FlurryAnalyticsManager;
import in.co.cc.nsdk.utils.ViewUtil;

import java.util.HashMap;

public class NordedexUnityApplication extends Application{
	/**
	 * Application context, used here only to resolve resource ids by name.
	 */
	private Context mContext;
	@Override
	public void onCreate() {
		super.onCreate();
		mContext = getApplicationContext();
		// Called before any configuration is read or the SDK is initialised, so the setting is in
		// place for everything that follows.
		FlurryAnalyticsManager.enableLogBeforeInit(true);

		// Each value is looked up by name with type "string" through ViewUtil.getResId and then
		// read with getString, so the resource names must exist in the app's string resources.
		final String flurry_enable = getResources().getString(ViewUtil.getResId(mContext, "flurry_enable","string"));
		final String flurry_app_key = getResources().getString(ViewUtil.getResId(mContext, "flurry_app_key","string"));
		// The two enable values are spliced into the JSON without quotes, so each resource must
		// hold a JSON literal, for example true, which yields "enable":true.
		final String td_enable =  getResources().getString(ViewUtil.getResId(mContext, "td_enable","string"));
		final String td_key = getResources().getString(ViewUtil.getResId(mContext, "td_key","string"));
		final String td_db_name = getResources().getString(ViewUtil.getResId(mContext, "td_db_name","string"));
		final String td_table_name = getResources().getString(ViewUtil.getResId(mContext, "td_table_name","string"));

		// Initial SDK configuration; the Flurry and Treasure Data entries are filled from string resources.
		String INITIAL_CONFIG = "{\"achievement\":{\"ids\":[{\"key\":\"abcd\"},{\"key\":\"bcda\"}]},\"ad\":{\"incentive\":[{\"enable\":false,\"key\":\"abcd\",\"key2\":\"abcd\",\"name\":\"pokkt\"},{\"enable\":false,\"key\":\"abcd\",\"key2\":\"abcd\",\"name\":\"ironsrc\"},{\"enable\":true,\"key\":\"abcd\",\"key2\":\"abcd\",\"name\":\"admob\"},{\"enable\":false,\"key\":\"abcd\",\"key2\":\"abcd\",\"name\":\"unityads\"},{\"enable\":true,\"key\":\"abcd\",\"key2\":\"abcd\",\"name\":\"zaprads\"},{\"enable\":false,\"key\":\"abcd\",\"key2\":\"abcd\",\"name\":\"seventynine\"},{\"name\":\"bee7\",\"enable\":false,\"key\":\"YOUR_BEE7_KEY\"}],\"mediation\":[{\"attributes\":{\"between_ad\":{\"id\":\"YOUR_VSERVE_BETWEEN_AD_ID\",\"type\":\"interstitial\"},\"end_ad\":{\"id\":\"YOUR_VSERVE_BANNER_AD_ID\",\"type\":\"banner\"},\"start_ad\":{\"id\":\"YOUR_VSERVE_BANNER_AD_ID\",\"type\":\"banner\"},\"incentive_video\": {\"id\": \"YOUR_VSERVE_VIDEO_AD_ID\",\"type\": \"video\",\"sec_delay\": \"10\",\"did_failed_cache\": \"false\"}},\"priority\":0,\"enable\":false,\"name\":\"VSERVE\"},{\"attributes\":{\"between_ad\":{\"id\":\"YOUR_BETWEEN_AD_ID\",\"type\":\"interstitial\"},\"end_ad\":{\"id\":\"YOUR_END_AD_ID\",\"type\":\"banner\"},\"start_ad\":{\"id\":\"YOUR_START_AD_ID\",\"type\":\"banner\"}},\"priority\":0,\"enable\":false,\"name\":\"ADMOB\"},{\"attributes\":{\"between_ad\":{\"id\":\"YOUR_BETWEEN_AD_ID\",\"type\":\"interstitial\"},\"end_ad\":{\"id\":\"YOUR_END_AD_ID\",\"type\":\"banner\"},\"start_ad\":{\"id\":\"YOUR_START_AD_ID\",\"type\":\"banner\"}},\"priority\":0,\"enable\":false,\"name\":\"VENISO\"}]},\"analytics\":[{\"enable\":"+flurry_enable+",\"key\":\""+ flurry_app_key +"\",\"name\":\"FLURRY\"},{\"enable\":false,\"key\":\"YOUR_APPSFLYER_KEY\",\"name\":\"APPSFLYER\"},{\"enable\":"+td_enable+",\"databaseName\":\""+td_db_name+"\",\"tableName\":\""+td_table_name+"\",\"key\":\""+td_key+"\",\"name\":\"TREASUREDATA\"},{\"enable\":false,\"key\":\"abcd\",\"name\":\"GOOGLE\"}],\"in_app_purchase\":{\"enable\":false,\"price_points\":[{\"key\":\"abcd\"},{\"key\":\"bcda\"}],\"product_ids\":[{\"key\":\"abcd\"},{\"key\":\"bcda\"}],\"secret_key\":\"abcd\"},\"leaderboard\":[{\"id\":\"abcd\"}],\"o_auth\":{\"facebook\":{\"app_id\":\"YOUR_FACEBOOK_APP_ID\",\"scope\":\"email,user_friends,public_profile,publish_actions\"},\"google\":{\"client_id\":\"YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com\",\"client_secret\":\"YOUR_GOOGLE_CLIENT_SECRET\",\"scope\":\"https://www.googleapis.com/auth/userinfo.email https://www.googleapis.com/auth/userinfo.profile https://www.googleapis.com/auth/plus.me https://www.googleapis.com/auth/games\"}},\"push\":[{\"enable\":false,\"key\":\"abcd\",\"name\":\"parse\",\"secret\":\"abcd\",\"sender_id\":\"abcd\"},{\"enable\":true,\"name\":\"gcm\",\"sender_id\":\"YOUR_GCM_SENDER_ID\"}],\"try_n_buy\":{\"content_id\":\"abcd\",\"enable\":false,\"free_number\":3,\"messages\":{\"purchaseButton\":\"Buy\",\"purchaseOrAdButtonAd\":\"Continue with Ad\",\"purchaseOrAdButtonPurchase\":\"Buy\",\"purchaseOrAdText\":\"Buy or play with ad\",\"purchaseOrAdTitle\":\"Trial expired\",\"purchaseText\":\"Buy this game for 99Rs\",\"purchaseTitle\":\"Buy\"},\"multiplier\":2,\"price\":99,\"purchasewindowcount\":4,\"trail_type\":\"LEVEL\"}}";

		// Set before init so the chosen level already applies to the calls below.
		NAZARASDK.Logger.setLogLevel(Log.INFO);

		// The secret and the whole configuration travel to init as entries of this one string map.
		HashMap<String, String> map = new HashMap<String, String>();
		String app_secret = getResources().getString(ViewUtil.getResId(mContext, "app_secret","string"));
		// Logs only that the secret was read, never its value.
		Log.e("NSDK","====== Application app_secret loaded");
		map.put("x-nordedex-app-secret-key", app_secret);
		map.put("AppConfig_INITIAL_CONFIG", INITIAL_CONFIG);
		// Passes the Application itself, whose context lives as long as the process.
		NAZARASDK.init(NordedexUnityApplication.this, map);
		// These calls follow init and act on the SDK it set up.
		NAZARASDK.App.updateVersion("1.00");
		NAZARASDK.URL.changeBaseURL("https://gateway.example/api/v1");
		// Any Exception from the Facebook calls is caught and logged under the NSDK tag, so the
		// SDK setup above stays in effect and onCreate returns normally.
		try {
			FacebookSdk.sdkInitialize(this.getApplicationContext());
			// The logger is created from this Application and then used for the explicit
			// activation event below.
			AppEventsLogger logger =  AppEventsLogger.newLogger(this);
			AppEventsLogger.activateApp(this);
			logger.logEvent("fb_mobile_activate_app");
			FacebookSdk.setIsDebugEnabled(true);
			FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
		}catch (Exception e){
			Log.e("NSDK","Excpetion in facebook "+e.toString());
		}
	}
}
