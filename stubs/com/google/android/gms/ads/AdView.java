/*
 * Stand-in for the Google Play Services ad service, which no registry serves: nothing is ever
 * loaded or shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** The banner: an empty view. */
public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	/**
	 * The id is ignored here, while the Play Services AdView keeps it for loading.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize size) {
	}

	/** The request is dropped. */
	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}

	public void pause() {
	}

	public void resume() {
	}
}
