/*
 * An installed app entry with its component, its cached icon bitmap and the choice state the
 * picker reads.
 */
package com.go.gau.smartscreen.data;

import android.content.ComponentName;
import android.graphics.Bitmap;

/**
 * An installed app in the panel that chooses favourites; state 1 marks a favourite.
 */
public class SelectableAppInfo extends ItemInfo {

	/**
	 * The component set on this entry's intent; loadFavorites matches stored rows against its
	 * flattened form.
	 */
	public ComponentName key;

	public int state;

	public Bitmap icon;
}
