// Stand-in for the weather library's fetch callback.
package com.go.weather.request;

import com.go.weather.model.WeatherResult;

import java.util.List;

/**
 * Outcome of a WeatherFetcher. Each method gets the list of requests it answers. onStart is
 * called when the fetch cannot start because there is no network.
 */
public interface WeatherCallback {
	void onStart(List requests);

	void onFailed(List requests);

	void onSuccess(WeatherResult result, List requests);

	void onTimeout(List requests);
}
