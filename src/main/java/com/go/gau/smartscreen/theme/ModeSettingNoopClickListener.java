package com.go.gau.smartscreen.theme;

import android.content.DialogInterface;

/**
 * "Cancel" of the reset dialog: closes it and changes nothing.
 */
class ModeSettingNoopClickListener implements DialogInterface.OnClickListener {
	final ModeSettingActivity activity;

	ModeSettingNoopClickListener(ModeSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
