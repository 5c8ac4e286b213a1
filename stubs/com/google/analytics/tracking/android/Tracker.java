/*
 * Stand-in for the analytics library's tracker (outside service): keeps and logs each field that
 * is set, and sends nothing.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

	/**
	 * The library's own tracker has no such public map; its fields are read back one at a time
	 * with get.
	 */
	public final Map<String, String> fields = new HashMap<String, String>();

	public void set(String key, String value) {
		fields.put(key, value);
		Log.i("Tracker", key + "=" + value);
	}
}
