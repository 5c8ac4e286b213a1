/*
 * Opens ModeSettingActivity with the selection activity's context, then finishes the selection
 * activity so it is not left on the back stack.
 */
package com.go.gau.smartscreen.theme.item;

import android.content.Intent;
import android.view.View;

import com.go.gau.smartscreen.theme.ModeSettingActivity;

class ModeSettingClickListener implements View.OnClickListener {
	final SelectedModeActivity activity;

	ModeSettingClickListener(final SelectedModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, ModeSettingActivity.class);
		activity.context.startActivity(intent);
		activity.finish();
	}
}
