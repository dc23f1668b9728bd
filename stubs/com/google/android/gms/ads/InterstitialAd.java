/*
 * Stand-in for the Google Play Services ad service, which no registry serves: nothing is ever
 * loaded or shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.internal.AdSlot;
import com.google.android.gms.internal.InterstitialAdManager;

public final class InterstitialAd {
	public final AdSlot adSlot = new AdSlot();
	public final Context context;
	public Object adListener;
	/** Made on the first load. */
	public InterstitialAdManager adManager;
	public String adUnitId;
	public Object purchaseListener;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	/**
	 * Always false here, while the Play Services InterstitialAd reports whether a load finished.
	 */
	public boolean isLoaded() {
		return false;
	}

	/** Checks that the ad unit id is set before the named call. */
	public void requireAdUnitId(String method) {
		if (adUnitId == null) {
			throw new IllegalStateException("The ad unit ID must be set before " + method + " is called.");
		}
	}
}
