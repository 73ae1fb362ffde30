/*
 * Keeps the configured provider list and fans each analytics call out to the adapter resolved for
 * each entry. init must run first: it stores the list, maps each entry's name case-insensitively
 * to the Flurry or Treasure Data singleton, then initializes each resolved adapter. Entries with
 * unknown or empty names keep a null reference and are skipped by every later call. Each logging,
 * session and log-switch method first checks isInitialized, and the lookup helpers at the end read
 * the same list, including during the Treasure Data adapter's own init.
 */
package in.co.cc.nsdk.analytics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.treasuredata.android.TDCallback;

import in.co.cc.nsdk.constants.NordedexConstants;
import in.co.cc.nsdk.utils.NLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NordedexAnalytics {

	private static NordedexAnalytics sInstance;
	/**
	 * Null until init and again after disableAllAnalytics; it is the caller's own list, since init
	 * stores that reference and writes each entry's reference field.
	 */
	private ArrayList<AnalyticsType> mAnalyticsProviders = null;
	private Context mContext = null;

	
	private NordedexAnalytics() {
		
	}

	public static NordedexAnalytics getInstance() {
		if (sInstance == null) {
			sInstance = new NordedexAnalytics();
		}
		return sInstance;
	}

	/********************************************************************************
	 * Description - This method is used to initialize analytics
	 * 
	 * @param mContext
	 *            - application context
	 * @param analyticsProviders
	 *            - analytics to be initialized
	 *******************************************************************************/

	public void init(Context mContext, ArrayList<AnalyticsType> analyticsProviders) {
		// The list is replaced before the empty check, so an empty or null list still clears any
		// previous configuration.
		mAnalyticsProviders = analyticsProviders;
		this.mContext = mContext;
		if (mAnalyticsProviders == null || mAnalyticsProviders.size() < 1) {
			NLog.e("Empty init , no analytic found");
			return;
		}

		for (AnalyticsType at : mAnalyticsProviders) {
			if (TextUtils.isEmpty(at.name)) {
				NLog.e("Analytics name empty");
				continue;
			}
			
				// toUpperCase makes the match case-insensitive, e.g. "flurry" resolves to the
				// Flurry singleton. Two entries with the same name share one singleton, so it is
				// initialized twice and gets each fanned-out event twice.
				switch (at.name.toUpperCase()) {
				case AnalyticsType.Name.FLURRY:
					at.reference = FlurryAnalyticsManager.getInstance();
					break;

				case AnalyticsType.Name.TREASUREDATA:
					at.reference = TreasureDataAnalyticsManager.getInstance();
					break;
				default:
					break;
				}
			}
			
		    // All references are resolved before any adapter's init runs; each adapter gets its
		    // entry's id as key.
		    for(AnalyticsType at: mAnalyticsProviders){
			if(at.reference!= null)
				at.reference.init(mContext, at.id);
		}
	}

	/*******************************************************************************
	 * Description - This method is used to start session in all the analytics
	 * 
	 * @param activity
	 *            - current activity of the game
	 * */
	public void startSession(Activity activity, String deviceId) {
		if (isInitialized()) {
			for (AnalyticsType at: mAnalyticsProviders) {
				if(at.reference!= null)
					at.reference.onStartSession(activity, at.id, deviceId);
			}
		}

	}

	/*******************************************************************************
	 * Description - This method is used to end session in all the analytics
	 * 
	 * @param activity
	 *            - current activity of the game
	 * */
	public void stopSession(Activity activity, String deviceId) {
		if (isInitialized()) {
			for (AnalyticsType at: mAnalyticsProviders) {
				if(at.reference!= null)
					at.reference.onEndSession(activity, deviceId);
			}
		}

	}

	/*******************************************************************************
	 * Description - This method is used to log events in all the analytics
	 * 
	 * @param events
	 *            - event name
	 * */
	public void logEvent(String events) {
		if (isInitialized()) {
			for (AnalyticsType at : mAnalyticsProviders) {
				if(at.reference!= null)
					at.reference.logEvent(events);
			}
		}
	}

	public void logEvent(Map<String, String> paramMap,
			String... events) {
		if (isInitialized()) {
			try {
				for (AnalyticsType at : mAnalyticsProviders) {
					if(at.reference!= null)
						at.reference.logEvent(paramMap, events);
				}

			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

	}

	/*******************************************************************************
	 * Description - This method is used to log events to Flurry only
	 * 
	 * @param eventName
	 * @param values
	 * */
    public void FlurryLogEvent(String eventName, Map<String, String> values) {
        if (isInitialized()) {
            try {
                for (AnalyticsType at : mAnalyticsProviders) {

                    if (at.reference != null) {
                        // A non-null reference means the name matched a known provider, so at.name
                        // cannot be null here.
                        if (at.name.equalsIgnoreCase(AnalyticsType.Name.FLURRY)) {
                            if (values != null) {
                                // The Flurry adapter logs only the first vararg, so the event name
                                // becomes that event, with values as its parameters.
                                at.reference.logEvent(values, eventName);
                            } else {
                                at.reference.logEvent(eventName);
                            }
                        }
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

    }

    /**
     * Sends one event to Treasure Data only: the event name is put into the caller's map under
     * "eventName", the map is copied into an Object-valued map, and an empty table name falls back
     * to the first TREASUREDATA entry's TDtableName. E.g. "level_up" with {score=10} and no table
     * yields {score=10, eventName=level_up} in the configured table.
     */
    @SuppressWarnings("rawtypes")
	public void TDLogEvent(String eventName, Map<String, String> paramMap,String tableName) {
		if (isInitialized()) {
			try {
				for(AnalyticsType at : mAnalyticsProviders){

					if(at.reference!= null){
						if(at.name.equalsIgnoreCase(AnalyticsType.Name.TREASUREDATA)){
							if (paramMap == null)
								paramMap = new HashMap<String, String>();
							paramMap.put("eventName", eventName);
							HashMap<String, Object> hashMapTD = new HashMap<String, Object>();
							for (Map.Entry entry : paramMap.entrySet()) {
								hashMapTD.put((String) entry.getKey(),
										entry.getValue());
							}
							if(tableName==null ||tableName.equals("")){
								tableName = getTDTableName(AnalyticsType.Name.TREASUREDATA);
							}
							// This overload fans out to all providers again; only the Treasure
							// Data adapter acts on it, as Flurry's version is empty.
							logEvent(tableName,
									hashMapTD);
						}
					}
				}
				

			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

	}

	/*******************************************************************************
	 * Description - This method is used to log events to specific analytics
	 * 
	 * @param eventName
	 * @param values
	 * */
	@SuppressWarnings("rawtypes")
	public void logEvent(String eventName,
			Map<String, String> values,String tableName) {
		// Routes by provider name: Treasure Data gets the same handling as TDLogEvent and Flurry
		// gets the name with values. Order matters: if the Treasure Data entry comes first, values
		// is already non-null and holds "eventName", so Flurry receives the parameter form even
		// when the caller passed null.
		if (isInitialized()) {
			try {
				for (AnalyticsType at : mAnalyticsProviders) {
					if (at.reference != null) {
						if (at.name.equalsIgnoreCase(AnalyticsType.Name.TREASUREDATA)) {
							if (values == null)
								values = new HashMap<String, String>();
							values.put("eventName", eventName);
							HashMap<String, Object> hashMapTD = new HashMap<String, Object>();
							for (Map.Entry entry : values.entrySet()) {
								hashMapTD.put((String) entry.getKey(),
										entry.getValue());
							}
							if(tableName==null || TextUtils.isEmpty(tableName)){
								tableName = getTDTableName(AnalyticsType.Name.TREASUREDATA);
							}
							logEvent(tableName, hashMapTD);
						}

						else if (at.name
								.equalsIgnoreCase(AnalyticsType.Name.FLURRY)) {
							if (values != null) {
								at.reference.logEvent(values, eventName);
							} else {
								at.reference.logEvent(eventName);
							}
						}

					}
				}

			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

	}

	/*******************************************************************************
	 * Description - This method is used to logEvent to TreasureData
	 * 
	 * @param eventParams
	 *            - data to be passed
	 * */
	public void logEvent(String tableName, Map<String, Object> eventParams) {
		// Flurry's adapter ignores this overload, so in effect this queues the event only with
		// Treasure Data, which drops it when eventParams is null.
		if (isInitialized()) {
			for (AnalyticsType at : mAnalyticsProviders) {
				if(at.reference!= null)
					at.reference.logEvent(tableName, eventParams);
				else
					NLog.e("at.reference is null...7");
			}

		}
	}
	
	/*******************************************************************************
	 * Description - This method is used to logEvent to TreasureData
	 * 
	 * @param eventParams
	 *            - data to be passed
	 * */
	public void logEventWithCallback(String tableName, Map<String, Object> eventParams, TDCallback callback) {
		// The callback is passed only to adapters that act on it; with no Treasure Data entry it
		// is never invoked.
		if (isInitialized()) {
			for (AnalyticsType at : mAnalyticsProviders) {
				if(at.reference!= null)
					at.reference.logEventWithCallback(tableName, eventParams, callback);
				else
					NLog.e("at.reference is null...8");
			}
			
		}
	}

	/*******************************************************************************
	 * Description - This method is used enable or disable log
	 * */
	public void enableLog(boolean enable) {
		// Only Flurry's adapter changes its logging here; Treasure Data's enableLog is empty.
		if (isInitialized()) {
			for (AnalyticsType at : mAnalyticsProviders) {
				if(at.reference != null)
					at.reference.enableLog(enable);
			}
		}

	}

	/*******************************************************************************
	 * Description - This method is used to check if analytics is init or not
	 * @return
	 * */
	private boolean isInitialized() {
		// With NordedexConstants.DEBUG set, a missing or empty list throws IllegalStateException
		// out of every method that checks this; otherwise it logs and returns false, so the call
		// does nothing.
		boolean isInit = true;
		if (sInstance == null || mAnalyticsProviders == null || mAnalyticsProviders.size() < 1) {
			if (NordedexConstants.DEBUG)
				throw new IllegalStateException("Analytics not initialized");
			NLog.e("Analytics not initialized");
			isInit = false;
		}
		return isInit;

	}
	
	public void disableAllAnalytics(){
		// Only drops the list: adapters stay initialized, but every later fan-out call fails
		// isInitialized until init runs again.
		mAnalyticsProviders = null;
	}
	
	public boolean isEnabled(){
		boolean isEnabled = false;
		if(mAnalyticsProviders !=null 
				&& mAnalyticsProviders.size() > 0)
			isEnabled = true;
		return isEnabled;
	}
	
	/**
	 * Compares names only, first match wins, and does not check whether a reference was resolved;
	 * type must be non-null.
	 */
	public boolean checkIsEnabled(String type){
		boolean isEnabled = false;
		if(mAnalyticsProviders !=null 
				&& mAnalyticsProviders.size() > 0){
			for(int i = 0;i< mAnalyticsProviders.size();i++){
				if(type.equalsIgnoreCase(mAnalyticsProviders.get(i).name)){
					isEnabled = true;
					break;
				}
			}
		}
		return isEnabled;
	}
	
	/**
	 * Returns the id of the first entry whose name matches type ignoring case, an empty string
	 * when none matches, or null if that entry's id is null.
	 */
	public String getAnalyticsKey(String type){
		String id = "";
		if(mAnalyticsProviders !=null 
				&& mAnalyticsProviders.size() > 0){
			for(int i = 0;i< mAnalyticsProviders.size();i++){
				if(type.equalsIgnoreCase(mAnalyticsProviders.get(i).name)){
					id = mAnalyticsProviders.get(i).id;
					break;
				}
			}
		}
		return id;
	}
	
	public String getTDDatabaseName(String type){
		String databaseName = "";
		if(mAnalyticsProviders !=null 
				&& mAnalyticsProviders.size() > 0){
			for(int i = 0;i< mAnalyticsProviders.size();i++){
				if(type.equalsIgnoreCase(mAnalyticsProviders.get(i).name)){
					databaseName = mAnalyticsProviders.get(i).TDdbName;
					break;
				}
			}
		}
		return databaseName;
	}
	
	/**
	 * Same first-match lookup, reading TDtableName; TDLogEvent and the three-argument logEvent use
	 * it as the default table.
	 */
	public String getTDTableName(String type){
		String tableName = "";
		if(mAnalyticsProviders !=null 
				&& mAnalyticsProviders.size() > 0){
			for(int i = 0;i< mAnalyticsProviders.size();i++){
				if(type.equalsIgnoreCase(mAnalyticsProviders.get(i).name)){
					tableName = mAnalyticsProviders.get(i).TDtableName;
					break;
				}
			}
		}
		return tableName;
	}
	
	

}
