/*
 * A favourite built from an installed app's entry. It takes that entry's title and the same intent
 * object, and gets its icon from IconCache by component.
 */
package com.go.gau.smartscreen.data;

import android.content.Intent;
import android.graphics.Bitmap;

/**
 * A favourite app, made from the selectable entry of the same app.
 */
public class AppItemInfo extends ItemInfo {

	public AppItemInfo(SelectableAppInfo info) {
		title = info.title;
		intent = info.intent;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	public Bitmap getIcon(IconCache iconCache) {
		return iconCache.getIcon(intent);
	}
}
