/*
 * Stand-in for Google Play Services' connection callbacks, which no registry serves.
 */
package com.google.android.gms.common;

public interface ConnectionCallbacks {
	/**
	 * Takes no Bundle here, unlike the Play Services callback, which gets a connection hint.
	 */
	void onConnected();

	void onDisconnected();
}
