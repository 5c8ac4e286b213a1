/*
 * Stand-in for the statistics service (outside code): records each event, logs it and keeps it in
 * memory, and sends nothing.
 */
package com.go.gau.smartscreen.theme.statistics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class StatisticsManager2 {

	private static StatisticsManager2 instance;

	/** Every event sent so far, as its six fields. */
	public final List<String[]> events = new ArrayList<String[]>();

	public static synchronized StatisticsManager2 getInstance(Context context) {
		if (instance == null) {
			instance = new StatisticsManager2();
		}
		return instance;
	}

	public void sendStat(String label, String page, String extra, String code, String tag, String extra2) {
		String[] event = { label, page, extra, code, tag, extra2 };
		events.add(event);
		Log.i("Statistics", java.util.Arrays.toString(event));
	}
}
