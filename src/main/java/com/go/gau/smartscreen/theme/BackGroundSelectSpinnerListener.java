/*
 * Keeps the chooser's title in step with the gallery's selection.
 */
package com.go.gau.smartscreen.theme;

import android.view.View;
import android.widget.AdapterView;

import com.go.gau.smartscreen.R;

/**
 * Shows the title of the background the gallery has selected.
 */
class BackGroundSelectSpinnerListener implements AdapterView.OnItemSelectedListener {
	final BackGroundSelectActivity activity;

	BackGroundSelectSpinnerListener(BackGroundSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The title string is formatted with the one-based number, so position 2 shows number 3.
		activity.titleView.setText(activity.getString(R.string.background_title, position + 1));
	}

	/**
	 * When the selection goes away, the title keeps its last text.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
