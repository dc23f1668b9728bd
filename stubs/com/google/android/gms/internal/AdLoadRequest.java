/*
 * Stand-in for the Google Play Services ad service, which no registry serves: nothing is ever
 * loaded or shown.
 */
package com.google.android.gms.internal;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public final class AdLoadRequest {
	public AdLoadRequest(Context context, AdRequest request) {
	}
}
