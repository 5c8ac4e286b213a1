/*
 * Dialog button listener that does nothing, so the button only closes the dialog.
 */
package com.go.gau.smartscreen.theme;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener {
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	
}
