/*
 * Runnable that WeatherRequester.fetchWeather starts on a new thread. It wraps the city's name and
 * id in a WeatherResult, with 0L as the third argument, and hands it to
 * WeatherResultListener.fetch.
 */
package com.sytadex.go.launcherex.theme.weather;

import com.go.weather.model.CityInfo;
import com.go.weather.model.WeatherResult;

class WeatherFetchTask implements Runnable {
	final WeatherRequester owner;
	private final CityInfo city;

	WeatherFetchTask(WeatherRequester owner, CityInfo city) {
		this.owner = owner;
		this.city = city;
	}

	@Override
	public void run() {
		WeatherResult result = new WeatherResult(city.getCityName(),
				city.getCityId(), 0L);
		WeatherResultListener listener = new WeatherResultListener(owner,
				result);
		listener.fetch();
	}
}
