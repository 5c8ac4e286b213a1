/*
 * Holds the unit logic shared by the weather screens. One part converts Fahrenheit to Celsius when
 * mode 1 is asked for. The other checks a unit radio pair, resolving the stored unit 0 through the
 * weather app's own setting.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.content.Context;
import android.widget.RadioButton;

import com.go.gau.smartscreen.theme.util.ThemeSettings;
import com.go.weather.settings.WeatherSettings;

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
			// Computed in float with no rounding: 50 gives 10, and 33 gives about 0.56.
			return (value - 32) * 5 / 9;
		}
		return value;
	}

	/**
	 * Checks the radio of the unit shown: the chosen one, or the weather app's while none is.
	 */
	static void checkUnit(Context context, RadioButton celsius, RadioButton fahrenheit) {
		int unit = ThemeSettings.getTempUnit(context);
		if (unit == 0) {
			// Only 0 falls back. Any resolved value other than 1 checks Fahrenheit.
			unit = WeatherSettings.getTempUnitType(context);
		}
		if (unit == 1) {
			celsius.setChecked(true);
		} else {
			fahrenheit.setChecked(true);
		}
	}
}
