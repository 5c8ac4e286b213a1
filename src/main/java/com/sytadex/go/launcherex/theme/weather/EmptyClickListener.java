/*
 * Dialog click listener that does nothing on any click; it only keeps the DialogOwner it was
 * given.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener {

	final DialogOwner owner;
	EmptyClickListener(DialogOwner dialogOwner) {
		owner = dialogOwner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
