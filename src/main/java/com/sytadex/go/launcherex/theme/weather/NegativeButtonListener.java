/*
 * Negative-button handler: passes BUTTON_NEGATIVE to the builder's negative listener when one is
 * set, then dismisses the dialog whether or not a listener ran.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.content.DialogInterface;
import android.view.View;

class NegativeButtonListener implements View.OnClickListener {

	final DialogBuilder builder;
	private final ChoiceDialogActivity dialog;

	NegativeButtonListener(
			DialogBuilder builder, 
			ChoiceDialogActivity dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		if (builder.negativeListener != null) {
			builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
		}
		dialog.dismiss();
	}

}
