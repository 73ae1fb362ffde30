/*
 * Reports whether the given permission is granted to the calling process or to this app itself.
 */
package com.dq.rocq.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils {

	public static boolean hasPermission(Context context, String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}
}
