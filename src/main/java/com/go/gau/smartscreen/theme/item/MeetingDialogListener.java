/*
 * Closes the dialog whose button was pressed; onClick never reads the stored item.
 */
package com.go.gau.smartscreen.theme.item;

import android.content.DialogInterface;

class MeetingDialogListener implements android.content.DialogInterface.OnClickListener {
	final MeetingItem owner;

	MeetingDialogListener(MeetingItem meetingitem) {
		owner = meetingitem;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
