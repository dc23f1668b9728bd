/*
 * Stand-in for the Google Play Services ad service, which no registry serves: nothing is ever
 * loaded or shown.
 */
package com.google.android.gms.internal;

import android.content.Context;

import com.google.android.gms.ads.b_2;

/** A load request. */
public final class v {
	public v(Context context, b_2 request) {
	}
}
