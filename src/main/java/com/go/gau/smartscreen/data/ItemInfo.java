/*
 * Base of both kinds of app entry: a title for display and the intent that starts the app.
 */
package com.go.gau.smartscreen.data;

import android.content.Intent;

/**
 * An app shown in the favourites panels: its title and the intent that starts it.
 */
public class ItemInfo {

	public CharSequence title;

	public Intent intent;
}
