/*
 * Stand-in for the Google Play Services ad service, which no registry serves: nothing is ever
 * loaded or shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

import java.util.Set;

/** An ad request. */
public final class b_2 {
	private final Set<String> testDevices;

	b_2(Set<String> testDevices) {
		this.testDevices = testDevices;
	}

	/** Whether this device is a test device: the stand-in knows no device ids. */
	public boolean a(Context context) {
		return false;
	}

	public Set<String> d() {
		return testDevices;
	}
}
