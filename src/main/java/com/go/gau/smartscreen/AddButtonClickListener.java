/*
 * Opens the favourite picker from the favourites panel: the click reaches the Launcher through the
 * owning container's launcher field.
 */
package com.go.gau.smartscreen;

import android.view.View;

/**
 * The "+" of the empty favourites panel: opens the panel that chooses favourites.
 */
class AddButtonClickListener implements View.OnClickListener {

	final FavoriteContainer owner;

	AddButtonClickListener(FavoriteContainer owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.launcher.openFavoriteSelect(true);
	}
}
