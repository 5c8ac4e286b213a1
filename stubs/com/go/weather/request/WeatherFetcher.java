// Stand-in for the weather library's weather request: it answers from the weather data file
// (WeatherServer) instead of the weather server.
package com.go.weather.request;

import android.content.Context;

import com.go.weather.data.WeatherServer;
import com.go.weather.model.CurrentWeather;
import com.go.weather.model.ForecastEntry;
import com.go.weather.model.WeatherResult;
import com.go.weather.settings.WeatherSettings;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Fetches the weather of the request's city id. start() runs on the caller's thread and ends in
 * one callback: onStart without a network, onFailed when the city is unknown or the data cannot
 * be read, onTimeout when the read takes longer than TIMEOUT_SECONDS, else onSuccess with the
 * request filled in.
 */
public class WeatherFetcher {

	public static final int TIMEOUT_SECONDS = 20;

	private static final ExecutorService READER = Executors.newCachedThreadPool();
	private static final Map<String, WeatherResult> CACHE = new HashMap<String, WeatherResult>();

	private final Context context;
	private final WeatherResult request;
	private final WeatherCallback callback;
	private WeatherSettings settings;
	private boolean useCache = true;

	public WeatherFetcher(Context context, WeatherResult request, WeatherCallback callback) {
		this.context = context;
		this.request = request;
		this.callback = callback;
	}

	public void setSettings(WeatherSettings settings) {
		this.settings = settings;
	}

	/** With the cache on, a city fetched before is answered from its last result. */
	public void setUseCache(boolean useCache) {
		this.useCache = useCache;
	}

	public void start() {
		List requests = Collections.singletonList(request);
		if (useCache) {
			WeatherResult cached;
			synchronized (CACHE) {
				cached = CACHE.get(request.getCityId());
			}
			if (cached != null) {
				callback.onSuccess(cached, requests);
				return;
			}
		}
		if (!WeatherServer.isReachable(context)) {
			callback.onStart(requests);
			return;
		}
		final WeatherSettings used = settings != null ? settings : WeatherSettings.load(context);
		Future<JSONObject> reading = READER.submit(new Callable<JSONObject>() {
			@Override
			public JSONObject call() throws Exception {
				for (JSONObject city : WeatherServer.readCities(context, used)) {
					if (city.getString("id").equals(request.getCityId())) {
						return city;
					}
				}
				return null;
			}
		});
		JSONObject city;
		try {
			city = reading.get(TIMEOUT_SECONDS, TimeUnit.SECONDS);
		} catch (TimeoutException e) {
			reading.cancel(true);
			callback.onTimeout(requests);
			return;
		} catch (Exception e) {
			callback.onFailed(requests);
			return;
		}
		if (city == null) {
			callback.onFailed(requests);
			return;
		}
		request.data = new CurrentWeather((float) city.optDouble("current"),
				(float) city.optDouble("high"), (float) city.optDouble("low"),
				city.optInt("type"), city.optInt("pop"));
		request.forecasts = new ArrayList<ForecastEntry>();
		JSONArray days = city.optJSONArray("forecasts");
		for (int i = 0; days != null && i < days.length(); i++) {
			JSONObject day = days.optJSONObject(i);
			request.forecasts.add(new ForecastEntry(day.optString("date"), day.optInt("type"),
					(float) day.optDouble("temp"), day.optInt("pop")));
		}
		synchronized (CACHE) {
			CACHE.put(request.getCityId(), request);
		}
		callback.onSuccess(request, requests);
	}
}
