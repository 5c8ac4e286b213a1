/*
 * Handler for the lone single button: it reports BUTTON_POSITIVE to the builder's single listener
 * when set, then dismisses the dialog in any case.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.content.DialogInterface;
import android.view.View;

class SingleButtonListener implements View.OnClickListener {

	final DialogBuilder builder;
	private final ChoiceDialogActivity dialog;

	SingleButtonListener(
			DialogBuilder builder,
			ChoiceDialogActivity dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		if (builder.singleListener != null) {
			builder.singleListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		}
		dialog.dismiss();
	}

}
