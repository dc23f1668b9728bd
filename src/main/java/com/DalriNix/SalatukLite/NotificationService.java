package com.DalriNix.SalatukLite;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

/**
 * Posts one notification per start command, with the text taken from the "message" extra and the
 * sound chosen by the "azan" extra.
 */
public class NotificationService extends Service {
	// The azan sounds in the order of the azan_type choices.
	private static final int[] AZAN_SOUNDS = { R.raw.azan1, R.raw.azan2, R.raw.azan4 };
	 private Context appContext ;
	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound, so it returns no binder.
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		
		appContext = getApplicationContext();
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);

		NotificationManager notificationManager = (NotificationManager) appContext
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);

		Intent notificationIntent = new Intent(appContext, MainActivity.class);

		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// The request code comes from the current time, so each pending intent is distinct.
		// FLAG_UPDATE_CURRENT refreshes the extras of one that matches.
		PendingIntent contentIntent = PendingIntent.getActivity(appContext,
				(int) System.currentTimeMillis(), notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// when the user clicks the notification, the MainActivity opens
		Notification notification = new Notification();
		Notification.Builder builder = new Notification.Builder(this);

		builder.setContentTitle("صلاتي");
		if (intent != null)
			if (intent.getStringExtra("message") != null)
				builder.setContentText(intent.getStringExtra("message"));
		builder.setSmallIcon(R.drawable.ic_launcher);
		builder.setWhen(System.currentTimeMillis());
		builder.setContentIntent(contentIntent);
		
		 
		// From Jelly Bean on, build() makes the notification. From Honeycomb up to Jelly Bean,
		// getNotification() does.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
		    notification = builder.build();
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		    notification = builder.getNotification();
		}
		// Any exception while setting the sound is only printed, and the notification is still
		// posted.
		try {

			// the azan sound resource id is the one at the selected azan index
			Uri alarmSound = Uri
					.parse("android.resource://" + this.getPackageName() + "/"
							+ AZAN_SOUNDS[intent.getIntExtra("azan", 0)]);

			Log.d("app", "notif: "+intent.getIntExtra("azan", 0)+"all: "+AZAN_SOUNDS[intent.getIntExtra("azan", 0)]+"message: "+ intent.getStringExtra("message"));

			 notification.sound = alarmSound;
		} catch (Exception e) {
			e.printStackTrace();

		}
		// The id is the current time in milliseconds cast to int, so each call adds a new
		// notification instead of replacing the last one.
		notificationManager.notify((int) System.currentTimeMillis(),
				notification);
		// Posted, so this start is done. If the system kills the service before that, it restarts
		// it with the same intent.
		stopSelf(startId);
		return Service.START_REDELIVER_INTENT;
	}

}
