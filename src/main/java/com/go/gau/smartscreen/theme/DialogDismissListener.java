/*
 * A dialog button listener that only dismisses the dialog it belongs to and leaves every setting
 * as it was.
 */
package com.go.gau.smartscreen.theme;

import android.content.DialogInterface;

/**
 * "Got it" of the one-time sleep time tip and "Cancel" of the reset dialog: closes the dialog and
 * changes nothing.
 */
class DialogDismissListener implements DialogInterface.OnClickListener {
	final ModeSettingActivity activity;

	DialogDismissListener(ModeSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
