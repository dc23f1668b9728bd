/*
 * Stand-in for the Google Play Services ad service, which no registry serves: nothing is ever
 * loaded or shown.
 */
package com.google.android.gms.internal;

import android.content.Context;
import android.os.RemoteException;

public final class InterstitialAdManager {
	public static InterstitialAdManager create(Context context, AdSlot slot, String adUnitId, AdSlot ad) {
		return new InterstitialAdManager();
	}

	/** Nothing is ever loaded, so nothing shows. */
	public void show() throws RemoteException {
	}

	public void setAdListener(AdListenerWrapper adListener) {
	}

	public void setPurchaseListener(PurchaseListenerWrapper purchaseListener) {
	}

	/** The request is dropped and not accepted. */
	public boolean loadAd(AdLoadRequest request) throws RemoteException {
		return false;
	}
}
