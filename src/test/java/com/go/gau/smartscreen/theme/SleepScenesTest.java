/*
 * Exercises the night scene's sleep tip: a SleepTimeItem badge that a timer shows or hides as the
 * stored sleep time nears, whose text counts down, and whose taps enter the sleep scene, dismiss
 * the tip or open settings. Sleep times are stored relative to the current moment, and the looper
 * is advanced by whole minutes so the timer rechecks. The default time zone is moved for each test
 * and restored afterwards, together with releasing the controller, so neither timers nor the zone
 * carry over between tests.
 */
package com.go.gau.smartscreen.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.go.gau.smartscreen.Launcher;
import com.go.gau.smartscreen.theme.item.SleepTimeItem;
import com.go.gau.smartscreen.theme.util.PreferenceHelper;
import com.go.gau.smartscreen.theme.util.ThemeBitmapLoader;
import com.go.gau.smartscreen.theme.util.ThemeSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class SleepScenesTest {

	private Application app = RuntimeEnvironment.getApplication();
	/**
	 * Released in tearDown; a test that releases it itself sets it to null.
	 */
	private ItemController controller;
	/**
	 * The zone in force before the test, restored in tearDown.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	/**
	 * The tip and the clock read the wall clock: a zone where it is 21:xx keeps every sleep time
	 * here within today, and the clock's auto mode on the night scene.
	 */
	@Before
	public void eveningClock() {
		// Current UTC hour, 0 to 23, taken from epoch milliseconds.
		int hour = (int) (System.currentTimeMillis() / 3600000 % 24);
		// Offset in hours, within -11..12, that brings that UTC hour to 21; for UTC hour 3,
		// floorMod(29, 24) - 11 = -6, and 3 - 6 = -3, which is 21 o'clock.
		int offset = Math.floorMod(21 - hour + 11, 24) - 11;
		// Etc/GMT zone names carry the inverted sign, so an offset of -6 becomes Etc/GMT+6.
		TimeZone.setDefault(TimeZone.getTimeZone(offset == 0 ? "Etc/GMT" : "Etc/GMT" + (offset > 0 ? "-" : "+") + Math.abs(offset)));
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
		if (controller != null) {
			controller.release();
		}
	}

	/** Stores the sleep time this many minutes from now. */
	private void sleepIn(int minutes) {
		// Uses the default zone set before the test, so the stored HH:mm is local time.
		Calendar time = Calendar.getInstance();
		time.add(Calendar.MINUTE, minutes);
		PreferenceHelper.putString(app, "sleep_time_name", new SimpleDateFormat("HH:mm").format(time.getTime()));
	}

	/** The night scene, once its tip timer has looked. */
	private void night() {
		// Stored style and controller scene agree, and idling lets the tip timer's first check
		// run.
		ThemeSettings.setStyle(app, 2);
		controller = new ItemController(app, new View(app), 2);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private SleepTimeItem badge() {
		for (Object item : controller.items) {
			if (item instanceof SleepTimeItem) {
				return (SleepTimeItem) item;
			}
		}
		return null;
	}

	/**
	 * Captures the badge's text by drawing it on a canvas that records every drawText call instead
	 * of painting; the first string drawn is returned.
	 */
	private String badgeText() {
		final List<String> texts = new ArrayList<String>();
		Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text.trim());
			}
		};
		badge().draw(canvas);
		return texts.get(0);
	}

	/** Taps the badge at the given distance from its right edge. */
	private void tapBadge(float fromRight) {
		SleepTimeItem badge = badge();
		Bitmap bitmap = ThemeBitmapLoader.getInstance(app).loadBitmap("time_to_sleep");
		// x lies fromRight pixels left of the badge bitmap's right edge: 100 lands on the badge
		// body, 5 on the sleep button at its far right.
		float x = badge.centerX + bitmap.getWidth() / 2f - fromRight;
		controller.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, badge.centerY, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void nightBadgeCountsTheMinutesToTheSleepTime() {
		sleepIn(30);
		night();
		// The minute may roll over between storing and drawing, so 29 is accepted too.
		assertTrue(badgeText(), badgeText().matches("(30|29) mins to sleep"));
	}

	@Test
	public void aBadgeBuiltAfterTheStoredSceneMovedOnDraws() {
		sleepIn(30);
		ThemeSettings.setMode(app, 1);
		ThemeSettings.setStyle(app, 4);
		// The controller is built for scene 2 while the stored scene is 4; the badge must still be
		// built and draw without an exception.
		controller = new ItemController(app, new View(app), 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(badge() != null);
		controller.drawItems(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void badgeTapEntersTheSleepSceneAndStoresThePreviousMode() {
		sleepIn(30);
		ThemeSettings.setMode(app, 0);
		night();
		tapBadge(100);

		// Tapping the badge body switches to scene 5 and stores the mode and scene in force before
		// it, which WakeupResultActivity later restores.
		assertEquals(5, ThemeSettings.getStyle(app));
		assertEquals("0", PreferenceHelper.getString(app, "selected_mode"));
		assertEquals(2, (int) PreferenceHelper.getInt(app, "selected_type"));
		assertEquals("com.sytadex.go.launcherex.theme.supervenus.change_backgroud",
				shadowOf(app).getBroadcastIntents().get(0).getAction());
	}

	@Test
	public void theTipShowsNearTheSleepTimeAndSaysBedTimeFiveMinutesBefore() {
		// Ninety minutes past the sleep time is outside the window in which the tip shows.
		sleepIn(-90);
		night();
		assertEquals(null, badge());

		// Four minutes ahead is within five, so after the timer rechecks a minute later the
		// countdown gives way to the bedtime message.
		sleepIn(4);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertEquals("Time for bed now.", badgeText());

		sleepIn(-90);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertEquals(null, badge());
	}

	@Test
	public void theSleepButtonDismissesTheTip() {
		sleepIn(30);
		night();
		// The button at the right edge hides the tip, and it stays hidden through the next timer
		// check although the sleep time is still near.
		tapBadge(5);
		assertEquals(null, badge());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertEquals(null, badge());
	}

	@Test
	public void aRebuildKeepsTheTipTimerGoing() {
		sleepIn(30);
		night();
		// The rebuild shows the shortcut row again until the timer puts the badge back.
		app.sendBroadcast(new Intent("update_view_action"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertTrue(badge() != null);
	}

	@Test
	public void releasingTheNightSceneStopsTheTipTimer() {
		sleepIn(30);
		night();
		SleepTimeItem shown = badge();
		// After release no recheck happens, so the badge stays although the sleep time is now long
		// past.
		controller.release();

		sleepIn(-90);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		assertEquals(shown, badge());
		// Already released, so tearDown must not release it again.
		controller = null;
	}

	@Test
	public void switchingAwayFromTheNightSceneStopsTheHiddenTipsTimer() {
		// Ninety minutes ahead keeps the tip hidden while the night scene is shown and then
		// replaced by scene 1.
		sleepIn(90);
		ThemeSettings.setMode(app, 1);
		ThemeSettings.setStyle(app, 2);
		Robolectric.buildActivity(Launcher.class).setup();
		ThemeSettings.setStyle(app, 1);
		app.sendBroadcast(new Intent("com.sytadex.go.launcherex.theme.supervenus.change_backgroud"));
		shadowOf(Looper.getMainLooper()).idle();
		int receivers = shadowOf(app).getRegisteredReceivers().size();

		sleepIn(30);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		// Moving the sleep time near and letting two minutes pass must not change the registered
		// receivers; that is how the test sees that the discarded night scene's timer stopped.
		assertEquals(receivers, shadowOf(app).getRegisteredReceivers().size());
	}

	@Test
	public void leavingTheSleepSceneEndsTheSleep() {
		PreferenceHelper.setSleepScheduleEnabled(app, false);
		PreferenceHelper.putInt(app, "selected_type", 2);
		PreferenceHelper.putString(app, "selected_mode", "0");
		ThemeSettings.setStyle(app, 5);
		// Releasing a scene 5 controller while the sleep schedule is off restores the scene stored
		// in selected_type.
		new ItemController(app, new View(app), 5).release();

		assertEquals(2, ThemeSettings.getStyle(app));
	}

	@Test
	public void withNoSleepTimeTheBadgeOpensTheSettingsAndGoes() {
		night();
		assertEquals("Set sleep time.", badgeText());
		// With no sleep time, tapping the body opens the settings with scroll_to_sleep_time set
		// and removes the badge.
		tapBadge(100);

		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(ModeSettingActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getBooleanExtra("scroll_to_sleep_time", false));
		assertEquals(null, badge());
	}
}
