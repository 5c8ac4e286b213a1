/*
 * Shows a settings entry icon at a position fixed per theme style, with a glow at the touch point
 * while pressed. A press and release inside the icon opens SelectedModeActivity and sends a
 * statistic keyed by style. reload reads the style, sets the center for styles 1 to 6, and loads
 * the glow and icon bitmaps plus a text paint; the constructor runs it. onTouchEvent and drawIcon
 * share pressed and touchPoint. Touch handling sends message 0 to the handler after press changes
 * and message 2 after a tap.
 */
package com.go.gau.smartscreen.theme.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.go.gau.smartscreen.Launcher;
import com.go.gau.smartscreen.LauncherApplication;
import com.go.gau.smartscreen.theme.LaunchUtils;
import com.go.gau.smartscreen.theme.statistics.StatisticsManager2;
import com.go.gau.smartscreen.theme.util.ScreenMetrics;
import com.go.gau.smartscreen.theme.util.ThemeBitmapLoader;
import com.go.gau.smartscreen.theme.util.ThemeSettings;

public class SelectedModeEntryItem extends ThemeItem {
	private Context context;
	/**
	 * Style read by reload; both the position and the reported statistic code depend on it.
	 */
	private int themeMode;
	private Bitmap iconBitmap;
	private Paint textPaint;
	private Paint paint;
	private boolean pressed = false;
	private PointF touchPoint;
	private Bitmap lightBitmap;
	View parentView;

	public SelectedModeEntryItem(Context context, Handler handler, View parentView) {
		super(context);
		touchPoint = new PointF();
		this.context = context;
		this.handler = handler;
		this.parentView = parentView;
		// The tracker's "&cd" field is set before reload, once per constructed item.
		LauncherApplication.getTracker().set("&cd", "SmartMode");
		// reload must run after context is set and before drawing, since it sets the center and
		// bitmaps.
		this.reload();
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	@Override
	public void recycle() {
		textPaint = null;
		paint = null;
		if (this.iconBitmap != null) {
			if (!this.iconBitmap.isRecycled()) {
				this.iconBitmap = null;
			}
		}

		if (this.lightBitmap != null) {
			if (!this.lightBitmap.isRecycled()) {
				this.lightBitmap = null;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent motion) {
		// Starts as true: DOWN and UP on the icon and any CANCEL report handled, while MOVE and
		// other actions do not.
		boolean handled = true;
		float x = motion.getX();
		float y = motion.getY();
		// With no usable icon, every event returns false and nothing is hit-tested.
		if (iconBitmap != null && !iconBitmap.isRecycled()) {
			switch (motion.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The box matches the icon: center (40, 1120) with a 64×64 icon accepts x 8–72 and
				// y 1088–1152, edges included.
				if (x > (centerX + 0.5f * iconBitmap.getWidth()) || x < (centerX - 0.5f * iconBitmap.getWidth())
						|| y > (centerY + 0.5f * iconBitmap.getHeight())
						|| y < (centerY - 0.5f * iconBitmap.getHeight())) {
					handled = false;
				} else {
					pressed = true;
					touchPoint.x = x;
					touchPoint.y = y;
					handler.sendEmptyMessage(0);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				handled = false;
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancelled gesture only clears the press; it opens nothing.
				pressed = false;
				handler.sendEmptyMessage(0);
				break;
			case MotionEvent.ACTION_UP:
				if (x > (centerX + 0.5f * iconBitmap.getWidth()) || x < (centerX - 0.5f * iconBitmap.getWidth())
						|| y > (centerY + 0.5f * iconBitmap.getHeight())
						|| y < (centerY - 0.5f * iconBitmap.getHeight())) {
					pressed = false;
					handler.sendEmptyMessage(0);
					handled = false;
				} else {
					// The activity is started through Launcher.instance rather than context, and
					// the statistic is sent only after that call returns.
					if (context != null) {
						Intent intent = new Intent(context, SelectedModeActivity.class);
						Launcher.instance.startActivity(intent);
						reportClick();
					}
					handler.sendEmptyMessage(2);
					pressed = false;
					handler.sendEmptyMessage(0);
				}
				break;
			default:
				handled = false;
				break;
			}
			return handled;
		} else {
			return false;
		}
	}

	private void reportClick() {
		// Style maps to statistic code as 1→3, 2→4, 3→6, 4→1, 5→5 and 6→2. This is the inverse of
		// ModeItemClickListener's position-to-style mapping, so a style reports the list position
		// that selects it. Other styles send nothing.
		switch (themeMode) {
		case 1:
			StatisticsManager2.getInstance(context).sendStat("切换", "ss_set", "", "3", "", "");
			break;
		case 2:
			StatisticsManager2.getInstance(context).sendStat("切换", "ss_set", "", "4", "", "");
			break;
		case 3:
			StatisticsManager2.getInstance(context).sendStat("切换", "ss_set", "", "6", "", "");
			break;
		case 4:
			StatisticsManager2.getInstance(context).sendStat("切换", "ss_set", "", "1", "", "");
			break;
		case 5:
			StatisticsManager2.getInstance(context).sendStat("切换", "ss_set", "", "5", "", "");
			break;
		case 6:
			StatisticsManager2.getInstance(context).sendStat("切换", "ss_set", "", "2", "", "");
			break;
		default:
			break;
		}
	}

	@Override
	public void draw(Canvas canvas) {
		drawIcon(canvas);
	}

	private void drawIcon(Canvas canvas) {
		// Styles 1 to 6 draw the icon centered the same way; any other style draws no icon, though
		// the glow can still appear.
		switch (themeMode) {
		case 1:
			if (iconBitmap != null && !iconBitmap.isRecycled()) {
				canvas.save();
				canvas.translate(centerX - 0.5f * iconBitmap.getWidth(), centerY - 0.5f * iconBitmap.getHeight());
				canvas.drawBitmap(iconBitmap, 0, 0, paint);
				canvas.restore();
			}
			break;
		case 2:
		case 4:
		case 6:
			if (iconBitmap != null && !iconBitmap.isRecycled()) {
				canvas.save();
				canvas.translate(centerX - 0.5f * iconBitmap.getWidth(), centerY - 0.5f * iconBitmap.getHeight());
				canvas.drawBitmap(iconBitmap, 0, 0, paint);
				canvas.restore();
			}
			break;
		case 3:
		case 5:
			if (iconBitmap != null && !iconBitmap.isRecycled()) {
				canvas.save();
				canvas.translate(centerX - 0.5f * iconBitmap.getWidth(), centerY - 0.5f * iconBitmap.getHeight());
				canvas.drawBitmap(iconBitmap, 0, 0, paint);
				canvas.restore();
			}
			break;
		default:
			break;
		}
		// 绘制Touch效果
		if (pressed) {
			if (lightBitmap != null) {
				canvas.save();
				canvas.translate(touchPoint.x - 0.5f * lightBitmap.getWidth(),
						touchPoint.y - 0.5f * lightBitmap.getHeight());
				canvas.drawBitmap(lightBitmap, 0, 0, paint);
				canvas.restore();
			}
		}
	}

	@Override
	public void reload() {
		// Re-reads the style each call, so a later call moves the entry and swaps its bitmaps to
		// match.
		this.themeMode = ThemeSettings.getStyle(context);
		// Each mode has a fixed center in scaled units; mode 1, for example, is (30 × widthScale,
		// 1150 × heightScale). Unknown modes keep the earlier center.
		switch (themeMode) {
		case 1:
			this.centerX = 30 * ScreenMetrics.widthScale;
			this.centerY = 1150 * ScreenMetrics.heightScale;
			break;
		case 2:
			this.centerX = 20 * ScreenMetrics.widthScale;
			this.centerY = 1120 * ScreenMetrics.heightScale;
			break;
		case 3:
			this.centerX = 40 * ScreenMetrics.widthScale;
			this.centerY = 1140 * ScreenMetrics.heightScale;
			break;
		case 4:
			this.centerX = 40 * ScreenMetrics.widthScale;
			this.centerY = 1120 * ScreenMetrics.heightScale;
			break;
		case 5:
			this.centerX = 40 * ScreenMetrics.widthScale;
			this.centerY = 1190 * ScreenMetrics.heightScale;
			break;
		case 6:
			this.centerX = 40 * ScreenMetrics.widthScale;
			this.centerY = 1120 * ScreenMetrics.heightScale;
			break;
		default:
			break;
		}
		// The glow bitmap is loaded on every call, whatever the style.
		lightBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("light_1");
		// Styles 1 to 6 load the same icon and build the same white, bold, antialiased paint sized
		// 20 × density, e.g. 40 px at density 2. Other styles keep the earlier icon and paint.
		switch (themeMode) {
		case 1:
			iconBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("setting_1");
			textPaint = new Paint();
			textPaint.setTypeface(LaunchUtils.getTypeface(context));
			textPaint.setColor(0xffffffff);
			textPaint.setTypeface(Typeface.DEFAULT_BOLD);
			textPaint.setTextSize(20 * ScreenMetrics.density);
			textPaint.setAntiAlias(true);
			break;
		case 2:
		case 4:
			iconBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("setting_1");
			textPaint = new Paint();
			textPaint.setTypeface(LaunchUtils.getTypeface(context));
			textPaint.setColor(0xffffffff);
			textPaint.setTypeface(Typeface.DEFAULT_BOLD);
			textPaint.setTextSize(20 * ScreenMetrics.density);
			textPaint.setAntiAlias(true);
			break;
		case 3:
		case 5:
		case 6:
			iconBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("setting_1");
			textPaint = new Paint();
			textPaint.setTypeface(LaunchUtils.getTypeface(context));
			textPaint.setColor(0xffffffff);
			textPaint.setTypeface(Typeface.DEFAULT_BOLD);
			textPaint.setTextSize(20 * ScreenMetrics.density);
			textPaint.setAntiAlias(true);
			break;
		default:
			break;
		}
	}

}
