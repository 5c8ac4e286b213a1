package com.sytadex.go.launcherex.theme.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.go.weather.model.CityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeatherServiceTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final List<Intent> broadcasts = new ArrayList<Intent>();

	private void listen() {
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				broadcasts.add(intent);
			}
		}, new IntentFilter("com.sytadex.go.launcherex.theme.cover.weatherdfilter"));
	}

	private void awaitBroadcast() throws InterruptedException {
		for (int i = 0; i < 500 && broadcasts.isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void probeSaved() throws Exception {
		listen();
		WeatherStorage.saveCurrentCity(context, new CityInfo("1002", "Shanghai", null, null, null, null));
		Robolectric.buildService(WeatherService.class,
				new Intent(context, WeatherService.class).setAction("city_change")).create().startCommand(0, 1);
		awaitBroadcast();
		assertEquals(1, broadcasts.size());
		System.out.println(broadcasts.get(0).getExtras());
	}

	@Test
	public void probeLocate() throws Exception {
		listen();
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location loc = new Location(LocationManager.NETWORK_PROVIDER);
		loc.setLatitude(37.5);
		loc.setLongitude(-122.2);
		loc.setTime(System.currentTimeMillis());
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(lm).simulateLocation(loc);
		System.out.println("enabled " + lm.isProviderEnabled("network") + " " + lm.getLastKnownLocation("network") + " " + lm.getAllProviders());
		Robolectric.buildService(WeatherService.class,
				new Intent(context, WeatherService.class)).create().startCommand(0, 1);
		awaitBroadcast();
		assertEquals(1, broadcasts.size());
		System.out.println(broadcasts.get(0).getExtras());
		System.out.println(WeatherStorage.loadCurrentCity(context).getCityName());
	}
}
