/*
 * Stand-in for the Google Play Services ad service, which no registry serves: nothing is ever
 * loaded or shown.
 */
package com.google.android.gms.ads;

public final class AdSize {
	/**
	 * Has no width or height here, unlike Play Services, where BANNER is 320 by 50.
	 */
	public static final AdSize BANNER = new AdSize();
}
