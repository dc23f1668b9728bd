/*
 * Robolectric shadow for Geocoder.getFromLocation. Tests set the static fields before a lookup
 * runs, and every Geocoder then returns the same list or throws.
 */
package com.DalriNix.SalatukLite;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Plays the device's geocoding service for every Geocoder that the app makes. */
@Implements(Geocoder.class)
public class DeviceGeocoder {
	static List<Address> addresses = new ArrayList<>();
	static String error;

	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
		// A non-null error takes precedence over addresses and becomes the IOException message.
		if (error != null) {
			throw new IOException(error);
		}
		return addresses;
	}
}
