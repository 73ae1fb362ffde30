/*
 * Sends the SDK's log lines to android.util.Log at error, warn, info and debug levels under one
 * shared tag.
 */
package com.dq.rocq;

import android.util.Log;

/**
 * Rocq's log, on android.util.Log under one tag.
 */
public class Logger {

	/**
	 * RocqLogger logs under this tag too.
	 */
	static final String TAG = "Rocq";

	public static void error(String msg) {
		Log.e(TAG, msg);
	}

	public static void warn(String msg) {
		Log.w(TAG, msg);
	}

	public static void info(String msg) {
		Log.i(TAG, msg);
	}

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}
}
