// Stand-in for the weather library's weather request and result.
package com.go.weather.model;

import java.util.List;

/**
 * A weather request for one city (with the time of the data it already has); a successful fetch
 * fills data and forecasts.
 */
public class WeatherResult {
	private final String cityName;
	private final String cityId;
	private final long time;

	public CurrentWeather data;
	public List<ForecastEntry> forecasts;

	public WeatherResult(String cityName, String cityId, long time) {
		this.cityName = cityName;
		this.cityId = cityId;
		this.time = time;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCityId() {
		return cityId;
	}
}
