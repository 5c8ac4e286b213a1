/*
 * Holds one grid cell's icon and label views, cached in the cell's tag by SkinGridAdapter.getView.
 */
package com.go.gau.smartscreen.theme;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	final SkinGridAdapter adapter;
	ImageView icon;
	TextView label;
	ViewHolder(SkinGridAdapter adapter) {
		this.adapter = adapter;
	}
}
