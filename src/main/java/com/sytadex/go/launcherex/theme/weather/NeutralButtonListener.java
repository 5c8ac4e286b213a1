/*
 * Neutral-button handler: passes BUTTON_NEUTRAL to the builder's neutral listener when one is set,
 * then dismisses the dialog whether or not a listener ran.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.content.DialogInterface;
import android.view.View;

class NeutralButtonListener implements View.OnClickListener {

	final DialogBuilder builder;
	private final ChoiceDialogActivity dialog;

	NeutralButtonListener(
			DialogBuilder builder,
			ChoiceDialogActivity dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		if (builder.neutralListener != null) {
			builder.neutralListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
		}
		dialog.dismiss();
	}

}
