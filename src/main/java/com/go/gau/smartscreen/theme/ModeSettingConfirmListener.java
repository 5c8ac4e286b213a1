/*
 * Resets the stored buttons and widgets to their defaults, then broadcasts update_view_action.
 */
package com.go.gau.smartscreen.theme;

import android.content.DialogInterface;
import android.content.Intent;

import com.go.gau.smartscreen.theme.dao.ButtonItemDao;
import com.go.gau.smartscreen.theme.dao.WidgetDao;

/**
 * "Confirm" of the reset dialog: puts the default buttons and widgets back and asks the scene
 * to rebuild.
 */
class ModeSettingConfirmListener implements DialogInterface.OnClickListener {
	final ModeSettingActivity activity;

	ModeSettingConfirmListener(ModeSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Both stores are reset before the broadcast goes out, so anything that rebuilds on
		// update_view_action reads the defaults.
		new ButtonItemDao(activity).resetToDefaults();
		new WidgetDao(activity).reset();
		activity.sendBroadcast(new Intent("update_view_action"));
	}
}
