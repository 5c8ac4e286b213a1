package com.sytadex.go.launcherex.theme.weather;

/**
 * Converts the weather service's Fahrenheit temperatures to a ThemeSettings unit.
 */
public class TemperatureUtils {

	/**
	 * @param value a temperature in Fahrenheit
	 * @param mode the unit wanted: 1 Celsius (e.g. 212 gives 100), otherwise Fahrenheit as given
	 */
	public static float convertTemperature(float value, int mode) {
		if (mode == 1) {
			return (value - 32) * 5 / 9;
		}
		return value;
	}
}
