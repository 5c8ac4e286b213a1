/*
 * Shares one IconCache, created on first request, across the app's screens, and holds one
 * analytics Tracker statically.
 */
package com.go.gau.smartscreen;

import android.app.Application;

import com.go.gau.smartscreen.data.IconCache;
import com.google.analytics.tracking.android.Tracker;

/**
 * The application: holds what the launcher's screens share.
 */
public class LauncherApplication extends Application {

	private static final Tracker tracker = new Tracker();

	private IconCache iconCache;

	public IconCache getIconCache() {
		// Created on the first call and kept for the life of the application.
		if (iconCache == null) {
			iconCache = new IconCache(this);
		}
		return iconCache;
	}

	public static Tracker getTracker() {
		return tracker;
	}
}
