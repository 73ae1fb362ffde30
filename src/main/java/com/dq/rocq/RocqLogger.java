/*
 * Logs an error line under Logger's tag, the same one Logger.error uses.
 */
package com.dq.rocq;

import android.util.Log;

public class RocqLogger {

	public static void e(String msg) {
		Log.e(Logger.TAG, msg);
	}
}
