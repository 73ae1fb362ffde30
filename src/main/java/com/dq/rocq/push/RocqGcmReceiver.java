package com.dq.rocq.push;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Hands each GCM broadcast (RECEIVE, REGISTRATION) to {@link RocqGcmIntentService}, holding a
 * wake lock until the service calls {@code completeWakefulIntent}.
 */
public class RocqGcmReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// An explicit component keeps the intent on this app's own service.
		ComponentName service = new ComponentName(context.getPackageName(), RocqGcmIntentService.class.getName());
		startWakefulService(context, intent.setComponent(service));
		// Marks the broadcast as handled.
		setResultCode(Activity.RESULT_OK);
	}
}
