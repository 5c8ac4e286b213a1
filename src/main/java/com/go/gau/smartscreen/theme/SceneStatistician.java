/*
 * One shared timer: a scene view's constructor resets startTime, and sendSceneStatistic reports
 * the whole seconds since then. Because there is only one startTime, a report covers only the most
 * recently created scene view.
 */
package com.go.gau.smartscreen.theme;

import android.os.SystemClock;

import com.go.gau.smartscreen.Launcher;
import com.go.gau.smartscreen.theme.statistics.StatisticsManager2;

/**
 * Measures the time spent on a scene, from the scene view's creation to its applyTheme, and sends
 * it through the statistics call with the scene's code in the mode picker.
 */
public class SceneStatistician {

	// The picker position of scenes 1-6.
	private static final String[] SCENE_CODES = { "3", "4", "6", "1", "5", "2" };

	private static final SceneStatistician instance = new SceneStatistician();

	private long startTime;

	public static SceneStatistician getInstance() {
		return instance;
	}

	public void recordStartTime() {
		startTime = SystemClock.elapsedRealtime();
	}

	public void sendSceneStatistic(int scene) {
		if (scene < 1 || scene > 6) {
			return;
		}
		// elapsedRealtime keeps counting through deep sleep and is not moved by changes to the
		// clock. Integer division drops the remainder, so 59.9 s reports 59.
		long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
		StatisticsManager2.getInstance(Launcher.instance).sendStat("scene_time", "ss_app", "",
				SCENE_CODES[scene - 1], String.valueOf(seconds), "");
	}
}
