/*
 * Sends any click on its view to SelectedModeActivity.confirmSelection; the clicked view is
 * ignored.
 */
package com.go.gau.smartscreen.theme.item;

import android.view.View;

class SelectedModeButtonListener implements View.OnClickListener {
	final SelectedModeActivity activity;

	SelectedModeButtonListener(final SelectedModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmSelection();
	}
}
