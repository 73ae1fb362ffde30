package com.dq.rocq;

import android.content.Context;
import android.content.Intent;

/**
 * Reads the home-screen name from the manifest and checks whether any activity can take an intent.
 */
public class ActivityLauncher {

	/**
	 * The home screen the app names in the application meta-data {@code rocq_homescreen}, or null.
	 */
	public String getHomeScreenActivity(Context context) {
		return new ManifestReader().getMetaData(context, "rocq_homescreen");
	}

	public boolean canHandleIntent(Intent intent, Context context) {
		// True when at least one activity resolves the intent; flags 0 add no filtering.
		return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}
}
