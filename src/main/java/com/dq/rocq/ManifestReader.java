package com.dq.rocq;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads string values from the application's manifest meta-data.
 */
public class ManifestReader {

	/**
	 * The application meta-data {@code rocq_notofication_icon} (a drawable name), or null.
	 */
	public String getNotificationIcon(Context context) {
		return getMetaData(context, "rocq_notofication_icon");
	}

	/**
	 * The application meta-data string with this name, or null.
	 */
	String getMetaData(Context context, String name) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// metaData is null when the application declares none; a missing or non-string entry
			// gives null from getString.
			return info.metaData == null ? null : info.metaData.getString(name);
		} catch (PackageManager.NameNotFoundException e) {
			// A failed lookup of the app's own package counts as absent meta-data.
			return null;
		}
	}
}
