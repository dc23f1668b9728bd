/*
 * Stand-in for the Google Play Services ad service, which no registry serves: nothing is ever
 * loaded or shown.
 */
package com.google.android.gms.internal;

public final class AdListenerWrapper {
	public AdListenerWrapper(Object adListener) {
	}
}
