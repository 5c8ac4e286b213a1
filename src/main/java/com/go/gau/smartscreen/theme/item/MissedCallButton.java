/*
 * Draws a themed dial button centred at (x, y), shows a highlight at the touch point while it is
 * pressed, and opens the dialer when a touch is released inside its bitmap. The constructor sets
 * the position from the theme type and loads the bitmaps. It then registers a MissedCallObserver
 * on the call log and reads the current count of unseen missed calls into missedCallCount. The
 * observer refreshes that field and posts message 0 to the shared handler until recycle()
 * unregisters it. Touch handling and drawing share the pressed and touchPoint fields, and message
 * 0 is sent after each change of state.
 */
package com.go.gau.smartscreen.theme.item;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Handler;
import android.provider.CallLog;
import android.view.MotionEvent;

import com.go.gau.smartscreen.theme.ThemeUtils;
import com.go.gau.smartscreen.theme.launch.ScreenScale;
import com.go.gau.smartscreen.theme.launch.ThemeImages;
import com.go.gau.smartscreen.theme.launch.ThemeSettings;

/**
 * Dial button centred at (x, y) that keeps a missed-call count, which its observer refreshes when
 * the call log changes, until recycle() unregisters it.
 */
public class MissedCallButton extends ThemeItem {

	private Bitmap backgroundBitmap;
	private Bitmap pressedBitmap;
	private Paint paint;
	
	private Paint textPaint;
	/**
	 * Count of call-log entries that are missed and still new. It is written by the constructor
	 * and by MissedCallObserver, which may run on another thread.
	 */
	int missedCallCount = 0;
	private Context context;
	/**
	 * pressed and touchPoint are set on an in-bounds down, and drawButton reads them to place the
	 * highlight bitmap.
	 */
	private boolean pressed = false;
	private PointF touchPoint = new PointF();
	/**
	 * Returned from onTouchEvent. A move event returns whatever the last down, up or cancel set.
	 */
	boolean active = false;
	private MissedCallObserver observer;
	private int themeType; 

	public MissedCallButton(Context context, Handler handler) {
		super(context);
		this.context = context;
		this.handler = handler;
		// Theme types 1 to 4 each have a fixed position in unscaled units, multiplied by the
		// screen scale. Type 4 sits at the origin, and any other value leaves x and y as ThemeItem
		// set them.
		themeType = ThemeSettings.getThemeType(this.context);
		switch (themeType) {
		case 1:
			x = 280 * ScreenScale.widthScale;
			y = 1010 * ScreenScale.heightScale;
			break;
		case 2:
			x = 150 * ScreenScale.widthScale;
			y = 920 * ScreenScale.heightScale;
			break;
		case 3:
			x = 300 * ScreenScale.widthScale;
			y = 1000 * ScreenScale.heightScale;
			break;
		case 4:
			x = 0 * ScreenScale.widthScale;
			y = 0 * ScreenScale.heightScale;
			break;
		default:
			break;
		}
		// Resources must load before any touch, because the hit test reads backgroundBitmap's
		// size.
		loadResources();
		paint = new Paint();
		paint.setAntiAlias(true);
		// Registering before the first count means a missed call logged just after the read still
		// triggers a refresh.
		registerCallObserver();
		missedCallCount = getMissedCallCount();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float touchX = event.getX();
		float touchY = event.getY();
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The hit box is the background bitmap centred on (x, y), with edges included. For
			// example, with x = 280 and a 100-pixel-wide bitmap, touchX from 230 to 330 is inside.
			if (touchX > x + backgroundBitmap.getWidth() * 0.5f 
					|| touchX < x - backgroundBitmap.getWidth()* 0.5f
					|| touchY > y + backgroundBitmap.getHeight() * 0.5f 
					|| touchY < y - backgroundBitmap.getHeight()* 0.5f) {
				active = false;
				break;
			}
			pressed = true;
			active = true;
			touchPoint.x = touchX;
			touchPoint.y = touchY;
			handler.sendEmptyMessage(0);			
			break;
			
		case MotionEvent.ACTION_UP:
			if (touchX > x + backgroundBitmap.getWidth() * 0.5f
					|| touchX < x - backgroundBitmap.getWidth() * 0.5f
					|| touchY > y + backgroundBitmap.getHeight() * 0.5f
					|| touchY < y - backgroundBitmap.getHeight() * 0.5f) {
				active = false;
				pressed = false;
				handler.sendEmptyMessage(0);
				break;
			}
			try {
				// FLAG_ACTIVITY_NEW_TASK is required when the context is not an activity. Any
				// failure to start, such as no dialer, is dropped so that the button state still
				// resets below.
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if (context != null) {
					context.startActivity(intent);
				}
			} catch (Exception e) {
			}
			// Message 2 is sent before the pressed state clears, and message 0 after it.
			handler.sendEmptyMessage(2);
			active = true;
			pressed = false;
			handler.sendEmptyMessage(0);
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancel clears the highlight but, unlike an out-of-bounds up, keeps active true.
			active = true;
			pressed = false;
			handler.sendEmptyMessage(0);
			break;
		}
		return active;
	}

	@Override
	public void draw(Canvas canvas) {
		drawButton(canvas);
	}
	
	private void drawButton(Canvas canvas) {
		if (backgroundBitmap != null) {
			canvas.save();
			canvas.translate(x- backgroundBitmap.getWidth() * 0.5f, y- backgroundBitmap.getHeight() * 0.5f);
			canvas.drawBitmap(backgroundBitmap, 0, 0, paint);
			canvas.restore();
		}
		// The highlight is centred on the recorded touch point, not on the button. It is skipped
		// when the theme gave no pressed bitmap.
		if (pressed && pressedBitmap != null) {
			canvas.save();
			canvas.translate(touchPoint.x - pressedBitmap.getWidth() * 0.5f, touchPoint.y - pressedBitmap.getHeight() * 0.5f);
			canvas.drawBitmap(pressedBitmap, 0, 0, paint);
			canvas.restore();
		}	
	}
	/**
	 * 注册未接来电内容观察者
	 */
	private void registerCallObserver() {
		// Unregistering first keeps a repeated call from leaving an earlier observer registered.
		unregisterCallObserver();
		// With a null handler, the framework delivers onChange on a binder thread rather than the
		// main thread.
		observer = new MissedCallObserver(this, context, null);
		// false limits notifications to the call-log URI itself and its ancestors, not to URIs
		// beneath it.
		context.getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, false, observer);
	}
	 
	@Override
	public void recycle() {
		unregisterCallObserver();
	}

	/**
	 * 取消注册未接来电内容观察者
	 */
	private synchronized void unregisterCallObserver() {
		try {
			// The observer field is not cleared, so a later call unregisters the same instance
			// again; any resolver exception is swallowed.
			if (context != null && observer != null) {
				context.getContentResolver().unregisterContentObserver(observer);
			}
		} catch (Exception ex) {

		}
	}
	/**
	 * 获取未接来电个数
	 */
	final int getMissedCallCount() {
		// This local shadows the field, so callers must assign the result themselves.
		int missedCallCount = 0;
		if (context == null)
			return missedCallCount;
		try {
			// The selection matches rows whose type is CallLog.Calls.MISSED_TYPE (3) and whose new
			// flag is 1, meaning not yet acknowledged. Only the row count is used, so the
			// projection and sort order do not change the result.
			Cursor cur = context.getContentResolver().query(
					CallLog.Calls.CONTENT_URI, new String[] { "type" },
					" type=? and new=?", new String[] { "3", "1" },
					"date desc");
			// A null cursor and a thrown exception, such as a missing call-log permission, both
			// give 0.
			if (cur != null) {
				missedCallCount = cur.getCount();
				cur.close();
			} else {
				missedCallCount = 0;
			}

		} catch (Exception e) {
		}
		return missedCallCount;
	}

	@Override
	public void loadResources() {
		// The theme type is re-read so that a later call picks up a changed theme. Types 1 to 4
		// load the same two bitmaps and differ only in text colour: white for 1 and 3, black for 2
		// and 4.
		themeType = ThemeSettings.getThemeType(context);
		switch (themeType) {
		case 1:
			backgroundBitmap = ThemeImages.getInstance(context).getBitmap("phone_1");
			pressedBitmap =  ThemeImages.getInstance(context).getBitmap("light_1");
			textPaint = new Paint();
			textPaint.setColor(Color.WHITE);
			textPaint.setTypeface(ThemeUtils.getFuturaTypeface(context));
			textPaint.setTextSize(40 * ScreenScale.textScale);
			textPaint.setAntiAlias(true);
			break;
		case 2:
			backgroundBitmap = ThemeImages.getInstance(context).getBitmap("phone_1");
			pressedBitmap =  ThemeImages.getInstance(context).getBitmap("light_1");
			textPaint = new Paint();
			textPaint.setColor(Color.BLACK);
			textPaint.setTypeface(ThemeUtils.getFuturaTypeface(context));
			textPaint.setTextSize(40 * ScreenScale.textScale);
			textPaint.setAntiAlias(true);
			break;
		case 3:
			backgroundBitmap = ThemeImages.getInstance(context).getBitmap("phone_1");
			pressedBitmap =  ThemeImages.getInstance(context).getBitmap("light_1");
			textPaint = new Paint();
			textPaint.setColor(Color.WHITE);
			textPaint.setTypeface(ThemeUtils.getFuturaTypeface(context));
			textPaint.setTextSize(40 * ScreenScale.textScale);
			textPaint.setAntiAlias(true);
			break;
		case 4:
			backgroundBitmap = ThemeImages.getInstance(context).getBitmap("phone_1");
			pressedBitmap =  ThemeImages.getInstance(context).getBitmap("light_1");
			textPaint = new Paint();
			textPaint.setColor(Color.BLACK);
			textPaint.setTypeface(ThemeUtils.getFuturaTypeface(context));
			textPaint.setTextSize(40 * ScreenScale.textScale);
			textPaint.setAntiAlias(true);
			break;
		default:	
			// The default case loads no pressed bitmap, so drawButton never draws a highlight for
			// it.
			backgroundBitmap = ThemeImages.getInstance(context).getBitmap("phone_1");
			textPaint = new Paint();
			textPaint.setColor(Color.WHITE);
			textPaint.setTypeface(ThemeUtils.getFuturaTypeface(context));
			textPaint.setTextSize(40 * ScreenScale.textScale);
			textPaint.setAntiAlias(true);
			break;
		}

	}
}
