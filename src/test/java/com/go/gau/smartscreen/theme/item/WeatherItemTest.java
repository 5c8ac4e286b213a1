/*
 * Tests drive a WeatherItem while WeatherService is run by hand, one start request at a time, from
 * the intents that the item and the screens queue on the shadowed application. Fetch results come
 * back as broadcasts with the weatherdfilter action. setUp collects them in broadcasts, so a test
 * knows a fetch has ended by counting them, then reads the fields the item's own receiver has set.
 * Because the fetch runs off the main thread, awaitBroadcasts alternates sleeping with idling the
 * main looper. The remaining tests cover recycle, taps and holds on the scene 1 widget, and the
 * stream reader.
 */
package com.go.gau.smartscreen.theme.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.go.gau.smartscreen.theme.item.bean.ThemeItemBean;
import com.go.gau.smartscreen.theme.util.ThemeSettings;
import com.go.weather.model.CityInfo;
import com.sytadex.go.launcherex.theme.weather.AddChinaCityActivity;
import com.sytadex.go.launcherex.theme.weather.AddCityActivity;
import com.sytadex.go.launcherex.theme.weather.TempSelectActivity;
import com.sytadex.go.launcherex.theme.weather.WeatherService;
import com.sytadex.go.launcherex.theme.weather.WeatherStorage;
import com.sytadex.go.launcherex.theme.weather.WeatherUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * WeatherItem fed by WeatherService: the item is built as ItemController builds it, and the
 * service runs the intents that the program starts it with.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherItemTest {

	/**
	 * A single application object serves the item, the test receiver and every shadow query for
	 * started services and activities, so these all see the same queues.
	 */
	private final Application context = RuntimeEnvironment.getApplication();
	/**
	 * This list is written only by the receiver from setUp. Its size is the number of result
	 * broadcasts delivered so far, in the order they arrived.
	 */
	private final List<Intent> broadcasts = new ArrayList<Intent>();
	/**
	 * The service is built on the first start that a test runs and is reused afterwards. A later
	 * start therefore reaches the same instance, as a second startService would on a device.
	 */
	private ServiceController<WeatherService> service;

	@Before
	public void setUp() {
		// The style is stored before any item is built. Its value 2 matches the first argument of
		// the bean that buildItem creates; the touch tests set it to 1 instead.
		ThemeSettings.setStyle(context, 2);
		// The receiver is registered before any item exists, so no result broadcast can be missed.
		// It sees the same broadcasts that the item's own receiver gets.
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				broadcasts.add(intent);
			}
		}, new IntentFilter("com.sytadex.go.launcherex.theme.cover.weatherdfilter"));
	}

	/**
	 * The scene view is a bare View with no window. The handler is on the main looper, so anything
	 * the item posts runs only when a test idles that looper.
	 */
	private WeatherItem buildItem() {
		return new WeatherItem(context, new Handler(Looper.getMainLooper()), new View(context),
				new ThemeItemBean(2, 1, "weather"));
	}

	/** Runs the next start of the service that the program asked for. */
	private void runStartedService() {
		// This takes the oldest start request not yet run, so repeated calls replay the service
		// starts in the order the program made them.
		Intent intent = shadowOf(context).getNextStartedService();
		if (service == null) {
			// create() runs onCreate only once, for the first start. Later starts just swap in the
			// new intent before startCommand, which always passes start id 1.
			service = Robolectric.buildService(WeatherService.class, intent).create();
		} else {
			service.withIntent(intent);
		}
		service.startCommand(0, 1);
	}

	/** Waits for the fetch thread and the main looper until count broadcasts have come. */
	private void awaitBroadcasts(int count) throws InterruptedException {
		// The loop gives up after 500 rounds of 10 ms, about five seconds. The sleep gives the
		// fetch thread time to work, and idle then delivers anything it posted, such as the
		// broadcast to both receivers.
		for (int i = 0; i < 500 && broadcasts.size() < count; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The check uses equality rather than "at least", so an extra broadcast also fails the
		// test.
		assertEquals(count, broadcasts.size());
	}

	@Test
	public void savedCityIsShownInCelsiusThenInFahrenheit() throws Exception {
		// City id 1002 is Shanghai in the data file; the city screen test locates the same id.
		WeatherStorage.saveCurrentCity(context,
				new CityInfo("1002", "Shanghai", null, null, null, null));
		ThemeSettings.setTempUnit(context, 1);
		WeatherItem item = buildItem();
		// This runs the city_change start that building the item queued. With a saved city, that
		// start fetches the city.
		runStartedService();
		awaitBroadcasts(1);
		assertEquals("Shanghai", item.cityName);
		assertEquals(7, item.weatherType);
		// With unit 1 the item holds Celsius. The data file's 82.4 F becomes (82.4 - 32) * 5 / 9 =
		// 50.4 * 5 / 9 = 28.0.
		assertEquals(1, item.tempUnit);
		// 82.4 F in the data file
		assertEquals(28.0f, item.currentTemp, 0.01f);

		// The Fahrenheit click stores unit 2 and leads to a new start of the service. The next
		// runStartedService runs that start on the same service instance.
		TempSelectActivity unitScreen = Robolectric.buildActivity(TempSelectActivity.class)
				.setup().get();
		unitScreen.findViewById(com.go.gau.smartscreen.R.id.temp_select_fahrenheit)
				.performClick();
		assertEquals(2, ThemeSettings.getTempUnit(context));
		runStartedService();
		awaitBroadcasts(2);
		assertEquals(2, item.tempUnit);
		// The second broadcast leaves the data file's 82.4 as it is, since the unit is now 2.
		assertEquals(82.4f, item.currentTemp, 0.01f);
	}

	@Test
	public void withNoSavedCityTheNearestCityToTheDeviceIsFetched() throws Exception {
		LocationManager locations = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// Only the network provider is enabled, and its last fix is the simulated location below.
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(37.6);
		here.setLongitude(-122.3);
		here.setTime(System.currentTimeMillis());
		shadowOf(locations).simulateLocation(here);

		WeatherItem item = buildItem();
		// This queues a second start behind the city_change start that building the item queued.
		WeatherService.start(context);
		// The item's city_change finds no saved city (the string "null") and fetches nothing.
		runStartedService();
		// No broadcast is expected here, so a single fixed wait and idle is enough before checking
		// that none arrived.
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, broadcasts.size());

		// The second start locates the device. The fix at 37.6, -122.3 maps to San Francisco, id
		// 2005, which is then saved as the current city.
		runStartedService();
		awaitBroadcasts(1);
		assertEquals("San Francisco", item.cityName);
		assertEquals("2005", WeatherStorage.loadCurrentCity(context).getCityId());
	}

	@Test
	public void unknownCityReportsFailureAndTheWidgetKeepsItsPlaceholder() throws Exception {
		// Id 9999 is not in the data file.
		WeatherStorage.saveCurrentCity(context,
				new CityInfo("9999", "Atlantis", null, null, null, null));
		WeatherItem item = buildItem();
		runStartedService();
		awaitBroadcasts(1);
		// The extra's default is true, so a broadcast that lacks it also fails the test.
		assertFalse(broadcasts.get(0).getBooleanExtra("requst_result", true));
		assertEquals("onErrorGeneral", broadcasts.get(0).getStringExtra("weather_msg"));
		// "Location" and the zeros are the item's starting values, and a failed fetch leaves them
		// unchanged.
		assertEquals("Location", item.cityName);
		assertEquals(0, item.weatherType);
		assertEquals(0f, item.currentTemp, 0f);
	}

	@Test
	public void recycleUnregistersTheReceiver() {
		WeatherItem item = buildItem();
		// recycle is called a second time on purpose. Unregistering a receiver that is no longer
		// registered throws on Android, so this checks that a repeated recycle does not.
		item.recycle();
		item.recycle();
		// This broadcast is a successful result naming Paris. An item still listening would take
		// the name, so "Location" shows that the item no longer receives it.
		context.sendBroadcast(new Intent("com.sytadex.go.launcherex.theme.cover.weatherdfilter")
				.putExtra("requst_result", true).putExtra("weather_city_name", "Paris"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Location", item.cityName);
	}

	/**
	 * A down and an up at the item's centre, 10 ms apart and with no looper idle in between, make
	 * a tap: no delayed hold work can run. The method returns the activity the item started, or
	 * null.
	 */
	private Intent tapScene1Widget() {
		ThemeSettings.setStyle(context, 1);
		WeatherItem item = buildItem();
		item.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, item.centerX,
				item.centerY, 0));
		item.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, item.centerX,
				item.centerY, 0));
		return shadowOf(context).getNextStartedActivity();
	}

	@Test
	public void tapOpensTheCityPicker() {
		assertEquals(AddCityActivity.class.getName(),
				tapScene1Widget().getComponent().getClassName());
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void tapInChineseOpensTheChinaCityPicker() {
		assertEquals(AddChinaCityActivity.class.getName(),
				tapScene1Widget().getComponent().getClassName());
	}

	@Test
	public void aHoldAsksToDeleteTheWidgetInsteadOfOpeningThePicker() {
		ThemeSettings.setStyle(context, 1);
		// Unlike buildItem's detached view, this scene view sits in a set-up activity, because the
		// hold shows a dialog.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		View sceneView = new View(host);
		host.setContentView(sceneView);
		WeatherItem item = new WeatherItem(context, new Handler(Looper.getMainLooper()),
				sceneView, new ThemeItemBean(1, 1, "weather"));
		item.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, item.centerX,
				item.centerY, 0));
		// Moving the main looper clock forward 600 ms runs delayed work the down posted, before
		// the up arrives at time 600. The hold threshold is therefore at most 600 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		item.onTouchEvent(MotionEvent.obtain(0, 600, MotionEvent.ACTION_UP, item.centerX,
				item.centerY, 0));
		assertEquals(context.getString(com.go.gau.smartscreen.R.string.delete_item_message),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The hold replaces the tap, so no picker activity was started.
		assertNull(shadowOf(context).getNextStartedActivity());
	}

	@Test
	public void aDroppedStreamGivesTheReaderItsReadError() {
		// This stream fails on its very first read, like a reset connection. The test asserts that
		// the IOException reaches the caller of readStreamToString.
		InputStream dropped = new InputStream() {
			@Override
			public int read() throws IOException {
				throw new IOException("connection reset");
			}
		};
		assertThrows(IOException.class, () -> WeatherUtils.readStreamToString(dropped));
	}
}
