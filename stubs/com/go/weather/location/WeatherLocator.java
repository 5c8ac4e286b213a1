// Stand-in for the weather library's locator: it takes the device's Android location and
// answers with the nearest city of the weather data file (WeatherServer).
package com.go.weather.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.go.weather.data.WeatherServer;
import com.go.weather.settings.WeatherSettings;

import org.json.JSONObject;

import java.util.List;

/**
 * Locates the device in stages. Each locate(type, ...) call uses one location provider: type 0
 * the network, 1 GPS, 2 the passive provider. The newest of the last known fix and a fix given
 * with setLocation is used; without one the stage waits for a fix up to its timeout. Callbacks
 * run on the main thread.
 */
public class WeatherLocator {

	public static final int ERROR_TIMEOUT = 3;
	public static final int FAILED_NO_PROVIDER = 4;
	public static final int STATUS_WAITING = 1;

	private static final String[] PROVIDERS = {
			LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER,
			LocationManager.PASSIVE_PROVIDER };

	private final Context context;
	private final WeatherSettings settings;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Location location;
	private LocationListener waiting;
	private Runnable timeout;

	public WeatherLocator(Context context, WeatherSettings settings) {
		this.context = context;
		this.settings = settings;
	}

	public void setLocation(Location location) {
		if (location != null && (this.location == null
				|| location.getTime() >= this.location.getTime())) {
			this.location = location;
		}
	}

	public void locate(int type, int seq, int timeoutSec, final LocationCallback callback) {
		cancel();
		final LocationManager manager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		final String provider = PROVIDERS[Math.max(0, Math.min(type, PROVIDERS.length - 1))];
		if (manager == null || !manager.isProviderEnabled(provider)) {
			callback.onFailed(FAILED_NO_PROVIDER);
			return;
		}
		Location fix = null;
		try {
			fix = manager.getLastKnownLocation(provider);
		} catch (SecurityException e) {
			// no location permission: only fixes given with setLocation count
		}
		if (location != null && (fix == null || location.getTime() >= fix.getTime())) {
			fix = location;
		}
		if (fix != null) {
			report(fix, callback);
			return;
		}
		waiting = new LocationListener() {
			@Override
			public void onLocationChanged(Location update) {
				cancel();
				report(update, callback);
			}

			@Override
			public void onStatusChanged(String p, int status, Bundle extras) {
			}

			@Override
			public void onProviderEnabled(String p) {
			}

			@Override
			public void onProviderDisabled(String p) {
			}
		};
		timeout = new Runnable() {
			@Override
			public void run() {
				cancel();
				callback.onError(ERROR_TIMEOUT);
			}
		};
		try {
			manager.requestLocationUpdates(provider, 0, 0, waiting, Looper.getMainLooper());
		} catch (SecurityException e) {
			waiting = null;
			timeout = null;
			callback.onFailed(FAILED_NO_PROVIDER);
			return;
		}
		callback.onStatusChanged(STATUS_WAITING);
		handler.postDelayed(timeout, timeoutSec * 1000L);
	}

	public void cancel() {
		if (waiting != null) {
			LocationManager manager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
			manager.removeUpdates(waiting);
			waiting = null;
		}
		if (timeout != null) {
			handler.removeCallbacks(timeout);
			timeout = null;
		}
	}

	private void report(Location fix, LocationCallback callback) {
		callback.onLocation(fix);
		JSONObject nearest = null;
		float best = Float.MAX_VALUE;
		try {
			List<JSONObject> cities = WeatherServer.readCities(context, settings);
			float[] distance = new float[1];
			for (JSONObject city : cities) {
				Location.distanceBetween(fix.getLatitude(), fix.getLongitude(),
						city.getDouble("lat"), city.getDouble("lon"), distance);
				if (distance[0] < best) {
					best = distance[0];
					nearest = city;
				}
			}
		} catch (Exception e) {
			nearest = null;
		}
		if (nearest == null) {
			callback.onNoLocation();
		} else {
			callback.onCityFound(WeatherServer.toCityInfo(nearest), fix);
		}
	}
}
