/*
 * Closes the owning background settings activity when the bound view is clicked.
 */
package com.go.gau.smartscreen.theme.item;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final BackGroundSettingActivity owner;
	FinishClickListener(BackGroundSettingActivity activity) {
		owner = activity;
	}
	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
