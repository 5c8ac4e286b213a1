/*
 * Reads and writes the home screen's stored integer choices by key. Every getter goes through
 * read, which opens PreferenceHelper's file in private mode and falls back to a per-key default.
 * Every setter writes through PreferenceHelper. Setting the scene also rewrites a second flag
 * alongside it.
 */
package com.go.gau.smartscreen.theme.util;

import android.content.Context;

/**
 * The stored choices of the home screen, one value per meaning, in PreferenceHelper's file: the
 * scene 1-6 (1 workday, 2 night, 3 weekend, 4 morning, 5 sleep, 6 party), the auto flag (0: the
 * scene follows the time of day), the background type 1-3 and the temperature unit (0 follow the
 * weather app, 1 Celsius, 2 Fahrenheit).
 */
public class ThemeSettings {

	private static final String SCENE = "theme_scene";
	private static final String MODE = "theme_mode";
	private static final String BACKGROUND_TYPE = "background_type";
	private static final String TEMP_UNIT = "temp_unit";

	/**
	 * A default applies only when the key is absent. A fresh install therefore reads scene 1, auto
	 * flag 0, background 1 and unit 0.
	 */
	private static int read(Context context, String key, int defValue) {
		return context.getSharedPreferences(PreferenceHelper.FILE_NAME, Context.MODE_PRIVATE).getInt(key, defValue);
	}

	public static int getStyle(Context context) {
		return read(context, SCENE, 1);
	}

	public static void setStyle(Context context, int scene) {
		// The flag is recomputed on every scene change, so moving from scene 5 to any other scene
		// clears it.
		PreferenceHelper.putInt(context, SCENE, scene);
		// The mode picker keeps the scene that was left for sleep while this holds.
		PreferenceHelper.putBoolean(context, "pre_mode_is_sleep", scene == 5);
	}

	public static int getMode(Context context) {
		return read(context, MODE, 0);
	}

	public static void setMode(Context context, int mode) {
		PreferenceHelper.putInt(context, MODE, mode);
	}

	/** The auto flag as text: what the sleep and mode screens keep as "selected_mode". */
	public static String getSelectedMode(Context context) {
		// A mode that was never set reads 0 and so gives "0".
		return String.valueOf(getMode(context));
	}

	public static int getBackgroundType(Context context) {
		return read(context, BACKGROUND_TYPE, 1);
	}

	public static void setBackgroundType(Context context, int type) {
		PreferenceHelper.putInt(context, BACKGROUND_TYPE, type);
	}

	public static int getTempUnit(Context context) {
		return read(context, TEMP_UNIT, 0);
	}

	public static void setTempUnit(Context context, int unit) {
		PreferenceHelper.putInt(context, TEMP_UNIT, unit);
	}
}
