/*
 * Stand-in for the Google Play Services ad service, which no registry serves: nothing is ever
 * loaded or shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.internal.iv;
import com.google.android.gms.internal.x;

/** The interstitial ad. */
public final class f {
	public final x a = new x();
	public final Context b;
	/** Ad listener. */
	public Object c;
	/** The ad manager, made on the first load. */
	public iv d;
	/** Ad unit id. */
	public String e;
	/** Purchase listener. */
	public Object f;

	public f(Context context) {
		b = context;
	}

	/** Whether an ad is loaded. */
	public boolean a() {
		return false;
	}

	/** Checks that the ad unit id is set before the named call. */
	public void a(String method) {
		if (e == null) {
			throw new IllegalStateException("The ad unit ID must be set before " + method + " is called.");
		}
	}
}
