/*
 * Holds one mode row's icon view, kept as the row's tag for reuse.
 */
package com.go.gau.smartscreen.theme.item;

import android.widget.ImageView;

class ModeItemHolder {
	final ModeIconAdapter adapter;
	ImageView icon;

	ModeItemHolder(ModeIconAdapter adapter) {
		this.adapter = adapter;
	}
}
