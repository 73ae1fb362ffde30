/*
 * Wraps one key of the private SharedPreferences file rocq_store; every StoredValue shares this
 * file, so only distinct keys keep values apart.
 */
package com.dq.rocq.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One string value kept in Rocq's SharedPreferences.
 */
public class StoredValue {

	private static final String PREFS_NAME = "rocq_store";

	private final SharedPreferences prefs;
	private final String key;
	private final String defaultValue;

	public StoredValue(Context context, String key, String defaultValue) {
		this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		this.key = key;
		this.defaultValue = defaultValue;
	}

	public String getValue() {
		// Returns defaultValue when the key has never been written or has been cleared.
		return prefs.getString(key, defaultValue);
	}

	public void setValue(String value) {
		// apply updates the in-memory copy at once and writes to disk in the background, so a
		// following getValue already sees the new value.
		prefs.edit().putString(key, value).apply();
	}

	public void clear() {
		prefs.edit().remove(key).apply();
	}
}
