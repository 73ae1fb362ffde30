package com.dq.rocq;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class ActivityLauncher {

	/**
	 * The class name of the app's launcher activity, or null when it has none.
	 */
	public String getHomeScreenActivity(Context context) {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		ComponentName component = launch == null ? null : launch.getComponent();
		return component == null ? null : component.getClassName();
	}

	public boolean canHandleIntent(Intent intent, Context context) {
		return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}
}
