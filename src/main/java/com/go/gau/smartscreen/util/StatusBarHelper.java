/*
 * Resolves the status bar service once through reflection when the class loads, then lets callers
 * toggle the recent apps panel. Any failure during setup leaves the fields null, so
 * toggleRecentApps returns false instead of throwing. It also returns false if the call itself
 * fails.
 */
package com.go.gau.smartscreen.util;

import android.os.IBinder;

import java.lang.reflect.Method;

public class StatusBarHelper {

	private static Object statusBarService;
	private static Method toggleRecentAppsMethod;

	static {
		try {
			Class<?> serviceClass = Class
					.forName("com.android.internal.statusbar.IStatusBarService");
			// first nested class of the service interface
			Class<?> stubClass = serviceClass.getDeclaredClasses()[0];
			Method asInterface = stubClass.getDeclaredMethod("asInterface",
					IBinder.class);
			Object rawBinder = Class.forName("android.os.ServiceManager")
					.getMethod("getService", String.class)
					.invoke(null, "statusbar");
			statusBarService = asInterface.invoke(null, rawBinder);
			toggleRecentAppsMethod = stubClass.getMethod("toggleRecentApps");
		} catch (Exception e) {
		}
	}

	public static boolean toggleRecentApps() {
		try {
			if (statusBarService != null && toggleRecentAppsMethod != null) {
				toggleRecentAppsMethod.invoke(statusBarService);
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}
}
