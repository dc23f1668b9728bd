/*
 * Stand-in for the Google Play Services ad service, which no registry serves: nothing is ever
 * loaded or shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public final class AdRequest {
	private final Set<String> testDevices;

	AdRequest(Set<String> testDevices) {
		this.testDevices = testDevices;
	}

	/** The stand-in knows no device ids. */
	public boolean isTestDevice(Context context) {
		return false;
	}

	public Set<String> getTestDevices() {
		return testDevices;
	}

	public static final class Builder {
		public final Set<String> testDevices = new HashSet<>();

		public AdRequest build() {
			return new AdRequest(testDevices);
		}
	}
}
