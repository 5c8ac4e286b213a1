/*
 * The adapter is fixed at construction; icon starts null until a caller sets it.
 */
package com.go.gau.smartscreen.theme.item;

import android.widget.ImageView;

/**
 * Holds a ModeListAdapter row's icon view.
 */
class ViewHolder {
	final ModeListAdapter adapter;
	ImageView icon;

	ViewHolder(ModeListAdapter adapter) {
		this.adapter = adapter;
	}
}
