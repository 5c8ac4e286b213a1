/*
 * The public no-argument constructor builds the list of candidates, and the private four-argument
 * one makes each entry. Each entry names a package, the activity to try, an optional fallback
 * activity (null when there is none) and a launcher-category flag. The list order is the order of
 * trial.
 */
package com.go.gau.smartscreen.theme.util;

import java.util.ArrayList;

/**
 * The clock apps that a tap on the clock or the alarm row tries, in order: the platform's own
 * clock first, then the clocks of the larger device makers.
 */
public class AppLaunchInfo {

	/**
	 * Filled only on the holder built by the public constructor; it stays null on each entry.
	 */
	public ArrayList<AppLaunchInfo> infos;

	private String packageName;
	private String className;
	private String fallbackClassName;
	private boolean launcherCategory;

	public AppLaunchInfo() {
		infos = new ArrayList<AppLaunchInfo>();
		// The first two entries differ only in package name and use the same activity and fallback
		// classes.
		infos.add(new AppLaunchInfo("com.android.deskclock", "com.android.deskclock.DeskClock",
				"com.android.deskclock.AlarmClock", true));
		infos.add(new AppLaunchInfo("com.google.android.deskclock", "com.android.deskclock.DeskClock",
				"com.android.deskclock.AlarmClock", true));
		infos.add(new AppLaunchInfo("com.sec.android.app.clockpackage",
				"com.sec.android.app.clockpackage.ClockPackage", null, true));
		infos.add(new AppLaunchInfo("com.htc.android.worldclock",
				"com.htc.android.worldclock.WorldClockTabControl", null, false));
		infos.add(new AppLaunchInfo("com.sonyericsson.organizer", "com.sonyericsson.organizer.Organizer",
				null, false));
		infos.add(new AppLaunchInfo("com.lge.clock", "com.lge.clock.AlarmClockActivity",
				"com.lge.clock.DefaultAlarmClockActivity", false));
	}

	private AppLaunchInfo(String packageName, String className, String fallbackClassName,
			boolean launcherCategory) {
		this.packageName = packageName;
		this.className = className;
		this.fallbackClassName = fallbackClassName;
		this.launcherCategory = launcherCategory;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getClassName() {
		return className;
	}

	public String getFallbackClassName() {
		return fallbackClassName;
	}

	public boolean isLauncherCategory() {
		return launcherCategory;
	}
}
