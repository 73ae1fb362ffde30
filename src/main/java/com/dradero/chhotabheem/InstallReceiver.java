/*
 * Handles an install broadcast by running the inherited receiver logic first, then handing the
 * same context and intent to a newly created referrer receiver.
 */
package com.dradero.chhotabheem;

import android.content.Context;
import android.content.Intent;

import com.dradero.tlplib.referrer.InstallReferrerReceiver;

import in.co.cc.nsdk.utils.ManageInstallReceiver;

public class InstallReceiver extends ManageInstallReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        // Calling 2nd receiver
        InstallReferrerReceiver receiver = new InstallReferrerReceiver();
        receiver.onReceive(context, intent);
    }
}
