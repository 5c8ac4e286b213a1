/*
 * Handles a tap on a favorite's remove button by reading the item at the bound position at click
 * time, then deleting it from the database, setting its favorite state to 0 and removing it from
 * the launcher.
 */
package com.go.gau.smartscreen.adapter;

import android.view.View;

import com.go.gau.smartscreen.data.LauncherModel;
import com.go.gau.smartscreen.data.AppItemInfo;

class FavoriteRemoveListener implements View.OnClickListener {

	private final int position;

	final FavoriteGridAdapter adapter;

	FavoriteRemoveListener(FavoriteGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		AppItemInfo info = (AppItemInfo) adapter.items.get(position);
		if (info != null) {
			LauncherModel.deleteFavoriteFromDatabase(adapter.launcher, info);
			adapter.launcher.updateFavoriteState(info, 0);
			adapter.launcher.removeFavorite(info);
		}
	}
}
