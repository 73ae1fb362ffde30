/*
 * Stores, reads and clears the pending in-app message's JSON text under the key inAppMessage;
 * every instance wraps the same SharedPreferences entry, so saving a message replaces the previous
 * one.
 */
package com.dq.rocq.storage;

import android.content.Context;

import com.dq.rocq.store.StoredValue;

/**
 * Keeps the one pending in-app message (its JSON text).
 */
public class InAppStorage {

	private final StoredValue message;

	public InAppStorage(Context context) {
		message = new StoredValue(context, "inAppMessage", null);
	}

	public String getMessage() {
		return message.getValue();
	}

	public void saveMessage(String json) {
		message.setValue(json);
	}

	public void clearMessage() {
		message.clear();
	}
}
