/*
 * Stand-in for the Google Play Services ad service, which no registry serves: nothing is ever
 * loaded or shown.
 */
package com.google.android.gms.internal;

import android.util.Log;

public final class el {
	public static void a(String message, Throwable error) {
		Log.w("Ads", message, error);
	}
}
