package com.dq.rocq.store;

import android.content.Context;

import java.util.UUID;

/**
 * The device id: a UUID made on first use and kept.
 */
public class DeviceIdValue extends StoredValue {

	public DeviceIdValue(Context context) {
		super(context, "deviceId", null);
		// Only the first construction writes; later ones read the stored id.
		if (getValue() == null) {
			setValue(UUID.randomUUID().toString());
		}
	}
}
