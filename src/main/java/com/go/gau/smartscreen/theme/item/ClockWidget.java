/*
 * Draws a clock and date on a themed canvas in one of four layouts picked by the saved style
 * number, and turns a touch on it into launching an app. The constructor places the item, builds
 * paints and bitmaps for the style, registers a receiver for time broadcasts, fills the time and
 * date strings, measures their box and may rewrite the saved style from the time of day. Each draw
 * reads the style again and lays out the strings that updateTime last produced. The measured width
 * and height are kept in the inherited scale and alpha fields, and only the hit tests read them.
 * Touch state changes post message 0 to the handler, a launch posts message 2, and recycle
 * unregisters the receiver.
 */
package com.go.gau.smartscreen.theme.item;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.Time;
import android.view.MotionEvent;

import com.go.gau.smartscreen.theme.ThemeUtils;
import com.go.gau.smartscreen.theme.util.ScreenScale;
import com.go.gau.smartscreen.theme.util.ThemeImages;
import com.go.gau.smartscreen.theme.util.ThemeSettings;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClockWidget extends ThemeItem {
	/**
	 * Style number 1 to 4 read from ThemeSettings; it picks the position, paints, hit region and
	 * layout, and any other value leaves the item unplaced with no text drawn.
	 */
	private int styleType;
	private Paint timePaint;
	private Paint datePaint;
	private Paint titlePaint;
	private Paint alarmPaint;
	private Context context;
	private Bitmap dividerBitmap;
	
	private Bitmap lineBitmap;
	private Bitmap alarmIcon;
	private Bitmap lightBitmap;
	private TimeChangeReceiver timeReceiver;
	private int lastBackgroundType = 0;
	private Paint bitmapPaint;

	private int dayOfMonth;
	private int month;
	private int year;
	private String hourText;
	private String minuteText;
	private String timeText;
	private String amPmText;
	String weekDayText;
	private String monthDayText;
	private Paint paint = new Paint();
	/**
	 * Computed from the clock in updateBackground and written back as the saved style, so it uses
	 * the same numbering as styleType.
	 */
	private int themeVariant = 1;
	Time time;
	/**
	 * True from an accepted ACTION_DOWN until the next UP or CANCEL; while set, drawLayout paints
	 * the light bitmap at touchPoint.
	 */
	private boolean touching = false;
	private PointF touchPoint = new PointF();
	/**
	 * Returned by onTouchEvent; set on ACTION_DOWN from the hit test so the following ACTION_UP
	 * knows whether to launch an app.
	 */
	boolean handled = false;
	
	/**
	 * Text of the next alarm, or an empty string when none is set; filled in the constructor and
	 * again in release.
	 */
	protected String nextAlarm;

	public ClockWidget(Context context, Handler handler) {
		super(context);
		this.context = context;
		this.handler = handler;
		styleType = ThemeSettings.getStyle(context);
		// Positions are reference coordinates times the ScreenScale factors; for example style 3
		// with widthScale 1.5 puts x at 360.
		switch (styleType) {
		case 1:
			x = 360 * ScreenScale.widthScale;
			y = 70 * ScreenScale.heightScale;
			break;
		case 2:
			x = 100 * ScreenScale.widthScale;
			y = 70 * ScreenScale.heightScale;
			break;
		case 3:
			x = 240 * ScreenScale.widthScale;
			y = 320 * ScreenScale.heightScale;
			break;
		case 4:
			x = 450 * ScreenScale.widthScale;
			y = 460 * ScreenScale.heightScale;
			break;
		default:
			break;
		}
		// The order matters: measureContent needs timePaint from loadResources and timeText from
		// updateTime. The unregister call does nothing here because timeReceiver starts null.
		loadResources();
		unregisterTimeReceiver();
		registerTimeReceiver();
		updateTime(null);
		measureContent();
		updateBackground();
		nextAlarm = getNextAlarm(context);
	}

	/**
	 * Stores the text width in scale and the height in alpha for the hit tests. Style 1 adds the
	 * date height because its date row sits below the time, and style 2 measures the time without
	 * the AM/PM suffix because its layout omits it.
	 */
	private void measureContent() {
		switch (styleType) {
		case 1:
			scale = timePaint.measureText(timeText + " " + amPmText);
			alpha = getTextHeight(timePaint) + getTextHeight(datePaint);
			break;
		case 2:
			scale = timePaint.measureText(timeText);
			alpha = getTextHeight(timePaint);
			break;	
		case 3:
			scale = timePaint.measureText(timeText + " " + amPmText);
			alpha = getTextHeight(timePaint);
			break;
		case 4:
			scale = timePaint.measureText(timeText + " " + amPmText);
			alpha = getTextHeight(timePaint);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float eventX = event.getX();
		float eventY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			switch (styleType) {
			case 1:
				// Each style accepts touches only inside its own region, matching where that
				// layout puts its text.
				if(isInLowerBounds(eventX,eventY)) {
					touching = true;
					handled = true;
					touchPoint.x = eventX;
					touchPoint.y = eventY;
					// Message 0 goes out on every touch state change in this method; message 2 is
					// sent only after an app launch.
					handler.sendEmptyMessage(0);
				} else {
					handled = false;
				}
				break;
			case 2:
				if(isInAlarmBounds(eventX,eventY)) {
					touching = true;
					handled = true;
					touchPoint.x = eventX;
					touchPoint.y = eventY;
					handler.sendEmptyMessage(0);
				} else {
					handled = false;
				}
				break;
			case 3:
				if(isInDateBounds(eventX,eventY)) {
					touching = true;
					handled = true;
					touchPoint.x = eventX;
					touchPoint.y = eventY;
					handler.sendEmptyMessage(0);
				} else {
					handled = false;
				}
				break;
			case 4:
				if(isInTimeBounds(eventX,eventY)) {
					touching = true;
					handled = true;
					touchPoint.x = eventX;
					touchPoint.y = eventY;
					handler.sendEmptyMessage(0);
				} else {
					handled = false;
				}
				break;
			default:
				break;
			}
			
			break;
		// An app is launched only if the matching ACTION_DOWN hit the region; otherwise the touch
		// state is cleared and message 0 is sent.
		case MotionEvent.ACTION_UP:
			if(handled) {
				handled = true;
				touching = false;
				startFirstApp();
			} else {
				handled = false;
				touching = false;
				handler.sendEmptyMessage(0);
			}
			break;
		// A cancelled gesture clears the light effect and never launches anything.
		case MotionEvent.ACTION_CANCEL:
			handled = true;
			touching = false;
			handler.sendEmptyMessage(0);
			break;
		default :
			break;
		}
		return handled;
	}

	/**
	 * Inclusive box from (x, y), scale wide and alpha tall; negating the strict comparisons counts
	 * touches on the edges as inside.
	 */
	private boolean isInTimeBounds(float x, float y) {
		return !(x < this.x || x > this.x + scale || y < this.y || y > this.y
				+ alpha);
	}
	
	/**
	 * Union of the time box and the alarm row, which starts at 330 by 830 in reference units and
	 * is as wide as the alarm text plus the icon.
	 */
	private boolean isInAlarmBounds(float x, float y) {
		return !(x < this.x || x > this.x + scale || y < this.y || y > this.y
				+ alpha)
				|| !(x < 330 * ScreenScale.widthScale || x > 330 * ScreenScale.widthScale + alarmPaint.measureText(nextAlarm) + alarmIcon.getWidth() || y < 830
				* ScreenScale.heightScale || y > 830 * ScreenScale.heightScale
				+ getTextHeight(alarmPaint));
	}

	/**
	 * Reaches 50 uniform units above the time, because styles 3 and 4 draw the date above the
	 * time's top.
	 */
	private boolean isInDateBounds(float x, float y) {
		return !(x < this.x || x > this.x + scale || y < this.y - 50
				* ScreenScale.uniformScale || y > this.y + alpha);
	}
	
	/**
	 * Reaches 40 uniform units below the measured box, which in style 1 already includes the date
	 * row.
	 */
	private boolean isInLowerBounds(float x,float y) {
		return !(x < this.x || x > this.x + scale || y < this.y || y > this.y
				+ alpha + 40 * ScreenScale.uniformScale);
	}

	private void startFirstApp() {
		ThemeUtils.startFirstAvailableApp(context);
		handler.sendEmptyMessage(2);
	}

	@Override
	public void draw(Canvas canvas) {
		drawLayout(canvas);
	}

	/**
	 * Re-reads the next alarm so a later draw shows the current value.
	 */
	@Override
	public void release() {
		nextAlarm = getNextAlarm(context);
	}

	@Override
	public void recycle() {
		// Lets go of the time receiver that the constructor registered.
		unregisterTimeReceiver();
	}

	/**
	 * The style is read again on every draw, but the paints and bitmaps stay as loadResources last
	 * built them. Every element is wrapped in save and restore so its translate does not shift the
	 * ones after it.
	 */
	private void drawLayout(Canvas canvas) {
		styleType = ThemeSettings.getStyle(context);
		switch (styleType) {
		case 1:
			String timeTxt = timeText + "  " + amPmText;
			canvas.save();
			canvas.translate(x, y + 20 * ScreenScale.heightScale);
			canvas.drawText(timeTxt, 0, getTextHeight(timePaint), timePaint);
			canvas.restore();

			canvas.save();
			// Centers the date row under the time: the x offset is (timeWidth - weekWidth -
			// monthWidth) / 2. For example time 200, week 60 and month 100 give x + 20, so the
			// 160-wide row sits centered under the 200-wide time.
			canvas.translate(
					x
							+ (timePaint.measureText(timeTxt)
									- datePaint.measureText(weekDayText) - datePaint
									.measureText(monthDayText)) * 0.5f, y
							+ getTextHeight(timePaint) + 50
							* ScreenScale.heightScale);
			canvas.drawText(weekDayText, 0, getTextHeight(datePaint), datePaint);
			canvas.restore();

			canvas.save();
			canvas
					.translate(
							x
									+ (timePaint.measureText(timeTxt)
											- datePaint.measureText(weekDayText) - datePaint
											.measureText(monthDayText)) * 0.5f,
							y + getTextHeight(timePaint) + 50
									* ScreenScale.heightScale);
			// The month part uses the same origin but starts weekDayText's width to the right, so
			// the two strings read as one row.
			canvas.drawText(monthDayText, datePaint.measureText(weekDayText),
					getTextHeight(datePaint), datePaint);
			canvas.restore();

			// The line bitmap is centered horizontally on 360 reference units, at a fixed height
			// that does not follow y.
			if (lineBitmap != null) {
				canvas
						.save();
				canvas
						.translate(
								360
										* ScreenScale.widthScale
										- lineBitmap.getWidth() * 0.5f,
								230f * ScreenScale.uniformScale);
				canvas.drawBitmap(lineBitmap, 0, 0, bitmapPaint);
				canvas.restore();
			}
			
			break;

		case 2:
			canvas.save();
			canvas.translate(x, y + 20 * ScreenScale.heightScale);
			canvas.drawText(timeText, 0, getTextHeight(timePaint), timePaint);
			canvas.restore();

			canvas.save();
			canvas.translate(x + (timePaint.measureText(timeText)
					- datePaint.measureText(weekDayText)
					- datePaint.measureText(monthDayText)) * 0.5f, y
					+ getTextHeight(timePaint) + 55 * ScreenScale.heightScale);
			canvas.drawText(weekDayText, 0, getTextHeight(datePaint), datePaint);
			canvas.restore();

			canvas.save();
			canvas.translate(x + (timePaint.measureText(timeText)
					- datePaint.measureText(weekDayText)
					- datePaint.measureText(monthDayText)) * 0.5f, y
					+ getTextHeight(timePaint) + 55 * ScreenScale.heightScale);
			canvas.drawText(monthDayText, datePaint.measureText(weekDayText),
					getTextHeight(datePaint), datePaint);
			canvas.restore();

			// The alarm row appears only when its icon and paint exist and an alarm is set; the
			// text starts 15 units right of the icon.
			if (alarmIcon != null && alarmPaint != null && !nextAlarm.equals("")) {
				canvas.save();
				canvas.translate(330 * ScreenScale.widthScale,
						800 * ScreenScale.heightScale);
				canvas.drawBitmap(alarmIcon, 0, 0, bitmapPaint);

				canvas.drawText(nextAlarm, alarmIcon.getWidth() + 15
						* ScreenScale.widthScale,
						getTextHeight(alarmPaint), alarmPaint);
				canvas.restore();
			}
			
			break;
		case 3:
			String time = timeText + "  " + amPmText;
			canvas.save();
			canvas.translate(x, y + 20 * ScreenScale.heightScale);
			canvas.drawText(time, 0, getTextHeight(timePaint), timePaint);
			canvas.restore();

			canvas.save();
			canvas
					.translate(
							x
									+ (timePaint.measureText(time)
											- datePaint.measureText(weekDayText) - datePaint
											.measureText(monthDayText)) * 0.5f,
							y - 10 * ScreenScale.heightScale);
			// A baseline of 0 puts the date text above the translated point, so in this style the
			// date sits just above the time.
			canvas.drawText(weekDayText, 0, 0, datePaint);
			canvas.restore();

			canvas.save();
			canvas
					.translate(
							x
									+ (timePaint.measureText(time)
											- datePaint.measureText(weekDayText) - datePaint
											.measureText(monthDayText)) * 0.5f,
							y - 10 * ScreenScale.heightScale);
			canvas.drawText(monthDayText, datePaint.measureText(weekDayText), 0,
					datePaint);
			canvas.restore();

			if (lineBitmap != null) {
				canvas
						.save();
				canvas
						.translate(
								360
										* ScreenScale.widthScale
										- lineBitmap.getWidth() * 0.5f, y + 100
										* ScreenScale.heightScale);
				canvas.drawBitmap(lineBitmap, 0, 0, bitmapPaint);
				canvas.restore();
			}
			
			break;
		case 4:
			String time1 = timeText + "  " + amPmText;
			canvas.save();
			canvas.translate(x, y + 20 * ScreenScale.heightScale);
			canvas.drawText(time1, 0, getTextHeight(timePaint), timePaint);
			canvas.restore();

			canvas.save();
			canvas
					.translate(
							x
									+ (timePaint.measureText(time1)
											- datePaint.measureText(weekDayText) - datePaint
											.measureText(monthDayText)) * 0.5f,
							y - 2 * ScreenScale.heightScale);
			canvas.drawText(weekDayText, 0, 0, datePaint);
			canvas.restore();

			canvas.save();
			canvas
					.translate(
							x
									+ (timePaint.measureText(time1)
											- datePaint.measureText(weekDayText) - datePaint
											.measureText(monthDayText)) * 0.5f,
							y - 2 * ScreenScale.heightScale);
			canvas.drawText(monthDayText, datePaint.measureText(weekDayText), 0,
					datePaint);
			canvas.restore();
			break;
		default:
			break;
		}
		// Draw Touch Light Effect
		if (touching && lightBitmap != null) {
			canvas.save();
			canvas
					.translate(touchPoint.x - lightBitmap.getWidth() * 0.5f,
							touchPoint.y - lightBitmap.getHeight() * 0.5f);
			canvas.drawBitmap(lightBitmap, 0, 0, bitmapPaint);
			canvas.restore();
		}
	}

	/**
	 * Measures the fixed string "00" rather than the real text, so every string drawn with one
	 * paint gets the same digit height for layout and hit tests.
	 */
	private int getTextHeight(Paint p) {
		Rect bounds = new Rect();
		String text = "00";
		p.getTextBounds(text, 0, text.length(), bounds);
		return bounds.height();
	}

	/**
	 * Listens for the minute tick and for changes to time, time zone and date, and passes this
	 * widget to the receiver.
	 */
	private void registerTimeReceiver() {
		timeReceiver = new TimeChangeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		filter.addAction(Intent.ACTION_DATE_CHANGED);
		context.registerReceiver(timeReceiver, filter);
	}

	/**
	 * Setting the field to null after unregistering lets this run again without unregistering the
	 * same receiver twice, which Android rejects with an exception.
	 */
	private void unregisterTimeReceiver() {
		if (timeReceiver != null) {
			context.unregisterReceiver(timeReceiver);
			timeReceiver = null;
		}
	}

	/**
	 * The checks run in order, so the weekend test wins over the time of day. For example, a
	 * Saturday at 10:00 first sets 1, then 3.
	 */
	final void updateBackground() {
		if (time == null) {
			time = new Time();
		}
		time.setToNow();
		int hour = time.hour;
		if (hour >= 6 && hour < 9) {
			themeVariant = 4; // dawn
		}
		if (hour >= 9 && hour < 18) {
			themeVariant = 1; // day
		}
		if ((hour >= 0 && hour < 6) || (hour >= 18 && hour <= 24)) {
			themeVariant = 2; // night
		}

		int weekDay = time.weekDay;
		if (weekDay == Time.SUNDAY || weekDay == Time.SATURDAY) {
			themeVariant = 3; // weekend
		}
		int savedStyle = ThemeSettings.getStyle(context);
		int backgroundType = ThemeSettings.getBackgroundType(context);
		if (backgroundType != lastBackgroundType) {
			lastBackgroundType = backgroundType;
		}
		// Background type 0 follows the clock: when the computed variant differs from the saved
		// style, it saves the variant as the new style and broadcasts a change. Type 1 keeps the
		// saved style.
		switch (backgroundType) {
		case 0:
			if (themeVariant != savedStyle) {
				Intent intent = new Intent();
				intent.setAction("com.sytadex.go.launcherex.theme.supervenus.change_backgroud");
				ThemeSettings.setStyleType(context, themeVariant);
				ThemeSettings.setBackgroundType(context, 0);
				context.sendBroadcast(intent);
			}
			break;
		case 1:
			break;
		}
	}

	/**
	 * Always uses the current time; a Time passed in is only reused as the object to fill. Hours
	 * stay in 24-hour form, padded to two digits, with AM/PM added on top. For example, 9:05 gives
	 * "09:05" and AM, and 14:30 gives "14:30" and PM.
	 */
	public void updateTime(Time time) {
		if (time == null) {
			time = new Time();
		}
		time.setToNow();
		int hour = time.hour;
		int minute = time.minute;

		hourText = hour < 10 ? "0" + hour : String.valueOf(hour);
		minuteText = minute < 10 ? "0" + minute : String.valueOf(minute);
		if (hour >= 12 && hour <= 23) {
			amPmText = "PM";
		} else {
			amPmText = "AM";
		}
		timeText = hourText + ":" + minuteText;
		
		if (time != null) {
			dayOfMonth = time.monthDay;
			 month = time.month + 1;
			 year = time.year;
			 // Ends in a comma and two spaces, so drawn next to monthDayText it reads like "MON,
			 // MARCH  07".
			 weekDayText = getWeekDayName(time) + ", " + " ";
			 String dayOfMonthText = dayOfMonth < 10 ? "0" + dayOfMonth : String
			 .valueOf(dayOfMonth);
			 String monthText = month < 10 ? "0" + month : String
			 .valueOf(month);
			 monthDayText = getMonthName(time) + "  " + dayOfMonthText;
			}
	}

	/**
	 * Resets the given Time to now before reading it and returns a three-letter upper-case name;
	 * it returns null if weekDay falls outside the seven constants.
	 */
	public static String getWeekDayName(Time time) {
		if (time == null) {
			time = new Time();
		}
		time.setToNow();
		String weekDayName = null;
		switch (time.weekDay) {
		case Time.SUNDAY:
			weekDayName = "SUN";
			break;
		case Time.MONDAY:
			weekDayName = "MON";
			break;
		case Time.TUESDAY:
			weekDayName = "TUE";
			break;
		case Time.WEDNESDAY:
			weekDayName = "WED";
			break;
		case Time.THURSDAY:
			weekDayName = "THU";
			break;
		case Time.FRIDAY:
			weekDayName = "FRI";
			break;
		case Time.SATURDAY:
			weekDayName = "SAT";
			break;
		}
		return weekDayName;
	}

	/**
	 * Resets the given Time to now and maps the zero-based month, 0 for January, to its full
	 * upper-case name.
	 */
	public static String getMonthName(Time time) {
		if (time == null) {
			time = new Time();
		}
		time.setToNow();
		String monthName = null;
		switch (time.month) {
		case 0:
			monthName = "JANUARY";
			break;
		case 1:
			monthName = "FEBRUARY";
			break;
		case 2:
			monthName = "MARCH";
			break;
		case 3:
			monthName = "APRIL";
			break;
		case 4:
			monthName = "MAY";
			break;
		case 5:
			monthName = "JUNE";
			break;
		case 6:
			monthName = "JULY";
			break;
		case 7:
			monthName = "AUGUST";
			break;
		case 8:
			monthName = "SEPTEMBER";
			break;
		case 9:
			monthName = "OCTOBER";
			break;
		case 10:
			monthName = "NOVEMBER";
			break;
		case 11:
			monthName = "DECEMBER";
			break;
		}
		return monthName;
	}

	/**
	 * Builds the whole set of paints and bitmaps for the saved style; apart from the divider image
	 * names, the styles differ only in time text size, 160 in style 2 against 54 elsewhere. Any
	 * other style leaves the fields unchanged.
	 */
	@Override
	public void loadResources() {
		styleType = ThemeSettings.getStyle(context);
		switch (styleType) {
		case 1:
			dividerBitmap = ThemeImages.getInstance(context).getBitmap(
					"time_divide_1");
			alarmIcon = ThemeImages.getInstance(context).getBitmap(
					"clock_alarm");
			lineBitmap = ThemeImages.getInstance(
					context).getBitmap("line_1");
			lightBitmap = ThemeImages.getInstance(context).getBitmap("light_1");
			titlePaint = new Paint();
			titlePaint.setColor(Color.WHITE);
			titlePaint.setTypeface(ThemeUtils
					.getFuturaTypeface(context));
			titlePaint.setTextSize(40 * ScreenScale.uniformScale);
			titlePaint.setAntiAlias(true);
			bitmapPaint = new Paint();
			bitmapPaint.setAntiAlias(true);
			timePaint = new Paint();
			timePaint.setTypeface(ThemeUtils
					.getFuturaTypeface(context));
			timePaint.setColor(Color.WHITE);
			timePaint.setTextSize(54.0f * ScreenScale.uniformScale);
			timePaint.setAntiAlias(true);
			datePaint = new Paint();
			datePaint.setTypeface(ThemeUtils
					.getFuturaTypeface(context));
			datePaint.setColor(Color.WHITE);
			// This second setTypeface replaces the one set just above, so date text is drawn in
			// the default bold face.
			datePaint.setTypeface(Typeface.DEFAULT_BOLD);
			datePaint.setTextSize(25.0f * ScreenScale.uniformScale);
			datePaint.setAntiAlias(true);
			alarmPaint = new Paint();
			alarmPaint.setTypeface(ThemeUtils
					.getFuturaTypeface(context));
			alarmPaint.setColor(Color.WHITE);
			alarmPaint.setTextSize(30 * ScreenScale.uniformScale);
			alarmPaint.setAntiAlias(true);
			break;
		case 2:
			dividerBitmap = ThemeImages.getInstance(context).getBitmap(
					"time_divide_2");
			alarmIcon = ThemeImages.getInstance(
					context).getBitmap("clock_alarm");
			lineBitmap = ThemeImages.getInstance(
					context).getBitmap("line_1");
			lightBitmap = ThemeImages.getInstance(context).getBitmap("light_1");
			titlePaint = new Paint();
			titlePaint.setTypeface(ThemeUtils
					.getFuturaTypeface(context));
			titlePaint.setColor(Color.WHITE);
			titlePaint.setTextSize(40.0f * ScreenScale.uniformScale);
			titlePaint.setAntiAlias(true);
			bitmapPaint = new Paint();
			bitmapPaint.setAntiAlias(true);
			timePaint = new Paint();
			timePaint.setTypeface(ThemeUtils
					.getFuturaTypeface(context));
			timePaint.setColor(Color.WHITE);
			timePaint.setTextSize(160.0f * ScreenScale.uniformScale);
			timePaint.setAntiAlias(true);
			datePaint = new Paint();
			datePaint.setTypeface(ThemeUtils
					.getFuturaTypeface(context));
			datePaint.setColor(Color.WHITE);
			datePaint.setTypeface(Typeface.DEFAULT_BOLD);
			datePaint.setTextSize(25.0f * ScreenScale.uniformScale);
			datePaint.setAntiAlias(true);
			alarmPaint = new Paint();
			alarmPaint.setTypeface(ThemeUtils
					.getFuturaTypeface(context));
			alarmPaint.setColor(Color.WHITE);
			alarmPaint.setTextSize(30 * ScreenScale.uniformScale);
			alarmPaint.setAntiAlias(true);
			break;
		case 3:
			dividerBitmap = ThemeImages.getInstance(context).getBitmap(
					"time_divide_3");
			alarmIcon = ThemeImages.getInstance(context).getBitmap(
					"clock_alarm");
			lineBitmap = ThemeImages.getInstance(
					context).getBitmap("line_1");
			lightBitmap = ThemeImages.getInstance(context).getBitmap("light_1");
			titlePaint = new Paint();
			titlePaint.setTypeface(ThemeUtils
					.getFuturaTypeface(context));
			titlePaint.setColor(Color.WHITE);
			titlePaint.setTextSize(40.0f * ScreenScale.uniformScale);
			titlePaint.setAntiAlias(true);
			bitmapPaint = new Paint();
			bitmapPaint.setAntiAlias(true);
			timePaint = new Paint();
			timePaint.setTypeface(ThemeUtils
					.getFuturaTypeface(context));
			timePaint.setColor(Color.WHITE);
			timePaint.setTextSize(54.0f * ScreenScale.uniformScale);
			timePaint.setAntiAlias(true);
			datePaint = new Paint();
			datePaint.setTypeface(ThemeUtils
					.getFuturaTypeface(context));
			datePaint.setColor(Color.WHITE);
			datePaint.setTypeface(Typeface.DEFAULT_BOLD);
			datePaint.setTextSize(25.0f * ScreenScale.uniformScale);
			datePaint.setAntiAlias(true);
			alarmPaint = new Paint();
			alarmPaint.setTypeface(ThemeUtils
					.getFuturaTypeface(context));
			alarmPaint.setColor(Color.WHITE);
			alarmPaint.setTextSize(30 * ScreenScale.uniformScale);
			alarmPaint.setAntiAlias(true);
			break;
		case 4:
			dividerBitmap = ThemeImages.getInstance(context).getBitmap(
					"time_divide_3");
			alarmIcon = ThemeImages.getInstance(context).getBitmap(
					"clock_alarm");
			lineBitmap = ThemeImages.getInstance(
					context).getBitmap("line_1");
			lightBitmap = ThemeImages.getInstance(context).getBitmap("light_1");
			titlePaint = new Paint();
			titlePaint.setTypeface(ThemeUtils
					.getFuturaTypeface(context));
			titlePaint.setColor(Color.WHITE);
			titlePaint.setTextSize(40.0f * ScreenScale.uniformScale);
			titlePaint.setAntiAlias(true);
			bitmapPaint = new Paint();
			bitmapPaint.setAntiAlias(true);
			timePaint = new Paint();
			timePaint.setTypeface(ThemeUtils
					.getFuturaTypeface(context));
			timePaint.setColor(Color.WHITE);
			timePaint.setTextSize(54.0f * ScreenScale.uniformScale);
			timePaint.setAntiAlias(true);
			datePaint = new Paint();
			datePaint.setTypeface(ThemeUtils
					.getFuturaTypeface(context));
			datePaint.setColor(Color.WHITE);
			datePaint.setTypeface(Typeface.DEFAULT_BOLD);
			datePaint.setTextSize(25.0f * ScreenScale.uniformScale);
			datePaint.setAntiAlias(true);
			alarmPaint = new Paint();
			alarmPaint.setTypeface(ThemeUtils
					.getFuturaTypeface(context));
			alarmPaint.setColor(Color.WHITE);
			alarmPaint.setTextSize(30 * ScreenScale.uniformScale);
			alarmPaint.setAntiAlias(true);
			break;
		default:
			break;
		}
	}
	/**
	 * Reads the system next-alarm setting. A null or empty value becomes "", an all-digit value is
	 * parsed as a long and formatted with the pattern HH:mm, and any other text is returned
	 * unchanged.
	 */
	public String getNextAlarm(Context context) {
		String timeString = Settings.System.getString(context
				.getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED);
		if (timeString != null && !"".equals(timeString)) {
			if (isNumeric(timeString)) {
				timeString = DateFormatter.formatDate(Long
						.parseLong(timeString), "HH:mm");
			}
		} else {
			timeString = "";
		}

		return timeString;
	}

	/**
	 * matches() must cover the whole string, so only a string made entirely of digits counts. The
	 * pattern also accepts the empty string, but getNextAlarm screens that out first.
	 */
	private boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("^[\\d]*");
		Matcher matcher = pattern.matcher(str);
		if (matcher.matches()) {
			return true;
		} else {
			return false;
		}
	}
}
