/*
 * Gets, sets and removes the push registration id; each call builds a new StoredValue on the same
 * key with a null default, so an id that was never set or was removed reads as null.
 */
package com.dq.rocq;

import android.content.Context;

import com.dq.rocq.store.StoredValue;

public class RocqAnalytics {

	private static final String PUSH_REGISTRATION_ID = "pushRegistrationId";

	public static String getPushRegistrationId(Context context) {
		return new StoredValue(context, PUSH_REGISTRATION_ID, null).getValue();
	}

	public static void setPushtRegistrationId(String registrationId, Context context) {
		new StoredValue(context, PUSH_REGISTRATION_ID, null).setValue(registrationId);
	}

	public static void removePushtRegistrationId(Context context) {
		new StoredValue(context, PUSH_REGISTRATION_ID, null).clear();
	}
}
