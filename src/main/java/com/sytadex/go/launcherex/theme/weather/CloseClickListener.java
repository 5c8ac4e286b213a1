/*
 * Click handler that finishes the TempSelectActivity it was built with, whichever view was
 * clicked.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final TempSelectActivity activity;

	CloseClickListener(TempSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
