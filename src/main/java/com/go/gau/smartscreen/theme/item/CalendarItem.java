/*
 * Shows today's remaining calendar events as a themed screen tile. loadEvents queries the Android
 * calendar events provider, keeps the titles and HH:mm start times of events that start today at
 * or after now, and may broadcast an ongoing meeting once. drawContent paints up to five of them
 * over a background with an add button, but only for style 1. Releasing on the add button opens
 * the calendar app, while a press held for 500 ms hands off to LongPressRunnable. reload must
 * supply the bitmaps and paints before drawing or touch, and the CalendarObserver registered at
 * construction stays active until recycle.
 */
package com.go.gau.smartscreen.theme.item;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.go.gau.smartscreen.theme.statistics.StatisticsManager2;
import com.go.gau.smartscreen.theme.item.bean.ThemeItemBean;
import com.go.gau.smartscreen.theme.util.ItemClickHandler;
import com.go.gau.smartscreen.theme.util.ScreenMetrics;
import com.go.gau.smartscreen.theme.util.ThemeBitmapLoader;
import com.go.gau.smartscreen.theme.util.ThemeSettings;
import com.go.gau.smartscreen.theme.LaunchUtils;

import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarItem extends ThemeItem {
	private Paint	titlePaint		= new Paint();

	/**
	 * Parallel with eventTimes: index i of both lists describes the same event, and loadEvents
	 * clears and refills them together.
	 */
	private List<String> eventTitles = new ArrayList<String>();

	private List<String>	eventTimes		= new ArrayList<String>();

	private Bitmap			taskBackground;

	private Bitmap			addButtonBitmap;

	private Bitmap			eventIndexBitmap;

	/**
	 * True only while a press that began on the add button is down; it makes drawContent show
	 * lightBitmap at touchPoint.
	 */
	private boolean			isPressed		= false;

	private PointF			touchPoint		= new PointF();

	private Paint			bitmapPaint;

	private Bitmap			lightBitmap;

	private Context			context;

	private Paint			emptyTextPaint;

	private View			view;

	/**
	 * Set once the ongoing-meeting broadcast has gone out and never cleared, so one CalendarItem
	 * sends it at most once.
	 */
	private boolean			meetingNotified	= false;

	private ThemeItemBean	itemBean;

	/**
	 * Chooses the tile centre, the assets and paints loaded in reload, the drawing branch and the
	 * statistics code.
	 */
	private int				styleType;

	private CalendarObserver calendarObserver;

	public CalendarItem(Context context, Handler handler, View view, ThemeItemBean itemBean) {
		super(context);
		this.context = context;
		this.handler = handler;
		this.view = view;
		this.itemBean = itemBean;
		styleType = ThemeSettings.getStyle(this.context);
		// Styles outside 1 to 4 leave centerX and centerY unchanged here.
		switch (styleType) {
			case 1:
				centerX = ScreenMetrics.widthScale * 360;
				centerY = ScreenMetrics.heightScale * 530;
				break;
			case 2:
			case 4:
				centerX = ScreenMetrics.widthScale * 350;
				centerY = ScreenMetrics.heightScale * 1140;
				break;
			case 3:
				centerX = ScreenMetrics.widthScale * 550;
				centerY = ScreenMetrics.heightScale * 1140;
				break;
			default:
				break;
		}
		// reload runs before loadEvents so titlePaint already has its themed typeface and size
		// when titles are measured for truncation.
		reload();

		loadEvents();

		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);

		// Passing the handler makes the observer's onChange run on that handler's thread.
		calendarObserver = new CalendarObserver(this, this.handler);
		registerObserver();
	}

	final void loadEvents() {
		// Rebuilt from scratch on each call, so repeated calls from the observer do not duplicate
		// rows.
		if (eventTitles != null && eventTimes != null) {
			eventTitles.clear();
			eventTimes.clear();
		}
		// No selection is passed: every event row is read in start order and filtered below, so
		// the kept rows stay sorted by start time.
		Cursor cursor = context.getContentResolver().query(
				Uri.parse("content://com.android.calendar/events"), null, null, null, "dtstart ASC");
		int count = 1;
		String todayDate = getTodayDate();
		String startTime;
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				String title = cursor.getString(cursor.getColumnIndex("title"));
				if (title == null || title.equals("")) {
					title = "New Event";
				}
				long start = cursor.getLong(cursor.getColumnIndex("dtstart"));
				String eventLocation = cursor.getString(cursor.getColumnIndex("eventLocation"));
				long end = cursor.getLong(cursor.getColumnIndex("dtend"));

				Date endDt = new Date(end);

				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
				Date dt = new Date(start);
				String startDateTime = format.format(dt);
				String startDay = dateFormat.format(dt);
				startTime = timeFormat.format(dt);
				String nowDateTime = getNowDateTime();

				// Shortens titles wider than 420 density-scaled pixels, estimating the cut from
				// average glyph width: with density 2 the limit is 840 px, so a 60-character title
				// measuring 1200 px keeps 840 * 60 / 1200 = 42 characters before the ellipsis.
				if (titlePaint != null
						&& titlePaint.measureText(title) > 420 * ScreenMetrics.density) {
					int keepLength = (int) ((420 * ScreenMetrics.density) * title.length() / (titlePaint
							.measureText(title)));
					title = title.substring(0, keepLength) + "…";
				}

				// An event that started even a second ago is dropped although it may still be
				// running; only events starting today and not before now are listed.
				if (todayDate.equals(startDay) && isTimeNotAfter(nowDateTime, startDateTime)) {
					eventTitles.add(title);
					eventTimes.add(startTime);
					count++;
				}

				/*
				 * Notification 当前时间在会议时段内
				 */
				if (todayDate.equals(startDay) && !meetingNotified) {
					// Matches "meeting" case-insensitively in the title or the location; the title
					// checked here is the one already shortened above.
					if ((!TextUtils.isEmpty(title) && title.toLowerCase().contains("meeting"))
							|| (!TextUtils.isEmpty(eventLocation) && eventLocation.toLowerCase()
									.contains("meeting"))) {
						try {
							// Formatting and parsing back truncates all three times to whole
							// seconds; the broadcast fires only when now falls strictly between
							// start and end, carrying both as HH:mm.
							java.util.Date now = format.parse(format.format(new java.util.Date()));
							java.util.Date begin = format.parse(format.format(new java.util.Date(
									start)));
							java.util.Date over = format.parse(format.format(new java.util.Date(end)));
							if (now.after(begin) && now.before(over)) {
								String beginTime = timeFormat.format(new java.util.Date(start));
								String overTime = timeFormat.format(new java.util.Date(end));
								Intent i = new Intent();
								i.setAction("update_view_action_meeting");
								i.putExtra("meeting_flag", true);
								i.putExtra("meeting_start_time", beginTime);
								i.putExtra("meeting_end_time", overTime);
								context.sendBroadcast(i);
								meetingNotified = true;
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}

					}
				}
			}
			cursor.close();
		} else if (cursor != null) {
			cursor.close();
		}
	}

	private void registerObserver() {
		// Registered once from the constructor; recycle unregisters this observer, and reload does
		// not register it again.
		Uri uri = Uri.parse(CalendarUris.INSTANCES_URI + "/*/*");
		context.getContentResolver().registerContentObserver(uri, false, calendarObserver);
	}

	public String getTodayDate() {
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
		return format1.format(new java.util.Date());
	}

	public String getNowDateTime() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(new java.util.Date());
	}

	/**
	 * Returns true when time1 is at or before time2 in yyyy-MM-dd HH:mm:ss form; equal times give
	 * true, and any string that fails to parse gives false.
	 */
	private boolean isTimeNotAfter(String time1, String time2) {
		boolean isTime1Begin = false;
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar calendar1 = Calendar.getInstance();
		Calendar calendar2 = Calendar.getInstance();
		try {
			calendar1.setTime(df.parse(time1));
			calendar2.setTime(df.parse(time2));
		} catch (ParseException ex) {
			return isTime1Begin;
		}
		if (calendar1.compareTo(calendar2) <= 0) {
			isTime1Begin = true;
		} else {
			isTime1Begin = false;
		}

		return isTime1Begin;
	}

	/**
	 * Drops references (the bitmaps are not recycled here) and stops watching the calendar.
	 * Touches are ignored while taskBackground is null, until reload() runs.
	 */
	@Override
	public void recycle() {
		titlePaint = null;

		bitmapPaint = null;

		if (eventIndexBitmap != null && !eventIndexBitmap.isRecycled()) {
			eventIndexBitmap = null;
		}
		if (taskBackground != null && !taskBackground.isRecycled()) {
			taskBackground = null;
		}
		if (addButtonBitmap != null && !addButtonBitmap.isRecycled()) {
			addButtonBitmap = null;
		}
		if (lightBitmap != null && !lightBitmap.isRecycled()) {
			lightBitmap = null;
		}
		context.getContentResolver().unregisterContentObserver(calendarObserver);
	}

	/**
	 * Kept between events: when taskBackground is null the method returns whatever the previous
	 * event left here.
	 */
	boolean	touchHandled	= false;

	/**
	 * Set when the 500 ms press fires and consumed by the next ACTION_UP, which then skips opening
	 * the calendar.
	 */
	boolean	longPressed		= false;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		if (taskBackground != null && !taskBackground.isRecycled()) {
			// Every event, including ACTION_MOVE, cancels the pending long press; only ACTION_DOWN
			// posts it again, so any movement within 500 ms prevents the long press.
			if (longPressRunnable != null) {
				view.removeCallbacks(longPressRunnable);
			}

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// True when the touch lies outside the add button's box, the same box drawContent
				// draws it in: centred on the background's top-right corner moved 50 density px
				// left and 40 down.
				if (x > centerX + taskBackground.getWidth() * 0.5f - 50 * ScreenMetrics.density
						+ addButtonBitmap.getWidth() * 0.5f
						|| x < centerX - addButtonBitmap.getWidth() * 0.5f
								+ taskBackground.getWidth() * 0.5f - 50 * ScreenMetrics.density
						|| y > centerY - taskBackground.getHeight() * 0.5f + 40
								* ScreenMetrics.density + addButtonBitmap.getHeight() * 0.5f
						|| y < centerY - addButtonBitmap.getHeight() * 0.5f
								- taskBackground.getHeight() * 0.5f + 40 * ScreenMetrics.density) {
					touchHandled = false;

					// Outside the button, a single-finger touch on the tile still arms the long
					// press and claims the gesture, but does not set isPressed.
					if (isPointInside(x, y)) {
						if (event.getPointerCount() == 1) {
							schedulePress(event.getX(), event.getY());
							touchHandled = true;
						}
					}
					break;
				}
				// On the button the gesture is always claimed and the highlight shows at the touch
				// point, even with more than one pointer.
				if (event.getPointerCount() == 1) {
					schedulePress(event.getX(), event.getY());
				}
				isPressed = true;
				touchHandled = true;
				touchPoint.x = x;
				touchPoint.y = y;
				handler.sendEmptyMessage(0);
				break;
			case MotionEvent.ACTION_UP:
				if (x > centerX + taskBackground.getWidth() * 0.5f - 50 * ScreenMetrics.density
						+ addButtonBitmap.getWidth() * 0.5f
						|| x < centerX - addButtonBitmap.getWidth() * 0.5f
								+ taskBackground.getWidth() * 0.5f - 50 * ScreenMetrics.density
						|| y > centerY - taskBackground.getHeight() * 0.5f + 40
								* ScreenMetrics.density + addButtonBitmap.getHeight() * 0.5f
						|| y < centerY - addButtonBitmap.getHeight() * 0.5f
								- taskBackground.getHeight() * 0.5f + 40 * ScreenMetrics.density) {
					// Releasing outside the button never opens the calendar; it only clears the
					// pressed state and, on the tile, the long-press flag.
					touchHandled = false;
					isPressed = false;
					handler.sendEmptyMessage(0);
					if (isPointInside(x, y)) {
						if (longPressed) {
							longPressed = false;
						}
					}
					break;
				}
				// After a completed long press the release only resets the flag, so one gesture
				// does not both run onLongPress and launch the calendar.
				if (longPressed) {
					longPressed = false;
				} else {

					if (context != null) {
						// CATEGORY_APP_CALENDAR exists from API 15, so older versions launch by
						// package name instead.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
							openCalendarApp();
						} else {
							if (LaunchUtils.isPackageInstalled(context,
									"com.google.android.calendar")) {
								LaunchUtils.launchPackage(context, "com.google.android.calendar");
							} else {
								LaunchUtils.launchPackage(context, "com.google.android.calendar");
							}
						}
						// On API 15 and later the statistic is sent even when no calendar activity
						// was found, since openCalendarApp catches that exception itself.
						reportStatistics();
					}
				}
				touchHandled = true;
				isPressed = false;
				handler.sendEmptyMessage(0);
				break;
			case MotionEvent.ACTION_CANCEL:
				touchHandled = true;
				isPressed = false;
				handler.sendEmptyMessage(0);
				break;
			}
			return touchHandled;
		}
		return touchHandled;
	}

	/**
	 * Edges are inclusive, so a point exactly on the background's border counts as inside;
	 * taskBackground must be non-null.
	 */
	private boolean isPointInside(float x, float y) {
		return !(x > centerX + taskBackground.getWidth() * 0.5f)
				&& !(x < centerX - taskBackground.getWidth() * 0.5f)
				&& !(y > centerY + taskBackground.getHeight() * 0.5f)
				&& !(y < centerY - taskBackground.getHeight() * 0.5f);
	}

	private void openCalendarApp() {
		try {
			Intent intent = new Intent();
			intent.addCategory(Intent.CATEGORY_APP_CALENDAR);
			intent.setAction(Intent.ACTION_MAIN);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	private LongPressRunnable	longPressRunnable	= new LongPressRunnable(this);

	/**
	 * onTouchEvent has already removed any earlier post, so at most one long press is pending.
	 */
	private void schedulePress(float x, float y) {
		longPressRunnable.setPosition(x, y);
		view.postDelayed(longPressRunnable, 500);
	}

	/**
	 * Runs from the view's message queue after the delay and posts message 2, then 0, to the
	 * handler in that order.
	 */
	void onLongPress(int pressX, int pressY) {
		ItemClickHandler.handleItemClick(context, view, itemBean, pressX, pressY);
		handler.sendEmptyMessage(2);
		this.handler.sendEmptyMessage(0);
	}

	/**
	 * Each of styles 1 to 6 sends its own code as the fourth argument; any other style sends
	 * nothing.
	 */
	private void reportStatistics() {
		switch (styleType) {
			case 1:
				StatisticsManager2.getInstance(context).sendStat("日程", "ss_app", "", "3", "td0",
						"");
				break;
			case 2:
				StatisticsManager2.getInstance(context).sendStat("日程", "ss_app", "", "4", "td0",
						"");
				break;
			case 3:
				StatisticsManager2.getInstance(context).sendStat("日程", "ss_app", "", "6", "td0",
						"");
				break;
			case 4:
				StatisticsManager2.getInstance(context).sendStat("日程", "ss_app", "", "1", "td0",
						"");
				break;
			case 5:
				StatisticsManager2.getInstance(context).sendStat("日程", "ss_app", "", "5", "td0",
						"");
				break;
			case 6:
				StatisticsManager2.getInstance(context).sendStat("日程", "ss_app", "", "2", "td0",
						"");
				break;
			default:
				break;
		}
	}

	@Override
	public void draw(Canvas canvas) {
		drawContent(canvas);
	}

	/**
	 * Uses the bounds of the digits "00" as a line height, so descenders are ignored and the value
	 * is the same whatever text is drawn.
	 */
	private int getTextHeight(Paint paint) {
		String text = "00";
		Rect rect = new Rect();
		paint.getTextBounds(text, 0, text.length(), rect);
		return rect.height();
	}

	/**
	 * Layers are painted back to front: background, add button, heading, event rows or empty
	 * message, then the press highlight on top.
	 */
	private void drawContent(Canvas canvas) {
		switch (styleType) {
			case 1:
				if (taskBackground != null && !taskBackground.isRecycled()) {
					canvas.save();
					canvas.translate(centerX - taskBackground.getWidth() * 0.5f, centerY - taskBackground.getHeight() * 0.5f);
					canvas.drawBitmap(taskBackground, 0, 0, bitmapPaint);
					canvas.restore();
				}

				if (addButtonBitmap != null && !addButtonBitmap.isRecycled() && taskBackground != null
						&& !taskBackground.isRecycled()) {
					canvas.save();
					canvas.translate(centerX - addButtonBitmap.getWidth() * 0.5f
							+ taskBackground.getWidth() * 0.5f - 50 * ScreenMetrics.density, centerY
							- addButtonBitmap.getHeight() * 0.5f - taskBackground.getHeight() * 0.5f + 40
							* ScreenMetrics.density);
					canvas.drawBitmap(addButtonBitmap, 0, 0, bitmapPaint);
					canvas.restore();
				}

				if (taskBackground != null && !taskBackground.isRecycled()) {
					canvas.save();
					canvas.translate(centerX - taskBackground.getWidth() * 0.5f + 30
							* ScreenMetrics.density, centerY - taskBackground.getHeight() * 0.5f + 20
							* ScreenMetrics.density);
					String todayEvents = "Today's Events";
					canvas.drawText(todayEvents, 0, getTextHeight(titlePaint), titlePaint);
					canvas.restore();
				}

				// Up to five rows are drawn; row i's baseline is i * (text height + 65 density
				// px), e.g. with density 2 and a 40 px text height rows sit 170 px apart. The
				// index bitmap's bottom edge sits on the title baseline, title and time start two
				// bitmap widths to the right, and the time is 45 density px lower.
				if (eventTitles != null && eventTitles.size() > 0 && eventIndexBitmap != null) {
					canvas.save();
					canvas.translate(centerX - taskBackground.getWidth() * 0.5f + 60
							* ScreenMetrics.density, centerY - taskBackground.getHeight() * 0.5f
							+ 150 * ScreenMetrics.density);
					int rowCount;
					int eventsSize = eventTitles.size();

					if (eventsSize <= 5)
						rowCount = eventsSize;
					else
						rowCount = 5;

					for (int i = 0; i < rowCount; i++) {
						canvas.drawBitmap(eventIndexBitmap, 0, i
								* (getTextHeight(titlePaint) + 65 * ScreenMetrics.density)
								- eventIndexBitmap.getHeight(), bitmapPaint);
						canvas.drawText(eventTitles.get(i), eventIndexBitmap.getWidth() * 2, i
								* (getTextHeight(titlePaint) + 65 * ScreenMetrics.density), titlePaint);
						canvas.drawText(eventTimes.get(i), eventIndexBitmap.getWidth() * 2, i
								* (getTextHeight(titlePaint) + 65 * ScreenMetrics.density) + 45
								* ScreenMetrics.density, titlePaint);
					}
					canvas.restore();
				} else {
					// With no events, two lines are centred horizontally on centerX, with vertical
					// offsets scaled by widthScale rather than density.
					canvas.save();
					canvas.translate(centerX, centerY - 30 * ScreenMetrics.widthScale);
					String noEvents = "No events.";
					String nice = "Have a nice day.";

					canvas.drawText(noEvents, -emptyTextPaint.measureText(noEvents) * 0.5f, 0,
							emptyTextPaint);
					canvas.drawText(nice, -emptyTextPaint.measureText(nice) * 0.5f,
							getTextHeight(emptyTextPaint) + 60 * ScreenMetrics.widthScale,
							emptyTextPaint);
					canvas.restore();
				}

				// Drawn last so the highlight covers everything, centred on the point recorded at
				// ACTION_DOWN.
				if (isPressed && lightBitmap != null && !lightBitmap.isRecycled()) {
					canvas.save();
					canvas.translate(touchPoint.x - lightBitmap.getWidth() * 0.5f, touchPoint.y
							- lightBitmap.getHeight() * 0.5f);
					canvas.drawBitmap(lightBitmap, 0, 0, bitmapPaint);
					canvas.restore();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Re-reads the style each time; styles 2 and 4 share a black 40-density-px title, style 3 uses
	 * white 40 and style 1 white 32. An unknown style loads nothing and keeps the previous bitmaps
	 * and paints, and centerX and centerY are not recalculated here.
	 */
	@Override
	public void reload() {
		styleType = ThemeSettings.getStyle(context);
		switch (styleType) {
			case 1:
				taskBackground = ThemeBitmapLoader.getInstance(context).loadBitmap("task_bg");
				addButtonBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("task_add");
				lightBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("light_1");
				eventIndexBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("event_index");

				titlePaint = new Paint();
				titlePaint.setTypeface(LaunchUtils.getTypeface(context));
				titlePaint.setColor(Color.WHITE);
				titlePaint.setTextSize(32 * ScreenMetrics.density);
				titlePaint.setAntiAlias(true);

				emptyTextPaint = new Paint();
				emptyTextPaint.setTypeface(LaunchUtils.getTypeface(context));
				emptyTextPaint.setColor(Color.WHITE);
				emptyTextPaint.setTextSize(46 * ScreenMetrics.density);
				emptyTextPaint.setAntiAlias(true);
				break;
			case 2:
			case 4:
				taskBackground = ThemeBitmapLoader.getInstance(context).loadBitmap("task_bg");
				addButtonBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("task_add");
				eventIndexBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("event_index");
				lightBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("light_1");

				titlePaint = new Paint();
				titlePaint.setTypeface(LaunchUtils.getTypeface(context));
				titlePaint.setColor(Color.BLACK);
				titlePaint.setTextSize(40 * ScreenMetrics.density);
				titlePaint.setAntiAlias(true);

				emptyTextPaint = new Paint();
				emptyTextPaint.setTypeface(LaunchUtils.getTypeface(context));
				emptyTextPaint.setColor(Color.WHITE);
				emptyTextPaint.setTextSize(46 * ScreenMetrics.density);
				emptyTextPaint.setAntiAlias(true);
				break;
			case 3:
				taskBackground = ThemeBitmapLoader.getInstance(context).loadBitmap("task_bg");
				addButtonBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("task_add");
				eventIndexBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("event_index");
				lightBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("light_1");

				titlePaint = new Paint();
				titlePaint.setTypeface(LaunchUtils.getTypeface(context));
				titlePaint.setColor(Color.WHITE);
				titlePaint.setTextSize(40 * ScreenMetrics.density);
				titlePaint.setAntiAlias(true);

				emptyTextPaint = new Paint();
				emptyTextPaint.setTypeface(LaunchUtils.getTypeface(context));
				emptyTextPaint.setColor(Color.WHITE);
				emptyTextPaint.setTextSize(46 * ScreenMetrics.density);
				emptyTextPaint.setAntiAlias(true);
				break;
			default:
				break;
		}
	}
}
