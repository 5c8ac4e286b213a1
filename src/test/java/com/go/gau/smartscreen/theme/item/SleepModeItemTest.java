/*
 * Robolectric tests of the sleep scene item. enterSleep sets scene 5 and builds the item as the
 * controller would. play advances the main looper's clock and draws. tapWakeup touches the wake-up
 * button's position. sleptMinutes backdates the private sleepStart field to fake a long sleep.
 * Tests check the ringer and Wi-Fi, the activities started and the scene stored after waking, and
 * tearDown recycles the item so its minute timer is cancelled.
 */
package com.go.gau.smartscreen.theme.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.go.gau.smartscreen.theme.ScheduleActivity;
import com.go.gau.smartscreen.theme.WakeupResultActivity;
import com.go.gau.smartscreen.theme.util.PreferenceHelper;
import com.go.gau.smartscreen.theme.util.ScreenMetrics;
import com.go.gau.smartscreen.theme.util.ThemeBitmapLoader;
import com.go.gau.smartscreen.theme.util.ThemeSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class SleepModeItemTest {

	private Application app = RuntimeEnvironment.getApplication();
	/**
	 * Drawing target for play, so drawing code runs on a real bitmap.
	 */
	private Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
	private SleepModeItem item;

	/**
	 * Recycling cancels the item's minute Timer, as recyclingTheItemStopsItsMinuteTimer shows.
	 */
	@After
	public void tearDown() {
		if (item != null) {
			item.recycle();
		}
	}

	/** As ItemController builds scene 5. */
	private SleepModeItem enterSleep() {
		ThemeSettings.setStyle(app, 5);
		item = new SleepModeItem(app, new Handler(Looper.getMainLooper()), new View(app));
		return item;
	}

	/** Lets an animation of the given length run out, drawing its frames. */
	private void play(long millis) {
		// idleFor advances Robolectric's clock as well as running due tasks, so delayed steps and
		// animations see the time pass.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		item.draw(canvas);
		item.draw(canvas);
	}

	private boolean touch(float x, float y) {
		return item.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	private void tapWakeup() {
		Bitmap wakeup = ThemeBitmapLoader.getInstance(app).loadBitmap("wakeup");
		// Horizontally centred, and vertically at the button's middle: screen height minus 150 dp
		// minus half the bitmap height. For example, with height 1280, density 2 and a 100 px
		// bitmap, y = 1280 − 300 − 50 = 930.
		touch(ScreenMetrics.screenWidth / 2f, ScreenMetrics.screenHeight - 150 * ScreenMetrics.density - wakeup.getHeight() / 2f);
		play(1000);
	}

	private void sleptMinutes(long minutes) throws Exception {
		// Reflection by field name: renaming sleepStart breaks this helper.
		Field start = SleepModeItem.class.getDeclaredField("sleepStart");
		start.setAccessible(true);
		// For example, 75 minutes moves the start back 4,500,000 ms.
		start.set(item, new Date(System.currentTimeMillis() - minutes * 60000));
	}

	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void enteringSleepAppliesTheStoredTogglesAndOffersTheScheduleOnce() {
		// With silent_name and wifi_name set, entering sleep is expected to silence the ringer and
		// turn Wi-Fi off.
		PreferenceHelper.putBoolean(app, "silent_name", true);
		PreferenceHelper.putBoolean(app, "wifi_name", true);
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);

		enterSleep();
		play(5000);

		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		assertFalse(wifi.isWifiEnabled());
		assertEquals(ScheduleActivity.class.getName(), nextStarted().getComponent().getClassName());
		// The second entry must not offer the schedule again, so nothing is started this time.
		item.recycle();

		enterSleep();
		play(5000);
		assertNull(nextStarted());
	}

	@Test
	public void wakingAfterTenMinutesShowsTheSleptTime() throws Exception {
		// With the schedule disabled, the schedule offer does not take the next started intent.
		PreferenceHelper.setSleepScheduleEnabled(app, false);
		enterSleep();
		play(5000);
		sleptMinutes(75);
		tapWakeup();

		Intent intent = nextStarted();
		assertEquals(WakeupResultActivity.class.getName(), intent.getComponent().getClassName());
		// 75 minutes is shown as 1 hour 15 minute. The scene stays 5 while the result is shown.
		assertEquals("You have slept for 1 hour 15 minute", intent.getStringExtra("sleepTimeTip"));
		assertFalse(intent.getStringExtra("sleepRandomResult").isEmpty());
		assertEquals(5, ThemeSettings.getStyle(app));
	}

	@Test
	public void wakingSoonerReturnsToTheStoredScene() {
		PreferenceHelper.setSleepScheduleEnabled(app, false);
		// selected_type is stored as an int and selected_mode as a string. A wake-up with almost
		// no time slept restores both and broadcasts the change, without opening the result
		// screen.
		PreferenceHelper.putInt(app, "selected_type", 2);
		PreferenceHelper.putString(app, "selected_mode", "1");
		enterSleep();
		play(5000);
		tapWakeup();

		assertNull(nextStarted());
		assertEquals(2, ThemeSettings.getStyle(app));
		assertEquals(1, ThemeSettings.getMode(app));
		ShadowApplication shadowApp = shadowOf(app);
		assertEquals("com.sytadex.go.launcherex.theme.supervenus.change_backgroud",
				shadowApp.getBroadcastIntents().get(shadowApp.getBroadcastIntents().size() - 1).getAction());
	}

	/**
	 * The test passes only if scheduling on the captured timer throws IllegalStateException after
	 * recycle.
	 */
	@Test(expected = IllegalStateException.class)
	public void recyclingTheItemStopsItsMinuteTimer() throws Exception {
		enterSleep();
		Field field = SleepModeItem.class.getDeclaredField("minuteTimer");
		field.setAccessible(true);
		Timer timer = (Timer) field.get(item);
		item.recycle();
		// A cancelled Timer refuses new tasks.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
			}
		}, 0);
	}

	@Test
	public void anAlarmStoredAsATimestampIsDrawnWhole() {
		PreferenceHelper.setSleepScheduleEnabled(app, false);
		// The alarm setting holds a millisecond timestamp string rather than formatted text, and
		// the item must still draw it (alarmY above 0).
		Settings.System.putString(app.getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED, "1700000000000");
		enterSleep();
		play(5000);
		assertTrue(item.alarmY > 0);
	}

	@Test
	public void withNoAlarmTheCornerLaunchesNothing() {
		PreferenceHelper.setSleepScheduleEnabled(app, false);
		enterSleep();
		play(5000);
		// With no alarm set, a touch at the top-left corner starts nothing.
		touch(1, 1);
		assertNull(nextStarted());
	}
}
