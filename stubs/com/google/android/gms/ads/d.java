/*
 * Stand-in for the Google Play Services ad service, which no registry serves: nothing is ever
 * loaded or shown.
 */
package com.google.android.gms.ads;

/** An ad size. */
public final class d {
	public static final d a = new d();
}
