package com.go.gau.smartscreen;

import android.app.Application;

import com.google.analytics.tracking.android.Tracker;

/**
 * The application: holds what the launcher's screens share.
 */
public class LauncherApplication extends Application {

	private static final Tracker tracker = new Tracker();

	public static Tracker getTracker() {
		return tracker;
	}
}
