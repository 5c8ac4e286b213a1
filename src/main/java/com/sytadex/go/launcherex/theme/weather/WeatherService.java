/*
 * Service that owns the weather update objects and starts fetches on request. onCreate builds a
 * WeatherMessageHandler, two Timer and task pairs, and a WeatherRequester wired to that handler;
 * the handler and requester are kept in static fields. onDestroy cancels the timers, tasks and
 * requester. onStartCommand fetches for the stored current city on action "city_change"; on an
 * intent without an action it sets forceRefresh and asks the requester for weather. start,
 * startWithAction and stop send explicit intents to this class and ignore a null context.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;

import com.go.weather.model.CityInfo;

import java.util.Timer;
import java.util.TimerTask;

public class WeatherService extends Service {

	public static CityInfo currentCity = null;
	public static WeatherRequester updater;
	public static Handler handler;

	boolean ready;
	boolean forceRefresh;
	int updateCount = 0;

	WeatherDataBean weatherData;

	Timer timer;
	TimerTask timerTask;
	Timer retryTimer;
	TimerTask retryTask;

	/**
	 * 10 minutes in milliseconds: 10 × 60 × 1000 = 600000.
	 */
	final int updateInterval = 10 * 60 * 1000;

	/**
	 * 3 hours in milliseconds: 3 × 60 × 60 × 1000 = 10800000.
	 */
	final int cacheInterval = 3 * 60 * 60 * 1000;

	@Override
	public void onCreate() {
		android.util.Log.i("weather", "onCreate ");
		ready = false;
		handler = new WeatherMessageHandler(this);
		timer = new Timer();
		timerTask = new StartRefreshTask(this);
		retryTimer = new Timer();
		retryTask = new WeatherRefreshTask(this);
		// Built after the handler because it is handed that handler.
		updater = new WeatherRequester(this, handler);
		super.onCreate();
	}

	@Override
	public void onDestroy() {

		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}

		if (retryTimer != null) {
			retryTimer.cancel();
			retryTimer = null;
		}

		if (retryTask != null) {
			retryTask.cancel();
			retryTask = null;
		}

		if (updater != null) {
			updater.cancel();
		}

		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// Android may pass a null intent when it restarts the service; such a start does nothing
		// here.
		if (null == intent) {
			return super.onStartCommand(intent, flags, startId);
		}

		String action = intent.getAction();
		if (action != null) {
			if (action.equals("city_change")) {
				// read the current city from the host application's context
				Context context = null;
				try {
					// If the package context cannot be created, this service's own context is used
					// in its place.
					context = createPackageContext(
							"com.go.gau.smartscreen", CONTEXT_INCLUDE_CODE | CONTEXT_IGNORE_SECURITY);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					context = WeatherService.this;
				}
				CityInfo cityInfo = WeatherStorage.loadCurrentCity(context);
				// A fetch runs only when the stored city has both an id and a name; unsaved keys read
				// as the string "null".
				if (cityInfo != null && !"null".equals(cityInfo.getCityId())
						&& !"null".equals(cityInfo.getCityName())) {
					updater.fetchWeather(cityInfo);
				}
			}
		} else if (null != updater) {
			// no action given: force a refresh
			forceRefresh = true;
			updater.requestWeather(10);
		}

		return super.onStartCommand(intent, flags, startId);
	}

	
	public static void startWithAction(Context context, String action) {
		if (null != context) {
			Intent intent = new Intent();
			intent.setClass(context, WeatherService.class);
			
			intent.setAction(action);
			
			context.startService(intent);
		}
	}
	
	public static void start(Context context) {
		if (null != context) {
			Intent intent = new Intent();
			intent.setClass(context, WeatherService.class);
			context.startService(intent);
		}
	}

	public static void stop(Context context) {
		if (null != context) {
			Intent intent = new Intent();
			intent.setClass(context, WeatherService.class);
			context.stopService(intent);
		}
	}
}
