/*
 * Runs one weather fetch for WeatherRequester and turns each WeatherFetcher callback into a
 * handler message. It sends 10 on start, 11 on failure, 12 on timeout and 13 on success, the last
 * carrying a WeatherDataBean. If the owner has no handler, the outcome is dropped.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.os.Message;

import com.go.weather.settings.WeatherSettings;
import com.go.weather.model.WeatherResult;
import com.go.weather.request.WeatherCallback;
import com.go.weather.request.WeatherFetcher;

import java.util.List;

class WeatherResultListener implements WeatherCallback {
	final WeatherRequester owner;
	private final boolean useCache;
	private WeatherResult request;

	public WeatherResultListener(WeatherRequester owner, WeatherResult request) {
		this.owner = owner;
		this.useCache = false;
		this.request = request;
	}

	/**
	 * Settings are reloaded from storage on each fetch, and the fetcher is told not to use its
	 * cache.
	 */
	public void fetch() {
		WeatherFetcher fetcher = new WeatherFetcher(owner.context, request,
				this);
		WeatherSettings settings = WeatherSettings.load(owner.context);
		fetcher.setSettings(settings);
		fetcher.setUseCache(false);
		fetcher.start();
	}

	@Override
	public void onStart(List actions) {
		if (owner.handler != null) {
			owner.handler.sendEmptyMessage(10);
		}
	}

	@Override
	public void onFailed(List actions) {
		if (owner.handler != null) {
			owner.handler.sendEmptyMessage(11);
		}
	}

	@Override
	public void onSuccess(WeatherResult result, List actions) {
		Message msg = null;

		// result.data must be non-null here. Its values are copied into a fresh bean, while
		// forecasts is passed by reference.
		float currentTemp = result.data.getCurrentTemp();
		float highTemp = result.data.getHighTemp();
		float lowTemp = result.data.getLowTemp();

		WeatherDataBean weatherDataBean = new WeatherDataBean();
		weatherDataBean.setCityId(result.getCityId());
		weatherDataBean.setCityName(result.getCityName());
		weatherDataBean.setWeatherType(result.data.getWeatherType());
		weatherDataBean.setCurrentTemp(currentTemp);
		weatherDataBean.setHighTemp(highTemp);
		weatherDataBean.setLowTemp(lowTemp);
		weatherDataBean.setBuildTime(System.currentTimeMillis());
		weatherDataBean.setPrecipitation(result.data.getPrecipitation());
		weatherDataBean.setForecasts(result.forecasts);

		// Message.obtain takes a pooled message; the handler receives what 13 with the bean in
		// obj.
		msg = Message.obtain();
		msg.obj = weatherDataBean;
		msg.what = 13;
		if (owner.handler != null) {
			owner.handler.sendMessage(msg);
		}
	}

	@Override
	public void onTimeout(List actions) {
		if (owner.handler != null) {
			owner.handler.sendEmptyMessage(12);
		}
	}

}
