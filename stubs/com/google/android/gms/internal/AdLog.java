/*
 * Stand-in for the Google Play Services ad service, which no registry serves: nothing is ever
 * loaded or shown.
 */
package com.google.android.gms.internal;

import android.util.Log;

public final class AdLog {
	public static void warn(String message, Throwable error) {
		Log.w("Ads", message, error);
	}
}
