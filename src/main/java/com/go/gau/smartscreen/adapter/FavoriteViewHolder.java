/*
 * Caches a favorite cell's icon and remove button so recycled views skip repeated lookups.
 */
package com.go.gau.smartscreen.adapter;

import android.widget.ImageView;

/**
 * ViewHolder for FavoriteGridAdapter.
 */
class FavoriteViewHolder {

	ImageView icon;
	ImageView removeButton;

	final FavoriteGridAdapter adapter;

	FavoriteViewHolder(FavoriteGridAdapter adapter) {
		this.adapter = adapter;
	}
}
