/*
 * Positive-button handler: passes BUTTON_POSITIVE to the builder's positive listener when one is
 * set, then dismisses the dialog whether or not a listener ran.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.content.DialogInterface;
import android.view.View;

class PositiveButtonListener implements View.OnClickListener {

	final DialogBuilder builder;
	private final ChoiceDialogActivity dialog;

	PositiveButtonListener(
			DialogBuilder builder,
			ChoiceDialogActivity dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		if (builder.positiveListener != null) {
			builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		}
		dialog.dismiss();
	}

}
