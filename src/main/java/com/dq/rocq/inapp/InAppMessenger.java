package com.dq.rocq.inapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.dq.rocq.ActivityLauncher;
import com.dq.rocq.RocqLogger;
import com.dq.rocq.storage.InAppStorage;
import com.dq.rocq.util.DelayedTask;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Class to handle in-app message.This class helps to store and display in-app
 * message in home screen in specific time.
 * 
 * 
 */
public class InAppMessenger {

	private Context context;
	private String payloadJson;
	private boolean shown = false;

	/**
	 * Get current time in milliseconds.
	 */
	private long getCurrentTime() {
		return System.currentTimeMillis();
	}

	/**
	 * If the given name is not a declared activity, this falls back to the rocq_homescreen screen,
	 * and returns null if neither is declared. On an exception, the name is returned as it stood
	 * at that point.
	 */
	private String resolveHomeScreen(String homescreen) {
		try {
			if (!isActivityInManifest(homescreen)) {
				homescreen = new ActivityLauncher().getHomeScreenActivity(context);
				if (!isActivityInManifest(homescreen)) {
					RocqLogger
					.e("Home screen name is  not correct in AndroidManifest.xml : "
							+ " <meta-data android:name=\"rocq_homescreen\" android:value=\"path to screen .mainactivity\"/>");
					homescreen = null;
				}
			}
		} catch (Exception e) {
			RocqLogger.e("In-app message getactivity name:" + e);
		}
		return homescreen;
	}
	/**
	 * Method to check here the given activity is there in manifest file.
	 * 
	 * @param name
	 *            activity class path and name.
	 */

	private boolean isActivityInManifest(String name) {
		// Matching is case-insensitive against the fully qualified activity names in this
		// package's manifest. A null or empty name gives false.
		try {
			if (!TextUtils.isEmpty(name)) {
				PackageInfo packageInfo = context.getPackageManager()
						.getPackageInfo(context.getPackageName(),
								PackageManager.GET_ACTIVITIES);
				ArrayList<ActivityInfo> arrayList = new ArrayList<ActivityInfo>(
						Arrays.asList(packageInfo.activities));
				for (int k = 0; k < arrayList.size(); k++) {
					if (name.equalsIgnoreCase(arrayList.get(k).name)) {
						return true;
					}
				}
			} else {
				return false;
			}

		} catch (PackageManager.NameNotFoundException e) {
			RocqLogger.e("In-app message getactivity name:" + e);
			return false;
		} catch (Exception e) {
			RocqLogger.e("In-app message getactivity name:" + e);
		}
		return false;
	}

	private Runnable showRunnable = new Runnable() {

		@Override
		public void run() {
			// The flag limits each instance to one attempt, and it is set even when no activity
			// can handle the intent.
			if (!shown) {
				Intent intent = new Intent(context,
						RocqInappMessageActivity.class);
				if(new ActivityLauncher().canHandleIntent(intent,context)){
				intent.putExtra("jsonObj", payloadJson);
				context.startActivity(intent);
				}
				shown = true;
			}
		}
	};

	/**
	 * Method to display the stored message in home screen after the given delay
	 * time.
	 * 
	 * @param delay
	 *            delay time in second.
	 */
	public void scheduleDisplay(int delay) {
		// The delay is given in seconds but DelayedTask takes milliseconds, so 5 becomes 5000.
		DelayedTask delayedTask = new DelayedTask(delay * 1000, showRunnable,
				true);
		delayedTask.start();
	}

	/**
	 * Method to check here the eligibility of showing the in-app message based
	 * on delay time and home screen.
	 * 
	 * @param screenName
	 *            root screen class path and class name.
	 */

	public void showIfEligible(final Activity context, String screenName) {
		this.context = context;
		try {
			InAppStorage inAppStorage = new InAppStorage(context);
			if (inAppStorage != null) {
				String val = inAppStorage.getMessage();
				if (val != null) {
					JSONObject object = new JSONObject(val);
					long expiryDate = object.optLong("rq_ed", 0);
					// Expiry is compared as epoch milliseconds. A missing or zero rq_ed means the
					// message never expires.
					if (expiryDate > 0 && getCurrentTime() > expiryDate) {
						inAppStorage.clearMessage();
					} else {
						String homescreen = resolveHomeScreen(object
								.optString("rq_in_pg"));
						int time = object.optInt("rq_in_td", 0);
						// A message with a url shows on any screen after at least 2 seconds. One
						// with a resolved home screen shows after at least 2 seconds, but only
						// when the caller's screen matches it. One with neither shows after at
						// least 5 seconds. Storage is cleared only when a display is scheduled, so
						// a message whose screen does not match stays stored for a later call.
						if (!TextUtils.isEmpty(object.optString("url"))) {
							payloadJson = object.toString();
							inAppStorage.clearMessage();
							scheduleDisplay(time < 2 ? 2 : time);
						} else if (!TextUtils.isEmpty(homescreen)) {
							if (!TextUtils.isEmpty(screenName)
									&& screenName.equalsIgnoreCase(homescreen)) {
								payloadJson = object.toString();
								inAppStorage.clearMessage();
								scheduleDisplay(time < 2 ? 2 : time);
							}
						} else {
							payloadJson = object.toString();
							inAppStorage.clearMessage();
							scheduleDisplay(time < 5 ? 5 : time);
						}
					}
				}
			}
		} catch (Exception e) {
			RocqLogger
			.e("In-app message :" + Log.getStackTraceString(e));
		}

	}

	/**
	 * Method to handle here storing the in-app message.
	 * 
	 * @param extras
	 *            Bundle which contain the message payload.
	 */
	public void storeBundle(Context context, Bundle extras) {
		try {
			this.context = context;
			JSONObject jsonObject = new JSONObject();
			// Each extra is copied by key. A value that JSON rejects is logged and skipped, and
			// the other keys are still kept.
			for (String key : extras.keySet()) {
				try {
					jsonObject.put(key, extras.get(key));
				} catch (JSONException e) {
					RocqLogger.e("In-app message convert bundle into json :"
							+ e);
				}
			}
			InAppStorage inAppStorage = new InAppStorage(context);
			// The payload is stored as JSON text, which showIfEligible later parses.
			inAppStorage.saveMessage(jsonObject + "");
		} catch (Exception e) {
			RocqLogger.e("In-app message :" + e);
		}
	}
}
