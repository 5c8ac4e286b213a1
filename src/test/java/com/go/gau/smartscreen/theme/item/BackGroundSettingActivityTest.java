/*
 * Checks the background settings screen: its temperature radio buttons store the unit and
 * broadcast a change the WeatherItem follows, an unset unit falls back to the weather settings'
 * own unit, and its background radio stores and broadcasts the chosen type. Weather reaches the
 * item through WeatherService, which the test runs itself from the start requests the app made and
 * then waits for the weather broadcast.
 */
package com.go.gau.smartscreen.theme.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import com.go.gau.smartscreen.R;
import com.go.gau.smartscreen.theme.item.bean.ThemeItemBean;
import com.go.gau.smartscreen.theme.util.ThemeSettings;
import com.go.weather.model.CityInfo;
import com.go.weather.settings.WeatherSettings;
import com.sytadex.go.launcherex.theme.weather.WeatherService;
import com.sytadex.go.launcherex.theme.weather.WeatherStorage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class BackGroundSettingActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Every weather broadcast received; runStartedService watches its size to know when a run has
	 * finished.
	 */
	private final List<Intent> weather = new ArrayList<Intent>();
	/**
	 * Built on first use and reused with the next intent, so later runs go through the same
	 * service instance.
	 */
	private ServiceController<WeatherService> service;

	/**
	 * Runs the next service start the app requested and waits for exactly one more weather
	 * broadcast, polling up to 500 rounds of 10 ms while idling the main looper; the assertion
	 * fails if none arrives.
	 */
	private void runStartedService() throws InterruptedException {
		Intent intent = shadowOf(app).getNextStartedService();
		service = service == null ? Robolectric.buildService(WeatherService.class, intent).create()
				: service.withIntent(intent);
		int count = weather.size() + 1;
		service.startCommand(0, 1);
		for (int i = 0; i < 500 && weather.size() < count; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(count, weather.size());
	}

	@Test
	public void unitRadioChangesTheUnitTheWeatherItemShows() throws Exception {
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				weather.add(intent);
			}
		}, new IntentFilter("com.sytadex.go.launcherex.theme.cover.weatherdfilter"));
		// A stored current city gives the service a city to fetch weather for.
		WeatherStorage.saveCurrentCity(app, new CityInfo("1002", "Shanghai", null, null, null, null));
		ThemeSettings.setStyle(app, 2);
		ThemeSettings.setTempUnit(app, 1);
		WeatherItem item = new WeatherItem(app, new Handler(Looper.getMainLooper()), new View(app),
				new ThemeItemBean(2, 1, "weather"));
		runStartedService();
		// 28.0 in unit 1; after switching, 28 × 9 / 5 + 32 = 82.4, the same temperature in
		// Fahrenheit.
		assertEquals(28.0f, item.currentTemp, 0.01f);

		BackGroundSettingActivity screen = Robolectric.buildActivity(BackGroundSettingActivity.class).setup().get();
		assertTrue(((RadioButton) screen.findViewById(R.id.temp_radiobutton1)).isChecked());
		screen.findViewById(R.id.temp_radiobutton2).performClick();
		assertEquals(2, ThemeSettings.getTempUnit(app));
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals("com.sytadex.go.launcherex.theme.change.temp.action", sent.get(sent.size() - 1).getAction());
		// The unit change leads to another service start, whose run delivers the converted
		// temperature.
		runStartedService();
		assertEquals(2, item.tempUnit);
		assertEquals(82.4f, item.currentTemp, 0.01f);
	}

	@Test
	public void unsetUnitFollowsTheWeatherAppAndBackgroundRadioIsApplied() {
		// Only the weather settings hold a unit; the theme's own unit is left unset.
		app.getSharedPreferences(WeatherSettings.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putInt(WeatherSettings.KEY_TEMP_UNIT, 2).commit();
		BackGroundSettingActivity screen = Robolectric.buildActivity(BackGroundSettingActivity.class).setup().get();
		assertTrue(((RadioButton) screen.findViewById(R.id.temp_radiobutton2)).isChecked());

		screen.findViewById(R.id.background_radiobutton2).performClick();
		assertEquals(2, ThemeSettings.getBackgroundType(app));
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent last = sent.get(sent.size() - 1);
		assertEquals("com.sytadex.go.launcherex.theme.supervenus.change_backgroud", last.getAction());
		// The broadcast carries the chosen type as its background_type extra.
		assertEquals(2, last.getIntExtra("background_type", 0));

		screen.findViewById(R.id.back_button).performClick();
		assertTrue(screen.isFinishing());
	}
}
