/*
 * Stand-in for the Google Play Services ad service, which no registry serves: nothing is ever
 * loaded or shown.
 */
package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

/** Builds an ad request. */
public final class c {
	/** Test device ids. */
	public final Set<String> c = new HashSet<>();

	public b_2 a() {
		return new b_2(c);
	}
}
