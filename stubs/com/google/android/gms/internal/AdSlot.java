/*
 * Stand-in for the Google Play Services ad service, which no registry serves: nothing is ever
 * loaded or shown.
 */
package com.google.android.gms.internal;

import java.util.Set;

public final class AdSlot {
	/** Takes the test devices of an accepted request and drops them. */
	public void takeTestDevices(Set<String> testDevices) {
	}
}
