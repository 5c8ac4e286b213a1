/*
 * Holds one weather snapshot for a city. WeatherResultListener.onSuccess fills it from a fetch
 * result and sends it to the handler as the object of message 13. WeatherStorage.saveWeather
 * persists its city name, three temperatures and precipitation.
 */
package com.sytadex.go.launcherex.theme.weather;

import java.util.List;

public class WeatherDataBean {
	private String cityId;
	private String cityName;
	private int weatherType;
	private float currentTemp;
	private float highTemp;
	private float lowTemp;
	/**
	 * Set in onSuccess to System.currentTimeMillis() when the result arrived, not taken from the
	 * fetched data.
	 */
	private long buildTime;
	private int precipitation;
	/**
	 * A raw list taken by reference from the fetch result's forecasts; no element type is fixed
	 * here.
	 */
	private List forecasts;

	public List getForecasts() {
		return forecasts;
	}

	public void setForecasts(List forecasts) {
		this.forecasts = forecasts;
	}

	public long getBuildTime() {
		return buildTime;
	}

	public void setBuildTime(long buildTime) {
		this.buildTime = buildTime;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public int getWeatherType() {
		return weatherType;
	}

	public void setWeatherType(int weatherType) {
		this.weatherType = weatherType;
	}

	public float getCurrentTemp() {
		return currentTemp;
	}

	public void setCurrentTemp(float currentTemp) {
		this.currentTemp = currentTemp;
	}

	public float getHighTemp() {
		return highTemp;
	}

	public void setHighTemp(float highTemp) {
		this.highTemp = highTemp;
	}

	public float getLowTemp() {
		return lowTemp;
	}

	public void setLowTemp(float lowTemp) {
		this.lowTemp = lowTemp;
	}

	public int getPrecipitation() {
		return precipitation;
	}

	public void setPrecipitation(int precipitation) {
		this.precipitation = precipitation;
	}

	@Override
	public String toString() {
		return "WeatherDataBean [mCityId=" + cityId + ", mCityName="
				+ cityName + ", mWeatherType=" + weatherType
				+ ", mWeatherCurrT=" + currentTemp + ", mWeatherHighT="
				+ highTemp + ", mWeatherLowT=" + lowTemp + ", mBuildTime="
				+ buildTime + "]";
	}

}
