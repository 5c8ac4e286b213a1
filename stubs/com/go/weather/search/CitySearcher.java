// Stand-in for the weather library's city search: it searches the city names of the weather
// data file (WeatherServer) instead of asking the weather server.
package com.go.weather.search;

import android.content.Context;

import com.go.weather.data.WeatherServer;
import com.go.weather.model.CityInfo;
import com.go.weather.model.CityListResult;
import com.go.weather.settings.WeatherSettings;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finds the cities whose name contains the keyword, ignoring case, in the data file's order,
 * PAGE_SIZE to a page. search() runs on the caller's thread.
 */
public class CitySearcher {

	public static final int PAGE_SIZE = 10;

	private final Context context;
	private final WeatherSettings settings;

	public CitySearcher(Context context, WeatherSettings settings) {
		this.context = context;
		this.settings = settings;
	}

	/** Searches for page (numbered from 1) of the cities matching keyword. */
	public void search(String keyword, int page, SearchResultCallback callback) {
		if (!WeatherServer.isReachable(context)) {
			callback.onNoNetwork();
			return;
		}
		List<CityInfo> matches = new ArrayList<CityInfo>();
		String key = keyword.trim().toLowerCase(Locale.ROOT);
		try {
			for (JSONObject city : WeatherServer.readCities(context, settings)) {
				if (city.getString("name").toLowerCase(Locale.ROOT).contains(key)) {
					matches.add(WeatherServer.toCityInfo(city));
				}
			}
		} catch (Exception e) {
			callback.onServerError();
			return;
		}
		if (key.length() == 0 || matches.isEmpty()) {
			callback.onNoResult();
			return;
		}
		int pageCount = (matches.size() + PAGE_SIZE - 1) / PAGE_SIZE;
		int from = Math.min(Math.max(page - 1, 0) * PAGE_SIZE, matches.size());
		int to = Math.min(from + PAGE_SIZE, matches.size());
		callback.onSearchResult(new CityListResult(
				new ArrayList<CityInfo>(matches.subList(from, to)), page, pageCount), page);
	}

	/** The cities of one country (its code), for a city grid; none when they cannot be read. */
	public List<CityInfo> getCities(String countryCode) {
		List<CityInfo> cities = new ArrayList<CityInfo>();
		if (WeatherServer.isReachable(context)) {
			try {
				for (JSONObject city : WeatherServer.readCities(context, settings)) {
					if (countryCode.equals(city.optString("code"))) {
						cities.add(WeatherServer.toCityInfo(city));
					}
				}
			} catch (Exception e) {
				cities.clear();
			}
		}
		return cities;
	}
}
