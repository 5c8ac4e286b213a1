// Stand-in for the weather library's current-conditions data.
package com.go.weather.model;

/**
 * A city's current conditions: temperatures in Fahrenheit, weather type 1-8 and the chance of
 * precipitation in percent.
 */
public class CurrentWeather {
	private final float currentTemp;
	private final float highTemp;
	private final float lowTemp;
	private final int weatherType;
	private final int precipitation;

	public CurrentWeather(float currentTemp, float highTemp, float lowTemp, int weatherType,
			int precipitation) {
		this.currentTemp = currentTemp;
		this.highTemp = highTemp;
		this.lowTemp = lowTemp;
		this.weatherType = weatherType;
		this.precipitation = precipitation;
	}

	public float getCurrentTemp() {
		return currentTemp;
	}

	public float getHighTemp() {
		return highTemp;
	}

	public float getLowTemp() {
		return lowTemp;
	}

	public int getWeatherType() {
		return weatherType;
	}

	public int getPrecipitation() {
		return precipitation;
	}
}
