/*
 * Draws a weather widget in one of four layout styles and turns touches on it into a city-picker
 * launch or a long-press action. The constructor places the item by style and registers a
 * WeatherReceiver, which writes weather data into the package-visible fields and calls
 * loadWeatherIcon and loadWeatherDesc; it then settles the temperature unit and starts the weather
 * service. draw reads those fields on each frame. onTouchEvent schedules LongPressTask2, which
 * sets skipNextClick so the following ACTION_UP does not also open the picker. recycle drops the
 * bitmaps and unregisters the receiver.
 */
package com.go.gau.smartscreen.theme.item;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.sytadex.go.launcherex.theme.weather.AddChinaCityActivity;
import com.sytadex.go.launcherex.theme.weather.AddCityActivity;
import com.sytadex.go.launcherex.theme.weather.WeatherService;
import com.go.gau.smartscreen.R;
import com.go.gau.smartscreen.theme.LaunchUtils;
import com.go.gau.smartscreen.theme.statistics.StatisticsManager2;
import com.go.gau.smartscreen.theme.item.bean.ThemeItemBean;
import com.go.gau.smartscreen.theme.util.ItemClickHandler;
import com.go.gau.smartscreen.theme.util.ScreenMetrics;
import com.go.gau.smartscreen.theme.util.ThemeBitmapLoader;
import com.go.gau.smartscreen.theme.util.ThemeSettings;
import com.go.weather.settings.WeatherSettings;

public class WeatherItem extends ThemeItem {
	/**
	 * Current condition icon; loadWeatherIcon replaces it on every reload and broadcast, and in
	 * style 4 it is scaled to 60%.
	 */
	private Bitmap weatherIcon;
	/**
	 * Second bitmap whose size anchors the icon, text and hit boxes in styles 2 and 4; styles 3
	 * and 4 load a different image into it than styles 1 and 2.
	 */
	private Bitmap ringBitmap;
	/**
	 * Weather values written by WeatherReceiver; there, high and low are truncated to whole
	 * degrees before any unit conversion.
	 */
	float currentTemp = 0;
	float highTemp = 0;
	float lowTemp = 0;
	/**
	 * Condition code from the last successful broadcast; it is 0 until then, which loads the
	 * default icon.
	 */
	int weatherType = 0;
	private Paint iconPaint;
	private Paint tempPaint;
	private Paint descPaint;
	private String tempText = "";
	private String placeholderText = "";
	private Bitmap lightBitmap;
	private String weatherDesc = "Unknown";
	private PointF iconPosition = new PointF();
	/**
	 * True between a press on the item and its release or cancel; while it is true, draw paints
	 * lightBitmap centred on touchPoint.
	 */
	private boolean pressed = false;
	private PointF touchPoint = new PointF();
	Context context;
	private View hostView;
	private ThemeItemBean itemData;

	private WeatherReceiver weatherReceiver;
	String cityName = "Location";
	/**
	 * 1 for Celsius and 2 otherwise once the constructor has run; 0 only before that.
	 */
	int tempUnit = 0;
	/**
	 * Returned from onTouchEvent to tell the caller whether the gesture belongs to this item.
	 */
	boolean touchActive = false;
	/**
	 * Set by LongPressTask2 when the long press fires, so the next ACTION_UP consumes it instead
	 * of opening the city picker.
	 */
	boolean skipNextClick = false;
	private LongPressTask2 longPressTask = new LongPressTask2(this);
	/**
	 * Re-read by reload and loadWeatherIcon, so it follows the setting after those calls, while
	 * centerX and centerY keep the style the constructor saw.
	 */
	private int layoutStyle;
	/**
	 * the constructor
	 * @param context
	 * @param handler
	 * @param view
	 * @param themeItemBean
	 */
	public WeatherItem(Context context, Handler handler, View view,
			ThemeItemBean themeItemBean) {
		super(context);
		this.context = context;
		this.handler = handler;
		this.hostView = view;
		this.itemData = themeItemBean;
		
		// Anchors are design coordinates scaled to the screen; for example, style 2 with a width
		// scale of 1.5 puts centerX at 375. Styles outside 1–4 keep the inherited centre.
		layoutStyle = ThemeSettings.getStyle(this.context);
		switch (layoutStyle) {
		case 1:
			centerX = 180 * ScreenMetrics.widthScale;
			centerY = 120 * ScreenMetrics.heightScale;
			
			break;
		case 2:
			centerX = 250 * ScreenMetrics.widthScale;
			centerY = 290 * ScreenMetrics.heightScale;
			break;
		case 3:
			centerX = 350 * ScreenMetrics.widthScale;
			centerY = 170 * ScreenMetrics.heightScale;
			break;
		case 4:
			centerX = 100 * ScreenMetrics.widthScale;
			centerY = 465 * ScreenMetrics.heightScale;
			break;		
		}
		weatherReceiver = new WeatherReceiver(this);
		IntentFilter intentFilter = new IntentFilter(
				"com.sytadex.go.launcherex.theme.cover.weatherdfilter");
		// Registered before the first load so that broadcasts arriving from here on update this
		// item; recycle unregisters it.
		this.context.registerReceiver(weatherReceiver, intentFilter);
		// Loads paints and bitmaps first, because updateIconPosition below needs weatherIcon and
		// ringBitmap.
		reload();
		tempUnit = ThemeSettings.getTempUnit(this.context);
		// 0: not chosen yet, 1: Celsius, otherwise Fahrenheit
		if (tempUnit == 0) {
			// With no stored choice, adopts the weather settings' unit and persists it so
			// WeatherReceiver later reads the same value.
			if (1 == WeatherSettings
					.getTempUnitType(this.context)) {
				tempUnit = 1;
				ThemeSettings.setTempUnit(this.context,
						1);
			} else {
				tempUnit = 2;
				ThemeSettings.setTempUnit(this.context,
						2);
			}
		} else if (tempUnit == 1) {
			ThemeSettings.setTempUnit(this.context, 1);
			tempUnit = 1;
		} else {
			// Any stored value other than 0 or 1 is normalised to 2 and written back.
			tempUnit = 2;
			ThemeSettings.setTempUnit(this.context, 2);
		}
		updateIconPosition();
		
		// Asks the weather service to refresh; in this code, new data reaches the item only
		// through WeatherReceiver.
		WeatherService.startWithAction(this.context,"city_change");
	}

	/**
	 * Update icon position
	 */
	private void updateIconPosition() {
		// Called only from the constructor, so width/height and iconPosition keep the sizes of
		// the icon loaded then; the hit tests use them.
		if (weatherIcon != null) {
			width = weatherIcon.getWidth();
			height = weatherIcon.getHeight();
		}

		if (ringBitmap != null && weatherIcon != null) {
			// The icon is centred at 39% of the ring width and 57% of the ring height from the
			// centre; with centre (375, 435), a 200×200 ring and a 100×80 icon, it lands at (403,
			// 509).
			iconPosition.x = centerX + ringBitmap.getWidth() * 0.39f
					- weatherIcon.getWidth() * 0.5f;
			iconPosition.y = centerY + ringBitmap.getHeight() * 0.57f
					- weatherIcon.getHeight() * 0.5f;

		}
	}

	@Override
	/**
	 * <br>describe recycle
	 * 
	 * @see ThemeItem#recycle()
	 */
	public void recycle() {
		// Only drops the references; a later draw reloads bitmaps and paints, because drawContent
		// calls reload whenever weatherIcon is null.
		descPaint = null;
		iconPaint = null;
		if (weatherIcon != null && !weatherIcon.isRecycled()) {
			weatherIcon = null;
		}
		if (ringBitmap != null && !ringBitmap.isRecycled()) {
			ringBitmap = null;
		}
		if (lightBitmap != null && !lightBitmap.isRecycled()) {
			lightBitmap = null;
		}
		// The receiver goes with the item; a second recycle finds it gone.
		if (weatherReceiver != null) {
			context.unregisterReceiver(weatherReceiver);
			weatherReceiver = null;
		}
	}

	@Override
	/**
	 * <br>describe onTouchEvent
	 * 
	 * @see ThemeItem#onTouchEvent(android.view.MotionEvent)
	 */
	public boolean onTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		float y = ev.getY();
		if (longPressTask!=null) {
			// Removed on every event, so any move, up or cancel within 500 ms stops the long
			// press; ACTION_DOWN posts it again.
			hostView.removeCallbacks(longPressTask);
		}
		// With no usable icon, the event changes no state and the previous answer is returned.
		if (weatherIcon == null || weatherIcon.isRecycled()) {
			return touchActive;
		}
		switch (ev.getAction()) {

		case MotionEvent.ACTION_DOWN:
			// Each style hit-tests its own area; a miss clears touchActive, so the item reports
			// that it does not want the gesture.
			switch (layoutStyle) {
			case 1:
				if (isInsideCenterBox(x, y)) {
					// The long press is scheduled only for a single-finger down.
					if (ev.getPointerCount()==1) {
						scheduleLongPress(ev.getX(), ev.getY());
					}
					pressed = true;
					touchActive = true;
					touchPoint.x = x;
					touchPoint.y = y;
					handler.sendEmptyMessage(0);
				} else {
					touchActive = false;
				}
				break;
			case 2:
				if (hitTestIcon(x, y)) {
					if (ev.getPointerCount()==1) {
						scheduleLongPress(ev.getX(), ev.getY());
					}
					pressed = true;
					touchActive = true;
					touchPoint.x = x;
					touchPoint.y = y;
					handler.sendEmptyMessage(0);
				} else {
					touchActive = false;
				}
				break;
			case 3:
				if (isInsideCenter(x, y)) {
					if (ev.getPointerCount()==1) {
						scheduleLongPress(ev.getX(), ev.getY());
					}
					pressed = true;
					touchActive = true;
					touchPoint.x = x;
					touchPoint.y = y;
					handler.sendEmptyMessage(0);
				} else {
					touchActive = false;
				}
				break;
			case 4:
				if (hitTestCity(x, y)) {
					
					pressed = true;
					touchActive = true;
					touchPoint.x = x;
					touchPoint.y = y;
					handler.sendEmptyMessage(0);
					if (ev.getPointerCount()==1) {
						scheduleLongPress(ev.getX(), ev.getY());
					}
					
				} else {
					touchActive = false;  
				}
				break;
			default:
				break;
			}
			
			break;
		case MotionEvent.ACTION_CANCEL:
			// Cancel clears the highlight but leaves touchActive true.
			touchActive = true;
			pressed = false;
			handler.sendEmptyMessage(0);
			break;

		case MotionEvent.ACTION_UP:
			// A claimed gesture ends in a click unless the long press already fired; in both cases
			// touchActive stays true afterwards.
			if (touchActive) {
				if (skipNextClick) {
					skipNextClick = false;
				} else {
					openCityPicker(null);
					reportWeatherClick();
				}
				
				touchActive = true;
				pressed = false;
			} else {
				touchActive = false;
				pressed = false;
				handler.sendEmptyMessage(0);
			}
			break;

		}
		return touchActive;
	}
	
	/**
	 * Posts the long press 500 ms later on hostView's queue; the next touch event removes it if it
	 * has not yet run.
	 */
	private void scheduleLongPress(float x, float y) {
		longPressTask.setTouchPosition(x, y);
		hostView.postDelayed(longPressTask, 500);
	}
	
	/**
	 * Runs from LongPressTask2 on the UI thread with truncated coordinates; it hands the item to
	 * ItemClickHandler, then sends messages 2 and 0 to the handler.
	 */
	void onLongPress(int x, int y) {
		ItemClickHandler.handleItemClick(context, hostView, itemData, x, y);
		handler.sendEmptyMessage(2);
		handler.sendEmptyMessage(0);
	}

	/**
	 * Click Report
	 */
	private void reportWeatherClick() {
		// Each layout style reports under its own slot code; for example, style 4 sends "1" and
		// style 1 sends "3".
		switch (layoutStyle) {
		case 1:
			StatisticsManager2.getInstance(context).sendStat("天气",
	 				"ss_app",
	 				"",
	 				"3",
	 				"wth",
	 				"");
			break;
		case 2:
			StatisticsManager2.getInstance(context).sendStat("天气",
	 				"ss_app",
	 				"",
	 				"4",
	 				"wth",
	 				"");
			break;
		case 3:
			StatisticsManager2.getInstance(context).sendStat("天气",
	 				"ss_app",
	 				"",
	 				"6",
	 				"wth",
	 				"");
			break;
		case 4:
			StatisticsManager2.getInstance(context).sendStat("天气",
	 				"ss_app",
	 				"",
	 				"1",
	 				"wth",
	 				"");
			break;
		case 5:
			StatisticsManager2.getInstance(context).sendStat("天气",
	 				"ss_app",
	 				"",
	 				"5",
	 				"wth",
	 				"");
			break;
		case 6:
			StatisticsManager2.getInstance(context).sendStat("天气",
	 				"ss_app",
	 				"",
	 				"2",
	 				"wth",
	 				"");
			break;
		}
	}

	/**
	 * Box from iconPosition spanning 1.70 times icon width and 1.65 times icon height, edges
	 * inclusive; a 100×80 icon at (278, 300) covers x 278–448, y 300–432.
	 */
	private boolean hitTestIcon(float x, float y) {
		boolean result = true;
		if (x < iconPosition.x) {
			result = false;
		} else if (x > iconPosition.x + width * 1.70f) {
			result = false;
		} else if (y < iconPosition.y) {
			result = false;
		} else if (y > iconPosition.y + height * 1.65f) {
			result = false;
		}
		return result;
	}

	/**
	 * Box of width × height centred on the centre, edges inclusive, used for style 3; with width
	 * 100, height 80 and centre (525, 255) it covers x 475–575 and y 215–295.
	 */
	private boolean isInsideCenter(float x, float y) {
		boolean result = true;
		if (x < centerX - width * 0.5f || x > centerX + width * 0.5f) {
			result = false;
		} else if (y < centerY - height * 0.5f
				|| y > centerY + height * 0.5f) {
			result = false;
		}
		return result;
	}

	/**
	 * Strip right of and below the centre, edges exclusive, that is icon width plus 50 dp wide and
	 * 30 dp tall; with density 2 and a 72 px icon it spans 172 × 60 px. It relies on onTouchEvent
	 * having already checked that weatherIcon is not null.
	 */
	private boolean hitTestCity(float x, float y) {
		boolean result = false;
		
		if (x > centerX && x < centerX + weatherIcon.getWidth()+50*ScreenMetrics.density
				&& y > centerY && y < centerY + 30*ScreenMetrics.density ) {
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Same centred, edge-inclusive box as isInsideCenter, used for style 1.
	 */
	private boolean isInsideCenterBox(float x, float y) {
		boolean result = true;
		if (x < centerX - width * 0.5f || x > centerX + width * 0.5f) {
			result = false;
		} else if (y < centerY - height * 0.5f
				|| y > centerY + height * 0.5f) {
			result = false;
		}
		return result;
	}

	private void openCityPicker(Intent data) {
		Intent intent = null;
		// The locale decides which city picker opens.
		if (!LaunchUtils.isChineseLocale(context)) {
			intent = new Intent(context, AddCityActivity.class);
		} else {
			intent = new Intent(context, AddChinaCityActivity.class);
		}
		// Needed because context may not be an Activity, and starting an activity from any other
		// context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);

		// Message 2 follows the launch, as it does after a long press.
		handler.sendEmptyMessage(2);
	}

	/**
	 * <br>describe draw
	 * 
	 * @see ThemeItem#draw(android.graphics.Canvas)
	 */
	@Override
	public void draw(Canvas canvas) {
		drawContent(canvas);
	}

	/**
	 * <br>describe draw content of this item.
	 * 
	 * @param canvas
	 */
	private void drawContent(Canvas canvas) {
		// Retries loading on every frame while no icon is available, for example after recycle.
		if (weatherIcon == null) {
			reload();
		}
		switch (layoutStyle) {
		case 1:

			if (weatherIcon != null && !weatherIcon.isRecycled()) {
				canvas.save();
				canvas.translate(centerX - weatherIcon.getWidth() * 0.5f,
						centerY - weatherIcon.getHeight() * 0.5f);
				canvas.drawBitmap(weatherIcon, 0, 0, iconPaint);
				canvas.restore();
			}
			break;
		case 2:

			if (weatherIcon != null && !weatherIcon.isRecycled()) {
				canvas.save();
				canvas.translate(iconPosition.x, iconPosition.y);
				canvas.drawBitmap(weatherIcon, 0, 0, iconPaint);
				canvas.restore();

				// Only whole degrees are shown, so 23.7 becomes "23℃"; unit 1 gets ℃ and any other
				// unit gets ℉.
				if (tempUnit == 1) {
					tempText = (int) currentTemp + "℃";
				} else {
					tempText = (int) currentTemp + "℉";
				}
				
				if (weatherIcon != null && !weatherIcon.isRecycled()) {
					canvas.save();

					// Centres the text horizontally at 77.3% of the ring width; the baseline sits
					// 0.80 ring widths below the centre plus half a digit height.
					canvas.translate(
							centerX + ringBitmap.getWidth() * 0.773f
									- tempPaint.measureText(tempText) * 0.5f,
							centerY + ringBitmap.getWidth() * 0.80f
									+ measureTextHeight(tempPaint) * 0.5f);
					canvas.drawText(tempText, 0, 0, tempPaint);
					canvas.restore();
				}
				
				if (weatherIcon != null && !weatherIcon.isRecycled()) {
					canvas.save();

					canvas.translate(centerX + ringBitmap.getWidth() * 0.57f,
							centerY + ringBitmap.getHeight()
									+ ScreenMetrics.widthScale * 10);
					// The text starts three quarters of its width left of the anchor, with its
					// baseline one digit height below it.
					canvas.drawText(weatherDesc, -descPaint
							.measureText(weatherDesc) * 0.75f,
							measureTextHeight(descPaint), descPaint);
					canvas.restore();
				}

				if (weatherIcon != null && !weatherIcon.isRecycled()) {
					canvas.save();

					// The ring is drawn last, over the icon and text, with its top-left corner at
					// the centre.
					canvas.translate(centerX, centerY);
					canvas.drawBitmap(ringBitmap, 0, 0, iconPaint);
					canvas.restore();
				}
			}
			break;
		case 3:

			if (weatherIcon != null && !weatherIcon.isRecycled()) {
				canvas.save();
				canvas.translate(centerX - weatherIcon.getWidth() * 0.5f,
						centerY - weatherIcon.getHeight() * 0.5f);
				canvas.drawBitmap(weatherIcon, 0, 0, iconPaint);
				canvas.restore();
			}
			break;
		case 4:
			if (weatherIcon != null && !weatherIcon.isRecycled()) {
				canvas.save();
				// The icon's top sits 30% of its height above the centre rather than half, so it
				// hangs lower than in styles 1 and 3.
				canvas.translate(centerX - weatherIcon.getWidth() * 0.5f, centerY - weatherIcon.getHeight() * 0.3f);
				canvas.drawBitmap(weatherIcon, 0, 0, iconPaint);
				canvas.restore();
			}
			if (weatherIcon != null && !weatherIcon.isRecycled()) {
				canvas.save();

				canvas.translate(centerX + ringBitmap.getWidth() * 0.57f,
						centerY + ringBitmap.getHeight()
								+ ScreenMetrics.widthScale * 10);
				// Fixed 40 px size, not scaled; it replaces the 36 * scale set by reload until
				// the next reload.
				descPaint.setTextSize(40);
				// The text starts half an icon width right of the anchor, with its baseline a
				// tenth of the icon height down.
				canvas.drawText(weatherDesc, weatherIcon.getWidth() * 0.5f, weatherIcon
						.getHeight() * 0.1f, descPaint);
				canvas.restore();
			}
			break;
		}
		// pressed state: draw the touch highlight
		if (pressed && lightBitmap != null && !lightBitmap.isRecycled()) {
			canvas.save();
			canvas.translate(touchPoint.x - lightBitmap.getWidth() * 0.5f,
					touchPoint.y - lightBitmap.getHeight() * 0.5f);
			canvas.drawBitmap(lightBitmap, 0, 0, iconPaint);
			canvas.restore();
		}
	}

	/**
	 * Height of the bounds of "00" in this paint, used as the digit height for vertical placement
	 * whatever text is actually drawn.
	 */
	private int measureTextHeight(Paint paint) {
		Rect bounds = new Rect();
		paint.getTextBounds("00", 0, "00".length(), bounds);
		return bounds.height();
	}

	/**
	 * Load the weather icon according to the weather type
	 * 
	 * @param type
	 *            weather type
	 */
	void loadWeatherIcon(int type) {
		// Refreshes the style so the scaling below matches the current setting.
		layoutStyle = ThemeSettings.getStyle(context);
		
		// Types 1 and 2 share one icon, as do types 4 and 6; any other type, including 0, gets the
		// default.
		switch (type) {
		case 1:
		case 2:
			weatherIcon = ThemeBitmapLoader.getInstance(context).loadBitmap(
					"sunny_1");
			break;
		case 3:
			weatherIcon = ThemeBitmapLoader.getInstance(context).loadBitmap(
					"cloudy_1");
			break;
		case 4:
		case 6:
			weatherIcon = ThemeBitmapLoader.getInstance(context).loadBitmap(
					"foggy_1");
			break;
		case 5:
			weatherIcon = ThemeBitmapLoader.getInstance(context).loadBitmap(
					"snow_1");
			break;
		case 7:
			weatherIcon = ThemeBitmapLoader.getInstance(context).loadBitmap(
					"rainny_1");
			break;
		case 8:
			weatherIcon = ThemeBitmapLoader.getInstance(context).loadBitmap(
					"thunder_1");
			break;
		default:
			weatherIcon = ThemeBitmapLoader.getInstance(context).loadBitmap(
					"weather_default_1");
		}
		// Falls back to the default icon when the mapped one fails to load; weatherIcon can still
		// end up null.
		if (weatherIcon==null) {
			weatherIcon = ThemeBitmapLoader.getInstance(context).loadBitmap(
			"weather_default_1");
		}
		
		if (weatherIcon != null) {
			if (layoutStyle == 4) {
				
				// Style 4 uses 60% size, so 120×100 becomes 72×60; the int cast truncates.
				weatherIcon = Bitmap.createScaledBitmap(weatherIcon,
							(int) (weatherIcon.getWidth() * 0.6f),
							(int) (weatherIcon.getHeight() * 0.6f), false);
				
			}
		}
		

	}

	/**
	 * Load the weather description according to the weather type
	 * 
	 * @param type
	 *            weather type
	 */
	void loadWeatherDesc(int type) {
		// Uses the same grouping as loadWeatherIcon, but unknown types read as sunny rather than
		// default.
		switch (type) {
		case 1:
		case 2:
			weatherDesc = context.getResources().getString(
					R.string.weather_sunny);
			break;
		case 3:
			weatherDesc = context.getResources().getString(
					R.string.weather_cloudy);
			break;
		case 4:
		case 6:
			weatherDesc = context.getResources().getString(R.string.weather_fog);
			break;
		case 5:
			weatherDesc = context.getResources()
					.getString(R.string.weather_snow);
			break;
		case 7:
			weatherDesc = context.getResources().getString(
					R.string.weather_rainy);
			break;
		case 8:
			weatherDesc = context.getResources().getString(
					R.string.weather_thunder);
			break;
		default:
			weatherDesc = context.getResources().getString(
					R.string.weather_sunny);
		}
	}

	/**
	 * <br>describe reload
	 * 
	 * @see ThemeItem#reload()
	 */
	@Override
	public void reload() {
		// Rebuilds paints and base bitmaps for the current style; styles outside 1–4 get only
		// lightBitmap and the icon.
		layoutStyle = ThemeSettings.getStyle(context);
		lightBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap(
				"light_1");
		
		switch (layoutStyle) {
		case 1:
			// The icon set in each case is replaced by loadWeatherIcon at the end, which always
			// assigns it.
			weatherIcon = ThemeBitmapLoader.getInstance(context).loadBitmap(
					"weather_default_1");
			ringBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap(
					"weather_night_ring");
			iconPaint = new Paint();
			iconPaint.setAntiAlias(true);
			tempPaint = new Paint();
			tempPaint.setTypeface(LaunchUtils.getTypeface(context));
			tempPaint.setColor(0xffba7879);
			// Text sizes scale with ScreenMetrics.scale; styles 1 and 2 differ only in colour and
			// description size.
			tempPaint.setTextSize(48 * ScreenMetrics.scale);
			tempPaint.setAntiAlias(true);
			descPaint = new Paint();
			descPaint.setTypeface(LaunchUtils.getTypeface(context));
			descPaint.setColor(0xffba7879);
			descPaint.setTextSize(60 * ScreenMetrics.scale);
			descPaint.setAntiAlias(true);
			break;
		case 2:
			weatherIcon = ThemeBitmapLoader.getInstance(context).loadBitmap(
					"weather_default_1");
			ringBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap(
					"weather_night_ring");
			iconPaint = new Paint();
			iconPaint.setAntiAlias(true);
			tempPaint = new Paint();
			tempPaint.setTypeface(LaunchUtils.getTypeface(context));
			tempPaint.setColor(0xffffffff);
			tempPaint.setTextSize(48 * ScreenMetrics.scale);
			tempPaint.setAntiAlias(true);
			descPaint = new Paint();
			descPaint.setTypeface(LaunchUtils.getTypeface(context));
			descPaint.setColor(0xffffffff);
			descPaint.setTextSize(50 * ScreenMetrics.scale);
			descPaint.setAntiAlias(true);
			break;
		case 3:
		case 4:
			weatherIcon = ThemeBitmapLoader.getInstance(context).loadBitmap(
			"weather_night_ring");
			ringBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap(
			"location_3");
			iconPaint = new Paint();
			iconPaint.setAntiAlias(true);
			tempPaint = new Paint();
			tempPaint.setTypeface(LaunchUtils.getTypeface(context));
			tempPaint.setColor(0xffffffff);
			tempPaint.setTextSize(48 * ScreenMetrics.scale);
			tempPaint.setAntiAlias(true);
			descPaint = new Paint();
			descPaint.setTypeface(LaunchUtils.getTypeface(context));
			descPaint.setColor(0xffffffff);
			descPaint.setTextSize(36 * ScreenMetrics.scale);
			descPaint.setAntiAlias(true);
			break;
		
		}
		// Reapplies the last broadcast's weather type so a reload keeps the current condition
		// icon.
		loadWeatherIcon(weatherType);
	}
}
