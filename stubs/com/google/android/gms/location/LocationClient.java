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
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionCallbacks;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.OnConnectionFailedListener;

import java.util.HashMap;
import java.util.Map;

public class LocationClient {
	private final Context context;
	private final ConnectionCallbacks callbacks;
	private final OnConnectionFailedListener failureListener;
	private final LocationManager manager;
	private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();
	private boolean connected;

	/** The connection is lost when the device's location is turned off. */
	private final BroadcastReceiver locationModeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (connected && !manager.isLocationEnabled()) {
				disconnect();
				callbacks.onDisconnected();
			}
		}
	};

	public LocationClient(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failureListener) {
		this.context = context;
		this.callbacks = callbacks;
		this.failureListener = failureListener;
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/** Connects on the main thread: onConnected while the device's location is on, else a failure. */
	public void connect() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (!manager.isLocationEnabled()) {
				failureListener.onConnectionFailed(new ConnectionResult());
			} else if (!connected) {
				connected = true;
				context.registerReceiver(locationModeReceiver, new IntentFilter(LocationManager.MODE_CHANGED_ACTION));
				callbacks.onConnected();
			}
		});
	}

	public boolean isConnected() {
		return connected;
	}

	public void disconnect() {
		if (connected) {
			connected = false;
			context.unregisterReceiver(locationModeReceiver);
		}
	}

	/** The newest last known location of the providers that are on, or null. */
	public Location getLastLocation() {
		Location last = null;
		for (String provider : manager.getProviders(true)) {
			Location location = manager.getLastKnownLocation(provider);
			if (location != null && (last == null || location.getTime() > last.getTime())) {
				last = location;
			}
		}
		return last;
	}

	/**
	 * Nothing checks that connect has finished, while the Play Services client throws
	 * IllegalStateException when it is not connected.
	 */
	public void requestLocationUpdates(LocationRequest request, LocationListener listener) {
		android.location.LocationListener locationListener = listener::onLocationChanged;
		listeners.put(listener, locationListener);
		// Updates always arrive on the main looper here, not on the caller's thread as in Play
		// Services.
		manager.requestLocationUpdates(request.provider, request.interval, request.distance, locationListener, Looper.getMainLooper());
	}

	public void removeLocationUpdates(LocationListener listener) {
		android.location.LocationListener locationListener = listeners.remove(listener);
		if (locationListener != null) {
			manager.removeUpdates(locationListener);
		}
	}
}
