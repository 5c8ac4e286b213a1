/*
 * Chooses calendar provider URIs once, when the class loads, according to the running SDK level.
 */
package com.go.gau.smartscreen.theme.item;

import android.os.Build;

public class CalendarUris {

    public static String INSTANCES_URI = null;
    public static String REMINDERS_URI = null;

    static {

	// Build.VERSION.SDK holds the API level as a string. FROYO is level 8, so level 8 and later
	// get the com.android.calendar authority, and older levels get the bare calendar one.
	int sdkInt = Integer.parseInt(Build.VERSION.SDK);
	if (sdkInt >= Build.VERSION_CODES.FROYO) {
	    INSTANCES_URI = "content://com.android.calendar/instances/when";
	    REMINDERS_URI = "content://com.android.calendar/reminders";
	} else {
	    REMINDERS_URI = "content://calendar/reminders";
	    INSTANCES_URI = "content://calendar/instances/when";
	}
    }

    static long MAX_TIME = Long.MAX_VALUE;

}
