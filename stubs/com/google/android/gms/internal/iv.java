/*
 * Stand-in for the Google Play Services ad service, which no registry serves: nothing is ever
 * loaded or shown.
 */
package com.google.android.gms.internal;

import android.content.Context;
import android.os.RemoteException;

/** The interstitial ad manager. */
public final class iv {
	public static iv a(Context context, x slot, String adUnitId, x ad) {
		return new iv();
	}

	/** Show: nothing is ever loaded, so nothing shows. */
	public void f() throws RemoteException {
	}

	public void a(iu adListener) {
	}

	public void a(iy purchaseListener) {
	}

	/** Load: the request is dropped and not accepted. */
	public boolean a(v request) throws RemoteException {
		return false;
	}
}
