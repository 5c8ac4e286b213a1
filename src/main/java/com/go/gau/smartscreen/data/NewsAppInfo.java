/*
 * A plain holder, filled by setters, for one news app: the package name that later starts it and
 * the icon shown for it.
 */
package com.go.gau.smartscreen.data;

import android.graphics.drawable.Drawable;

/**
 * One installed news app offered by NewsSelectedActivity: its package and its icon.
 */
public class NewsAppInfo {

	private String packageName;
	private Drawable appIcon;

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public Drawable getAppIcon() {
		return appIcon;
	}

	public void setAppIcon(Drawable appIcon) {
		this.appIcon = appIcon;
	}
}
