/*
 * Stand-in for Google Play Services' connection failure listener, which no registry serves.
 */
package com.google.android.gms.common;

public interface OnConnectionFailedListener {
	void onConnectionFailed(ConnectionResult result);
}
