/*
 * Drives the clock, the calendar card and the meeting item under Robolectric, and checks what they
 * draw, what they broadcast and which scene style they switch to. Two clocks are steered apart.
 * realClockAt moves the default time zone so that java.util.Date lands on a wanted hour, and
 * hostClock fixes Robolectric's SystemClock to a day in January 2025. Tests that need both call
 * realClockAt first. Events is registered as the calendar provider, and its static rows, cleared
 * before each test, are all the items can query. Text is captured by a Canvas whose drawText
 * records strings, and every broadcast is followed by idling the main looper so receivers have run
 * before anything is asserted.
 */
package com.go.gau.smartscreen.theme.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.go.gau.smartscreen.Launcher;
import com.go.gau.smartscreen.R;
import com.go.gau.smartscreen.theme.dao.WidgetDao;
import com.go.gau.smartscreen.theme.item.bean.ThemeItemBean;
import com.go.gau.smartscreen.theme.util.ScreenMetrics;
import com.go.gau.smartscreen.theme.util.ThemeBitmapLoader;
import com.go.gau.smartscreen.theme.util.ThemeSettings;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The clock, the calendar card and meeting mode, built the way ItemController builds them. */
@RunWith(RobolectricTestRunner.class)
public class ClockCalendarMeetingTest {

	/**
	 * Millisecond lengths used to place events around now and to read the UTC hour out of the
	 * epoch time.
	 */
	private static final long MINUTE = 60000L, HOUR = 3600000L;
	/**
	 * Action of the broadcast that reports a running meeting, with meeting_flag and its start and
	 * end times as extras.
	 */
	private static final String MEETING = "update_view_action_meeting";
	/**
	 * Action broadcast when the clock switches the scene style; the tests only check whether it
	 * was sent.
	 */
	private static final String CHANGE_BACKGROUND = "com.sytadex.go.launcherex.theme.supervenus.change_backgroud";

	/** The calendar provider's events, served in start order as the items ask ("dtstart ASC"). */
	public static class Events extends ContentProvider {
		/**
		 * Static so the registered provider instance and the tests share it; setUp clears it, and
		 * each row holds title, dtstart, dtend and eventLocation in that order.
		 */
		static final List<Object[]> rows = new ArrayList<>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "title", "dtstart", "dtend", "eventLocation" });
			List<Object[]> sorted = new ArrayList<>(rows);
			// Rows are added unsorted and come back by dtstart, e.g. Lunch at +2h is added before
			// Review at +1h but Review is returned first.
			sorted.sort(Comparator.comparingLong(row -> (Long) row[1]));
			for (Object[] row : sorted) {
				cursor.addRow(row);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * A plain view handed to items as their host when no Launcher window is needed.
	 */
	private final View host = new View(app);
	/**
	 * The default zone is saved in setUp and restored in tearDown, because realClockAt changes it
	 * for the whole JVM.
	 */
	private TimeZone zone;

	@Before
	public void setUp() {
		zone = TimeZone.getDefault();
		Events.rows.clear();
		// Registers Events under the calendar authority so the items' content queries reach it.
		Robolectric.setupContentProvider(Events.class, "com.android.calendar");
		// Each test starts on style 1 in mode 1; the weekend test shows mode 1 keeps the chosen
		// style while mode 0 lets the clock pick.
		ThemeSettings.setStyle(app, 1);
		ThemeSettings.setMode(app, 1);
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
	}

	/**
	 * The items read the minute of the day from java.util.Date, the real clock, and the weekday
	 * and the time shown from android's Time, Robolectric's clock. This picks the zone that puts
	 * the real clock at the given hour, and returns the real now.
	 */
	private static long realClockAt(int hour) {
		long now = System.currentTimeMillis();
		// Shift in whole hours, from -11 to +12, from the current UTC hour to the wanted one; e.g.
		// at 20:xx UTC and hour 12, floorMod(12 - 20 + 11, 24) - 11 = -8.
		int offset = Math.floorMod(hour - (int) (now / HOUR % 24) + 11, 24) - 11;
		// Etc/GMT names carry the inverted sign, so -8 becomes Etc/GMT+8, which is UTC-8 and puts
		// 20:xx UTC at 12:xx; only the hour moves and the minutes stay the real ones.
		TimeZone.setDefault(TimeZone.getTimeZone(offset == 0 ? "Etc/GMT"
				: "Etc/GMT" + (offset > 0 ? "-" : "+") + Math.abs(offset)));
		return now;
	}

	/** Sets Robolectric's clock to the given day of January 2025 (the 15th is a Wednesday). */
	private static void hostClock(int day, int hour, int minute) {
		// The millis are built in the current default zone, so a later zone change would shift the
		// hour the items read; clear() also zeroes the seconds and milliseconds.
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2025, Calendar.JANUARY, day, hour, minute);
		SystemClock.setCurrentTimeMillis(c.getTimeInMillis());
	}

	private static String hhmm(long millis) {
		// Formats in the default zone, the one realClockAt set, so the expected times match what
		// the items print.
		return new SimpleDateFormat("HH:mm").format(new Date(millis));
	}

	private static void event(String title, long start, long end, String location) {
		Events.rows.add(new Object[] { title, start, end, location });
	}

	private ThemeItemBean bean(int scene, String key) {
		// Takes the scene's beans as WidgetDao stores them and returns the first of the given
		// type; a missing one fails with AssertionError instead of handing null to an item.
		for (Object o : new WidgetDao(app).queryWidgets(scene)) {
			if (((ThemeItemBean) o).getType().equals(key)) {
				return (ThemeItemBean) o;
			}
		}
		throw new AssertionError("no " + key + " on scene " + scene);
	}

	private static List<String> texts(ThemeItem item) {
		final List<String> texts = new ArrayList<String>();
		// Only the drawText(String, float, float, Paint) overload is recorded, in call order;
		// other drawing goes to the bitmap-less Canvas.
		item.draw(new Canvas() {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}
		});
		return texts;
	}

	private void broadcast(Intent intent) {
		app.sendBroadcast(intent);
		// Runs the receivers and whatever they posted before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The last broadcast sent with this action, or null. */
	private Intent sent(String action) {
		Intent last = null;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			// Scans every broadcast sent so far and keeps the last match, so earlier sends with
			// the same action are ignored; the result stays null when none matched.
			last = action.equals(intent.getAction()) ? intent : last;
		}
		return last;
	}

	private static void tap(ThemeItem item, float x, float y) {
		// Down and up at one point with no delay and no move in between; idling then runs what the
		// tap posted.
		item.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		item.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void clockShowsTheTimeOfTheClockAndFollowsTheTick() {
		// At 13:07 on the host clock the time is drawn in 12-hour form with two spaces before PM,
		// followed by the weekday and the date.
		hostClock(15, 13, 7);
		SmartClockItem clock = new SmartClockItem(app, handler, host, bean(1, "time"));
		assertEquals(Arrays.asList("1:07  PM", "WED,  ", "JANUARY  15"), texts(clock));

		hostClock(15, 13, 8);
		// The tick alone makes the item show the new minute: 13:08 is drawn as 1:08.
		broadcast(new Intent(Intent.ACTION_TIME_TICK));
		assertEquals(Arrays.asList("1:08  PM", "WED,  ", "JANUARY  15"), texts(clock));
	}

	@Test
	public void autoModePicksTheWorkdayAtWorkingHoursAndTheNightAtNight() {
		// Noon on the real clock and Wednesday the 15th on the host clock give working hours on a
		// workday.
		realClockAt(12);
		hostClock(15, 12, 0);
		// Starting on style 3 in mode 0 means building the clock must set style 1 and send
		// CHANGE_BACKGROUND.
		ThemeSettings.setStyle(app, 3);
		ThemeSettings.setMode(app, 0);
		new SmartClockItem(app, handler, host, bean(3, "time"));
		assertEquals(1, ThemeSettings.getStyle(app));
		assertTrue(sent(CHANGE_BACKGROUND) != null);

		// Two at night on the real clock; the next tick moves the style to 2 and leaves mode 0 as
		// it was.
		realClockAt(2);
		broadcast(new Intent(Intent.ACTION_TIME_TICK));
		assertEquals(2, ThemeSettings.getStyle(app));
		assertEquals(0, ThemeSettings.getMode(app));
	}

	@Test
	public void weekendDaytimeIsTheWeekendSceneAndAChosenSceneStays() {
		realClockAt(12);
		// The 18th is the Saturday after Wednesday the 15th, so noon is weekend daytime.
		hostClock(18, 12, 0);
		new SmartClockItem(app, handler, host, bean(1, "time"));
		// With setUp's mode 1 the chosen style 1 stays and no background change is sent.
		assertEquals(1, ThemeSettings.getStyle(app));
		assertNull(sent(CHANGE_BACKGROUND));

		ThemeSettings.setMode(app, 0);
		// Once in mode 0, a TIME_CHANGED broadcast is enough for the clock to pick style 3.
		broadcast(new Intent(Intent.ACTION_TIME_CHANGED));
		assertEquals(3, ThemeSettings.getStyle(app));
	}

	@Test
	public void tapOnTheTimeOpensTheFirstInstalledClock() {
		// Only the package is installed, with no activity, yet the started intent names the full
		// component.
		PackageInfo info = new PackageInfo();
		info.packageName = "com.google.android.deskclock";
		shadowOf(app.getPackageManager()).installPackage(info);
		SmartClockItem clock = new SmartClockItem(app, handler, host, bean(1, "time"));
		tap(clock, clock.centerX + 1, clock.centerY + 1);
		assertEquals(new ComponentName("com.google.android.deskclock", "com.android.deskclock.DeskClock"),
				shadowOf(app).getNextStartedActivity().getComponent());
	}

	@Test
	public void holdingTheClockThroughASmallMoveAsksToDeleteItAndLeavingItDoesNot() {
		// The delete prompt is an AlertDialog, which needs an activity window rather than the
		// application context.
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		SmartClockItem clock = new SmartClockItem(launcher, handler, launcher.getWindow().getDecorView(), bean(1, "time"));
		float x = clock.centerX + 1, y = clock.centerY + 1;
		clock.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// A move of 3 by 2 pixels keeps the hold, so the prompt shows after 500 ms.
		clock.onTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, x + 3, y + 2, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(launcher.getString(R.string.delete_item_message),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		// Clears the last dialog so the second half can show that none appears.
		ShadowAlertDialog.reset();
		clock.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// Moving to (0, 0), far from the centre, cancels the hold, and nothing shows in the same
		// 500 ms.
		clock.onTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Releases the item's receivers so they do not reach into later tests.
		clock.recycle();
	}

	@Test
	public void calendarCardListsTodaysComingEventsInOrder() {
		// The real clock is at 10:xx, so +3h is still today while +24h falls on tomorrow.
		long now = realClockAt(10);
		event("Lunch", now + 2 * HOUR, now + 3 * HOUR, null);
		event("Review", now + HOUR, now + 2 * HOUR, null);
		event("", now + 3 * HOUR, now + 4 * HOUR, null);
		event("Standup", now - HOUR, now - 30 * MINUTE, null);
		event("Flight", now + 24 * HOUR, now + 26 * HOUR, null);
		// Standup has ended and Flight is tomorrow, so both drop out; the rest come in start
		// order, Review at +1h, Lunch at +2h and the untitled row as New Event at +3h, each
		// followed by its start time.
		CalendarItem card = new CalendarItem(app, handler, host, bean(1, "task"));
		assertEquals(Arrays.asList("Today's Events", "Review", hhmm(now + HOUR), "Lunch", hhmm(now + 2 * HOUR),
				"New Event", hhmm(now + 3 * HOUR)), texts(card));
	}

	@Test
	public void calendarCardWithoutEventsSaysNoEvents() {
		CalendarItem card = new CalendarItem(app, handler, host, bean(1, "task"));
		// With no rows the card draws its header and a two-line empty message.
		assertEquals(Arrays.asList("Today's Events", "No events.", "Have a nice day."), texts(card));
	}

	@Test
	public void meetingNowInTheCalendarShowsItsTimesOnTheWorkdayScene() {
		long now = realClockAt(12);
		// Both events are running at noon; the report carries the one that started later, Team
		// Meeting from -10 to +50 minutes.
		event("Lunch", now - 20 * MINUTE, now + 40 * MINUTE, null);
		event("Team Meeting", now - 10 * MINUTE, now + 50 * MINUTE, null);
		ThemeSettings.setStyle(app, 1);
		ThemeSettings.setMode(app, 1);
		// Building the Launcher builds the scene, which sends the meeting broadcast; idling lets
		// it arrive before it is looked up.
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		Intent sent = sent(MEETING);
		assertTrue(sent.getBooleanExtra("meeting_flag", false));
		String start = sent.getStringExtra("meeting_start_time"), end = sent.getStringExtra("meeting_end_time");
		assertEquals(hhmm(now - 10 * MINUTE), start);
		assertEquals(hhmm(now + 50 * MINUTE), end);

		// The scene rebuilt its meeting item with the calendar's times.
		final List<String> texts = new ArrayList<String>();
		// The text is collected from the first child of the first view in the Launcher's content,
		// and it must include the meeting line with both times.
		ViewGroup content = launcher.findViewById(android.R.id.content);
		((ViewGroup) content.getChildAt(0)).getChildAt(0).draw(new Canvas() {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}
		});
		assertTrue(texts.toString(), texts.contains("Meeting " + start + " - " + end));
	}

	@Test
	public void clockTickOnTheWorkdaySceneReportsARunningMeeting() {
		long now = realClockAt(12);
		// The clock exists before the event does, so only the tick can find the meeting.
		SmartClockItem clock = new SmartClockItem(app, handler, host, bean(1, "time"));
		event("Planning", now - 30 * MINUTE, now + 30 * MINUTE, "Meeting room 2");
		broadcast(new Intent(Intent.ACTION_TIME_TICK));
		Intent sent = sent(MEETING);
		assertTrue(sent.getBooleanExtra("meeting_flag", false));
		assertEquals(hhmm(now + 30 * MINUTE), sent.getStringExtra("meeting_end_time"));

		// Forgets earlier broadcasts so that sent(MEETING) sees only the next tick.
		shadowOf(app).clearBroadcastIntents();
		// On style 3 the tick sends no meeting report, even though the event is still running.
		ThemeSettings.setStyle(app, 3);
		broadcast(new Intent(Intent.ACTION_TIME_TICK));
		assertNull(sent(MEETING));
		clock.recycle();
	}

	@Test
	public void tapSilencesTheRingerAndTheNotificationBringsItBack() throws Exception {
		// The tap shows an AlertDialog, so the item is given the Launcher as its context.
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Vibrate is the ringer that ending the mode must bring back; an item built with 0 leaves
		// it alone.
		audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		MeetingItem meeting = new MeetingItem(launcher, handler, host, bean(1, "meeting"), 0, "");
		assertEquals(Arrays.asList("Meeting"), texts(meeting));
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());

		int switchHeight = ThemeBitmapLoader.getInstance(app).loadBitmap("meeting_off").getHeight();
		// The tap lands 130 width-scaled units below the centre plus half the meeting_off bitmap's
		// height, the point the test uses for the switch.
		tap(meeting, meeting.centerX, meeting.centerY + 130f * ScreenMetrics.widthScale + switchHeight / 2);
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		assertEquals(Arrays.asList("Meeting is on."), texts(meeting));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// Turning the mode on also posts a notification under the id R.drawable.ic_launcher_home,
		// with the same text as its ticker.
		Notification posted = shadowOf(notifications).getNotification(R.drawable.ic_launcher_home);
		assertEquals("Meeting is on.", posted.tickerText);

		// Firing the notification's content intent ends the mode: the earlier vibrate ringer
		// returns, the label goes back and the notification is cancelled.
		posted.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
		assertEquals(Arrays.asList("Meeting"), texts(meeting));
		assertNull(shadowOf(notifications).getNotification(R.drawable.ic_launcher_home));
	}

	@Test
	public void aRingerThatTheUserChoosesEndsMeetingModeAndStays() {
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// Built with 1, the item starts in meeting mode and silences the ringer at once.
		MeetingItem meeting = new MeetingItem(app, handler, host, bean(1, "meeting"), 1, "");
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());

		// A ringer change the user makes ends the mode, and the item keeps that ringer instead of
		// restoring its own.
		audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		broadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
		assertEquals(Arrays.asList("Meeting"), texts(meeting));
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
		meeting.recycle();
	}

	@Test
	public void incomingCallInMeetingModeOnlyVibratesAndItemsLetGoOfTheirReceivers() {
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
		// Built with 2 and a time label; in this state a ringing call runs the vibrator for 1000
		// ms.
		MeetingItem meeting = new MeetingItem(app, handler, host, bean(1, "meeting"), 2, "Meeting 12:00 - 13:00");
		broadcast(ringing);
		assertEquals(1000, shadowOf(vibrator).getMilliseconds());

		// The notification's broadcast ends the mode; a second one finds nothing left to undo.
		broadcast(new Intent("meeting_on_flag"));
		broadcast(new Intent("meeting_on_flag"));
		// Ending the mode also unregistered the phone-state receiver.
		assertFalse(shadowOf(app).hasReceiverForIntent(ringing));
		meeting.recycle();

		SmartClockItem clock = new SmartClockItem(app, handler, host, bean(1, "time"));
		clock.recycle();
		// A second recycle is harmless, and no tick receiver is left afterwards.
		clock.recycle();
		assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_TIME_TICK)));
		CalendarItem card = new CalendarItem(app, handler, host, bean(1, "task"));
		// Recycling the card removes its observer on the calendar instances URI.
		card.recycle();
		assertTrue(shadowOf(app.getContentResolver())
				.getContentObservers(Uri.parse(CalendarUris.INSTANCES_URI + "/*/*")).isEmpty());
	}

	@Test
	public void meetingModeOutlivesARecycledItemAndItsCallWatchGoesWithTheItem() {
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		// Recycling at once drops the phone receiver, yet the silent ringer and the mode remain.
		new MeetingItem(app, handler, host, bean(1, "meeting"), 1, "").recycle();
		assertFalse(shadowOf(app).hasReceiverForIntent(ringing));
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());

		// The scene's next meeting item takes the mode over and watches calls again.
		MeetingItem next = new MeetingItem(app, handler, host, bean(1, "meeting"), 0, "");
		// An item built with 0 still finds the mode on, draws it as on and registers for calls
		// again.
		assertEquals(Arrays.asList("Meeting is on."), texts(next));
		assertTrue(shadowOf(app).hasReceiverForIntent(ringing));
		next.recycle();
	}
}
