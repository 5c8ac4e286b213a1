// Stand-in for the weather library's settings (the weather app's own preferences). It is the one
// class behind the library's config, settings and util WeatherSettings.
package com.go.weather.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The weather library's settings: where its data come from (the weather data file that stands in
 * for the weather server) and the weather app's temperature unit (1 Celsius, 2 Fahrenheit).
 */
public class WeatherSettings {

	public static final String PREFS_NAME = "go_weather_settings";
	public static final String KEY_DATA_FILE = "data_file";
	public static final String KEY_TEMP_UNIT = "temp_unit";

	/** Paths with this prefix name a file shipped in the app's assets. */
	public static final String ASSET_PREFIX = "file:///android_asset/";
	/** The shipped weather data file. */
	public static final String DEFAULT_DATA_FILE = ASSET_PREFIX + "weather_data.json";

	private String dataFile;
	private int tempUnit;

	public static WeatherSettings load(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		WeatherSettings settings = new WeatherSettings();
		settings.dataFile = prefs.getString(KEY_DATA_FILE, DEFAULT_DATA_FILE);
		settings.tempUnit = prefs.getInt(KEY_TEMP_UNIT, 1);
		return settings;
	}

	public static int getTempUnitType(Context context) {
		return load(context).tempUnit;
	}

	public String getDataFile() {
		return dataFile;
	}
}
