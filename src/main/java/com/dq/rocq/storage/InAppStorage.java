package com.dq.rocq.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the one pending in-app message (its JSON text).
 */
public class InAppStorage {

	private static final String PREFS_NAME = "rocq_inapp";
	private static final String KEY_MESSAGE = "message";

	private final SharedPreferences prefs;

	public InAppStorage(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public String getMessage() {
		return prefs.getString(KEY_MESSAGE, null);
	}

	public void saveMessage(String message) {
		prefs.edit().putString(KEY_MESSAGE, message).apply();
	}

	public void clearMessage() {
		prefs.edit().remove(KEY_MESSAGE).apply();
	}
}
