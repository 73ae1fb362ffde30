/*
 * Reports free and total external storage space in whole megabytes. Both methods follow one
 * pattern: they need a non-null context with WRITE_EXTERNAL_STORAGE granted, read block counts
 * from StatFs on the external storage root, multiply by the block size, and divide by 1,048,576. A
 * missing permission or any exception leaves the result at 0.
 */
package com.zalteza.zaprSdkBase.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

public class Utility {

	public static int getExternalStorageAvailableSizeInMb(Context context) {
		double mbAvailable = 0;

		try {
			if (context != null
					&& context
							.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE")
							== PackageManager.PERMISSION_GRANTED) {
				try {
					StatFs stat = new StatFs(Environment
							.getExternalStorageDirectory().getPath());
					double sdAvailSize = 0;
					// API 18 added the long-returning getters, and older releases only have the
					// int versions; both are widened to double before multiplying so large cards
					// cannot overflow an int.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
						sdAvailSize = (double) stat.getAvailableBlocksLong()
								* (double) stat.getBlockSizeLong();
					} else {
						sdAvailSize = (double) stat.getAvailableBlocks()
								* (double) stat.getBlockSize();
					}
					// Bytes to megabytes (1 MB = 1,048,576 bytes)
					mbAvailable = sdAvailSize / 1048576;
				} catch (Exception exp) {
					Log.e("Zapr", "Error while checking available memory size");
				}
			}
		} catch (Exception exp) {
			Log.e("Zapr", "Error while checking available memory size");
		}

		// The cast truncates, so 1.9 MB free is reported as 1.
		return (int) mbAvailable;
	}

	public static int getExternalStorageTotalSizeInMb(Context context) {
		double mbTotal = 0;
		try {
			if (context != null
					&& context
							.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE")
							== PackageManager.PERMISSION_GRANTED) {

				try {
					StatFs stat = new StatFs(Environment
							.getExternalStorageDirectory().getPath());
					double sdTotalSize = 0;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
						sdTotalSize = (double) stat.getBlockCountLong()
								* (double) stat.getBlockSizeLong();
					} else {
						sdTotalSize = (double) stat.getBlockCount()
								* (double) stat.getBlockSize();
					}
					// Bytes to megabytes (1 MB = 1,048,576 bytes)
					mbTotal = sdTotalSize / 1048576;
				} catch (Exception exp) {
					Log.e("Zapr", "Error while checking total memory size");
				}
			}
		} catch (Exception exp) {
			Log.e("Zapr", "Error while checking total memory size");
		}

		return (int) mbTotal;
	}

}
