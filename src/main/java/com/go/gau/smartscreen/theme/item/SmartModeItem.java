/*
 * Draws a theme settings icon at a point that depends on the saved mode. While a touch is pressed
 * inside the icon, it also draws a light bitmap centred on that touch. The constructor reads the
 * mode, fixes the icon's centre scaled by ScreenScale, then calls reload to load the bitmaps. draw
 * and onTouchEvent use modeIcon without a null check, so reload must have run before either one.
 * Touches send handler messages: 0 after each change to the pressed state, and 2 after a release
 * inside the icon, which also opens SelectedModeActivity.
 */
package com.go.gau.smartscreen.theme.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.go.gau.smartscreen.LauncherApplication;
import com.go.gau.smartscreen.theme.ThemeUtils;
import com.go.gau.smartscreen.theme.launch.ScreenScale;
import com.go.gau.smartscreen.theme.launch.ThemeImages;
import com.go.gau.smartscreen.theme.launch.ThemeSettings;

public class SmartModeItem extends ThemeItem {
	private Context context;
	private int mode;
	private Bitmap modeIcon;
	private Bitmap lightIcon;
	private Paint paint;
	private Paint textPaint;
	/**
	 * x and y are the centre of the icon in screen pixels. For example, mode 1 with both scales at
	 * 1.5 gives x = 30 × 1.5 = 45 and y = 1150 × 1.5 = 1725. A mode outside 1–4 leaves both at 0.
	 */
	private float x, y;
	View view;

	public SmartModeItem(Context context, Handler handler, View launcherView) {
		super(context);
		this.context = context;
		this.handler = handler;
		this.view = launcherView;

		// One statistics event is sent each time an item is constructed.
		LauncherApplication.getStatistics().sendEvent("&cd", "SmartMode");
		mode = ThemeSettings.getMode(context);
		switch (mode) {
		case 1:
			x = 30 * ScreenScale.widthScale;
			y = 1150 * ScreenScale.heightScale;
			break;
		case 2:
			x = 20 * ScreenScale.widthScale;
			y = 1120 * ScreenScale.heightScale;
			break;
		case 3:
			x = 40 * ScreenScale.widthScale;
			y = 1140 * ScreenScale.heightScale;
			break;
		case 4:
			x = 40 * ScreenScale.widthScale;
			y = 1120 * ScreenScale.heightScale;
			break;
		}

		// This loads modeIcon; no draw or touch handling may happen before it.
		reload();
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	private PointF touchPoint = new PointF();
	private boolean pressed = false;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = true;
		float touchX = event.getX();
		float touchY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The hit box is the icon's own size centred on (x, y). A 100-pixel-wide icon at x =
			// 45 accepts touchX from -5 to 95. A miss returns false so the event can go to other
			// handlers.
			if (touchX > x + modeIcon.getWidth() * 0.5f
					|| touchX < x - modeIcon.getWidth() * 0.5f
					|| touchY > y + modeIcon.getHeight() * 0.5f
					|| touchY < y - modeIcon.getHeight() * 0.5f) {
				handled = false;
			} else {
				pressed = true;
				// The light is later drawn at this down point, not at the icon centre.
				touchPoint.x = touchX;
				touchPoint.y = touchY;
				handler.sendEmptyMessage(0);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture only clears the press; it opens nothing.
			pressed = false;
			handler.sendEmptyMessage(0);
			break;
		case MotionEvent.ACTION_UP:
			if (touchX > x + modeIcon.getWidth() * 0.5f
					|| touchX < x - modeIcon.getWidth() * 0.5f
					|| touchY > y + modeIcon.getHeight() * 0.5f
					|| touchY < y - modeIcon.getHeight() * 0.5f) {
				handled = false;
				pressed = false;
				handler.sendEmptyMessage(0);
			} else {
				// Message 2 is sent whether or not a context was available to start the activity.
				if(context != null){
					SelectedModeActivity.start(context);
				}
				handler.sendEmptyMessage(2);
				pressed = false;
				handler.sendEmptyMessage(0);
			}
			break;
		// MOVE falls through to default; both return false and leave pressed and touchPoint alone,
		// so the light stays at the down point.
		case MotionEvent.ACTION_MOVE:
			handled = false;
		default:
			handled = false;
		}

		return handled;
	}

	@Override
	public void draw(Canvas canvas) {
		drawMode(canvas);
	}

	/**
	 * All four modes draw the icon the same way. For any other mode no icon is drawn, but the
	 * pressed light can still appear.
	 */
	private void drawMode(Canvas canvas) {
		switch (mode) {
		case 1:
			canvas.save();
			canvas.translate(x - modeIcon.getWidth() * 0.5f,
					y - modeIcon.getHeight() * 0.5f);
			canvas.drawBitmap(modeIcon, 0, 0, paint);
			canvas.restore();
			break;
		case 2:
		case 4:
			canvas.save();
			canvas.translate(x - modeIcon.getWidth() * 0.5f,
					y - modeIcon.getHeight() * 0.5f);
			canvas.drawBitmap(modeIcon, 0, 0, paint);
			canvas.restore();

			break;
		case 3:
			canvas.save();
			canvas.translate(x - modeIcon.getWidth() * 0.5f,
					y - modeIcon.getHeight() * 0.5f);
			canvas.drawBitmap(modeIcon, 0, 0, paint);
			canvas.restore();
			break;
		}
		// lightIcon is checked for null here, unlike modeIcon.
		if (pressed && lightIcon != null) {
			canvas.save();
			canvas.translate(touchPoint.x - lightIcon.getWidth() * 0.5f,
					touchPoint.y - lightIcon.getHeight() * 0.5f);
			canvas.drawBitmap(lightIcon, 0, 0, paint);
			canvas.restore();
		}
	}

	@Override
	public void reload() {
		// The mode is read again here, but x and y are not recomputed, so the icon keeps the
		// position set for the mode read in the constructor.
		mode = ThemeSettings.getMode(context);
		lightIcon = ThemeImages.getInstance(context).loadBitmap("light_1");
		switch (mode) {
		case 1:
			modeIcon = ThemeImages.getInstance(context).loadBitmap("setting_1");
			textPaint = new Paint();
			textPaint.setTypeface(ThemeUtils.getFuturaTypeface(context));
			textPaint.setColor(Color.WHITE);
			textPaint.setTypeface(Typeface.DEFAULT_BOLD);
			textPaint.setTextSize(ScreenScale.textScale * 20);
			textPaint.setAntiAlias(true);
			break;
		case 2:
		case 4:
			modeIcon = ThemeImages.getInstance(context).loadBitmap("setting_1");
			textPaint = new Paint();
			textPaint.setTypeface(ThemeUtils.getFuturaTypeface(context));
			textPaint.setColor(Color.WHITE);
			textPaint.setTypeface(Typeface.DEFAULT_BOLD);
			textPaint.setTextSize(ScreenScale.textScale * 20);
			textPaint.setAntiAlias(true);
			break;
		case 3:
			modeIcon = ThemeImages.getInstance(context).loadBitmap("setting_1");
			textPaint = new Paint();
			textPaint.setTypeface(ThemeUtils.getFuturaTypeface(context));
			textPaint.setColor(Color.WHITE);
			textPaint.setTypeface(Typeface.DEFAULT_BOLD);
			textPaint.setTextSize(ScreenScale.textScale * 20);
			textPaint.setAntiAlias(true);
			break;
		}
	}
}
