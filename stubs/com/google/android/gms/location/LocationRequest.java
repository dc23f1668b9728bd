/*
 * Stand-in for Google Play Services' location request, which no registry serves: it holds what
 * the stand-in client asks Android's LocationManager for.
 */
package com.google.android.gms.location;

import android.location.LocationManager;

public final class LocationRequest {
	String provider = LocationManager.NETWORK_PROVIDER;
	long interval = 60000;
	float distance = 100;

	public static LocationRequest create() {
		return new LocationRequest();
	}

	/** High accuracy: updates come from GPS. */
	public void setHighAccuracy() {
		provider = LocationManager.GPS_PROVIDER;
	}

	/** An update every five seconds at most. */
	public void setFiveSecondInterval() {
		interval = 5000;
	}

	/** An update on any move. */
	public void setNoSmallestDisplacement() {
		distance = 0;
	}
}
