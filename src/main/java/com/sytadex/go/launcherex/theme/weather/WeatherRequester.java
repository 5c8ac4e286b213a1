package com.sytadex.go.launcherex.theme.weather;

import android.content.Context;
import android.os.Handler;

import com.go.weather.settings.WeatherSettings;
import com.go.weather.location.WeatherLocator;
import com.go.weather.model.CityInfo;

/**
 * Runs a three-stage location chain and passes found cities and fetched weather to the handler.
 */
public class WeatherRequester {

	Context context;
	WeatherLocator locator;

	/**
	 * Weather主程序的Handler
	 */
	Handler handler;

	public WeatherRequester(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;

		WeatherSettings settings = WeatherSettings.load(context);

		locator = new WeatherLocator(context, settings);
	}

	public void requestWeather(int timeout) {
		requestLocation(0, 1, timeout);
	}

	private void requestLocation(int type, int seq, int timeout) {
		locator.locate(type, seq, timeout, new WeatherLocationListener(this,
				type, seq));
	}

	// 根据上一步的结果进入下一步定位，全部结束后通知Handler
	final void advance(int type, int seq, int error) {
		// Stage 1 leads to stage 2 with timeout 15, and stage 2 to stage 3 with timeout 50. After
		// stage 3 the handler gets message 5. The next type is seq unless one of the listed error
		// codes came back, in which case type is reused.
		switch (seq) {
		case 1:
			if (error != 6 && error != 7) {
				requestLocation(seq, 2, 15);
				break;
			}
			requestLocation(type, 2, 15);
			break;
		case 2:
			if (error != 2 && error != 1) {
				requestLocation(seq, 3, 50);
				break;
			}
			requestLocation(type, 3, 50);
			break;
		case 3:
			if (handler != null) {
				handler.sendEmptyMessage(5);
			}
			break;
		default:
			break;
		}
	}

	public void fetchWeather(CityInfo city) {
		WeatherFetchTask fetch = new WeatherFetchTask(this, city);
		// Every call starts its own thread; nothing limits concurrent fetches.
		new Thread(fetch).start();
	}

	public void cancel() {
		if (locator != null) {
			locator.cancel();
		}
	}

}
