/*
 * Stand-in for Google Play Services' connection result, which no registry serves. The stand-in
 * client fails only when the device's location is off, and that failure has no resolution.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public class ConnectionResult {
	public boolean hasResolution() {
		return false;
	}

	/**
	 * Takes no request code and always throws here, unlike Play Services.
	 */
	public void startResolutionForResult(Activity activity) throws IntentSender.SendIntentException {
		throw new IntentSender.SendIntentException("No resolution");
	}
}
