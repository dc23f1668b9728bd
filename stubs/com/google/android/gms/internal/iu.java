/*
 * Stand-in for the Google Play Services ad service, which no registry serves: nothing is ever
 * loaded or shown.
 */
package com.google.android.gms.internal;

/** Wraps an ad listener. */
public final class iu {
	public iu(Object adListener) {
	}
}
