/*
 * Stand-in for Google Play Services' location client, which no registry serves. It hands on to
 * Android's LocationManager: the last location is the device's last known one, updates are
 * LocationManager updates, and connecting succeeds while the device's location is on.
 */
package com.google.android.gms.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class c {
	/** The app reaches the client's calls through this field. */
	public final c a = this;

	private final Context context;
	private final com.google.android.gms.common.c callbacks;
	private final com.google.android.gms.common.d failureListener;
	private final LocationManager manager;
	private final Map<d, LocationListener> listeners = new HashMap<>();
	private boolean connected;

	/** The connection is lost when the device's location is turned off. */
	private final BroadcastReceiver locationModeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (connected && !manager.isLocationEnabled()) {
				g();
				callbacks.b();
			}
		}
	};

	public c(Context context, com.google.android.gms.common.c callbacks, com.google.android.gms.common.d failureListener) {
		this.context = context;
		this.callbacks = callbacks;
		this.failureListener = failureListener;
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/** Connects on the main thread: a_() while the device's location is on, else a failure. */
	public void d() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (!manager.isLocationEnabled()) {
				failureListener.a(new com.google.android.gms.common.a());
			} else if (!connected) {
				connected = true;
				context.registerReceiver(locationModeReceiver, new IntentFilter(LocationManager.MODE_CHANGED_ACTION));
				callbacks.a_();
			}
		});
	}

	public boolean e() {
		return connected;
	}

	public void g() {
		if (connected) {
			connected = false;
			context.unregisterReceiver(locationModeReceiver);
		}
	}

	/** The newest last known location of the providers that are on, or null. */
	public Location c() {
		Location last = null;
		for (String provider : manager.getProviders(true)) {
			Location location = manager.getLastKnownLocation(provider);
			if (location != null && (last == null || location.getTime() > last.getTime())) {
				last = location;
			}
		}
		return last;
	}

	public void a(LocationRequest request, d listener) {
		LocationListener locationListener = listener::a;
		listeners.put(listener, locationListener);
		manager.requestLocationUpdates(request.provider, request.interval, request.distance, locationListener, Looper.getMainLooper());
	}

	public void a(d listener) {
		LocationListener locationListener = listeners.remove(listener);
		if (locationListener != null) {
			manager.removeUpdates(locationListener);
		}
	}
}
