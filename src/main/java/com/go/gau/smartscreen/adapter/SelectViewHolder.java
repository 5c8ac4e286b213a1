/*
 * Caches a selection cell's icon and select mark so recycled views skip repeated lookups.
 */
package com.go.gau.smartscreen.adapter;

import android.widget.ImageView;

/**
 * ViewHolder for SelectGridAdapter. 
 */
class SelectViewHolder {

	ImageView icon;
	ImageView selectMark;

	final SelectGridAdapter adapter;

	SelectViewHolder(SelectGridAdapter adapter) {
		this.adapter = adapter;
	}
}
