// Stand-in for the weather server behind the weather library: it answers from the weather data
// file named by WeatherSettings (the shipped assets/weather_data.json by default).
package com.go.weather.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.go.weather.model.CityInfo;
import com.go.weather.settings.WeatherSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the cities of the weather data file. Each city has id, name, country, province, code,
 * lat, lon, current/high/low (Fahrenheit), type (1-8), pop and forecasts (date, type, temp, pop).
 */
public final class WeatherServer {

	private WeatherServer() {
	}

	/** The server can be reached only while the device has a connected network. */
	public static boolean isReachable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
		return info != null && info.isConnected();
	}

	public static List<JSONObject> readCities(Context context, WeatherSettings settings)
			throws IOException, JSONException {
		String path = settings.getDataFile();
		InputStream in = path.startsWith(WeatherSettings.ASSET_PREFIX)
				? context.getAssets().open(path.substring(WeatherSettings.ASSET_PREFIX.length()))
				: new FileInputStream(path);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		JSONArray array = new JSONObject(out.toString("UTF-8")).getJSONArray("cities");
		List<JSONObject> cities = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			cities.add(array.getJSONObject(i));
		}
		return cities;
	}

	public static CityInfo toCityInfo(JSONObject city) {
		String name = city.optString("name");
		String province = city.optString("province");
		String country = city.optString("country");
		StringBuilder display = new StringBuilder(name);
		if (province.length() > 0 && !province.equals(name)) {
			display.append(", ").append(province);
		}
		display.append(", ").append(country);
		return new CityInfo(city.optString("id"), name, country, province,
				city.optString("code"), display.toString());
	}
}
