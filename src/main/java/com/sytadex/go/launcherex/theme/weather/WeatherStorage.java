/*
 * Static helpers that persist weather and the current city to SharedPreferences and broadcast a
 * weather update. Weather goes to the "super_theme_weather_info" file. City id and name go to
 * "super_theme_city_info", which saveCityInfo, saveCurrentCity and loadCurrentCity share through
 * the keys cur_city_id and cur_city_name.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.go.weather.model.CityInfo;

/**
 * 天气信息数据存储器
 */
public class WeatherStorage {

	public static void saveWeather(Context context, WeatherDataBean weatherInfo) {
		SharedPrefsWrapper pf = new SharedPrefsWrapper(context,
				"super_theme_weather_info", Context.MODE_WORLD_READABLE);
		// pf is never null after new, so only a null weatherInfo skips the write. All five values
		// go out in one commit, and its result is ignored.
		if (null != pf && null != weatherInfo) {
			pf.putString("weather_city_key", weatherInfo.getCityName());
			pf.putFloat("weather_cur_key", weatherInfo.getCurrentTemp());
			pf.putFloat("weather_high_key", weatherInfo.getHighTemp());
			pf.putFloat("weather_low_key", weatherInfo.getLowTemp());
			pf.putInt("weather_pop_key", weatherInfo.getPrecipitation());
			pf.commit();
		}
	}
	
	/**
	 * Writes the same two keys as saveCurrentCity, so operation.city must be non-null. It returns
	 * true whenever the operation is non-null, whatever commit returns.
	 */
	public static boolean saveCityInfo(Context context, CityOperation operation) {
		boolean bResult = false;
		SharedPrefsWrapper pf = new SharedPrefsWrapper(context,
				"super_theme_city_info", Context.MODE_MULTI_PROCESS);
		if (null != pf && null != operation) {
			pf.putString("cur_city_id", operation.city.getCityId());
			pf.putString("cur_city_name", operation.city.getCityName());

			pf.commit();
			bResult = true;
		}
		return bResult;
	}

	public static boolean saveCurrentCity(Context context, CityInfo city) {
		boolean bResult = false;
		SharedPrefsWrapper pf = new SharedPrefsWrapper(context,
				"super_theme_city_info", Context.MODE_MULTI_PROCESS);
		// Returns true for any non-null city, even if commit returned false.
		if (null != pf && null != city) {
			pf.putString("cur_city_id", city.getCityId());
			pf.putString("cur_city_name", city.getCityName());
			pf.commit();
			bResult = true;
		}
		return bResult;
	}

	public static CityInfo loadCurrentCity(Context context) {
		CityInfo city = null;
		SharedPrefsWrapper pf = new SharedPrefsWrapper(context,
				"super_theme_city_info", Context.MODE_MULTI_PROCESS);
		// This test is always true, so a CityInfo is always returned. With nothing saved, or with
		// a null context, both id and name are the four-letter string "null", not a null
		// reference.
		if (null != pf) {
			city = new CityInfo();
			city.setCityId(pf.getString("cur_city_id", "null"));
			city.setCityName(pf.getString("cur_city_name", "null"));
		}
		return city;
	}

	public static void broadcastWeather(Context context,
			boolean bResult, String error, 
			String cityName, int weatherType, float currT,
			float highT, float lowT, int pop, String json) {
		// Nothing is sent for a null context. Receivers get every value in one Bundle under the
		// keys below, with the json string passed as is under weather_list.
		if (null != context) {
			Intent intent = new Intent(
					"com.sytadex.go.launcherex.theme.cover.weatherdfilter");
			Bundle bundle = new Bundle();
			bundle.putBoolean("requst_result", bResult);
			bundle.putString("weather_msg", error);
			bundle.putString("weather_city_name", cityName);
			bundle.putInt("weather_type", weatherType);
			bundle.putFloat("weather_cur_temp", currT);
			bundle.putFloat("weather_high_temp", highT);
			bundle.putFloat("weather_low_temp", lowT);
			bundle.putInt("weather_pop", pop);
			bundle.putString("weather_list", json);
			intent.putExtras(bundle);
			context.sendBroadcast(intent);
		}
	}

}
