// Stand-in for the weather library's forecast day.
package com.go.weather.model;

/**
 * One forecast day: date, weather type 1-8, temperature (Fahrenheit) and precipitation chance.
 */
public class ForecastEntry {
	private final String date;
	private final int weatherType;
	private final float temperature;
	private final int precipitation;

	public ForecastEntry(String date, int weatherType, float temperature, int precipitation) {
		this.date = date;
		this.weatherType = weatherType;
		this.temperature = temperature;
		this.precipitation = precipitation;
	}

	public String getDate() {
		return date;
	}

	public int getWeatherType() {
		return weatherType;
	}

	public float getTemperature() {
		return temperature;
	}

	public int getPrecipitation() {
		return precipitation;
	}
}
