/*
 * Bridges an alarm broadcast to a service: onReceive copies every extra of the incoming intent,
 * not just the two named ones, onto a fresh intent that starts NotificationService.
 */
package com.DalriNix.SalatukLite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives an azan alarm set by MainActivity.scheduleAlarms and starts NotificationService with
 * its "message" and "azan" extras.
 */
public class AlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent service = new Intent(context, NotificationService.class);
		service.putExtras(intent);
		context.startService(service);
	}
}
