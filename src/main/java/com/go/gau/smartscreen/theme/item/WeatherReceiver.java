/*
 * Applies weather broadcasts to a WeatherItem. On a successful request it copies city, condition
 * and temperatures into the item, settles the temperature unit the same way WeatherItem's
 * constructor does, and converts values when the unit is 1. Whatever the result, it then reloads
 * the icon and description from the item's weatherType and sends message 0 to the item's handler.
 */
package com.go.gau.smartscreen.theme.item;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sytadex.go.launcherex.theme.weather.TemperatureUtils;
import com.go.gau.smartscreen.theme.util.ThemeSettings;
import com.go.weather.settings.WeatherSettings;

class WeatherReceiver extends BroadcastReceiver {
	final WeatherItem owner;
	WeatherReceiver(WeatherItem weatherItem) {
		owner = weatherItem;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action != null
				&& action
						.equals("com.sytadex.go.launcherex.theme.cover.weatherdfilter")
				) {
			if (intent.getExtras().getBoolean("requst_result")) { // 如果请求成功，则需要更新天气的UI信息
				owner.cityName = intent.getExtras().getString(
						"weather_city_name");
				owner.weatherType = intent.getExtras().getInt("weather_type");
				owner.currentTemp = intent.getExtras()
						.getFloat("weather_cur_temp");
				// High and low are truncated to whole numbers before any conversion, so 25.9
				// becomes 25.0; the current value keeps its fraction.
				owner.highTemp = (int) intent.getExtras().getFloat(
						"weather_high_temp");
				owner.lowTemp = (int) intent.getExtras().getFloat(
						"weather_low_temp");
				// Unit 1 converts all three values with TemperatureUtils; unit 2 keeps the values
				// as the broadcast sent them.
				owner.tempUnit = ThemeSettings.getTempUnit(owner.context);
				if (owner.tempUnit == 0) {
					if (1 == WeatherSettings
							.getTempUnitType(owner.context)) {
						owner.currentTemp = TemperatureUtils.convertTemperature(
								owner.currentTemp,
								1);
						owner.highTemp = TemperatureUtils.convertTemperature(owner.highTemp,
								1);
						owner.lowTemp = TemperatureUtils.convertTemperature(owner.lowTemp,
								1);
						owner.tempUnit = 1;
						ThemeSettings.setTempUnit(owner.context,
								1);
					} else {
						owner.tempUnit = 2;
						ThemeSettings.setTempUnit(owner.context,
								2);
					}
				} else if (owner.tempUnit == 1) {
					owner.currentTemp = TemperatureUtils.convertTemperature(
							owner.currentTemp,
							1);
					owner.highTemp = TemperatureUtils.convertTemperature(owner.highTemp,
							1);
					owner.lowTemp = TemperatureUtils.convertTemperature(owner.lowTemp,
							1);
					owner.tempUnit = 1;
				} else {
					owner.tempUnit = 2;
				}
			}
			// Runs even when the request failed, rebuilding the icon and text from the previous
			// weatherType.
			owner.loadWeatherIcon(owner.weatherType);
			owner.loadWeatherDesc(owner.weatherType);
			owner.handler.sendEmptyMessage(0);
		}
	}
}
