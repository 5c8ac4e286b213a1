/*
 * Draws a button bitmap at a position set by the style, with a line bitmap above it, shows a glow
 * bitmap at the finger while pressed, and reports taps through the supplied Handler. The
 * constructor reads the style type, sets the centre (x, y) in scaled screen units, then calls
 * loadResources() to fetch the images for that style. onTouchEvent() hit-tests the button's
 * rectangle around (x, y) and updates pressed and touchPoint, and draw() reads both to decide
 * whether to add the glow. Drawing and hit-testing both need appsBitmap, so a style that loads no
 * images gives an item that neither shows nor reacts.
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

import com.go.gau.smartscreen.Launcher;
import com.go.gau.smartscreen.theme.ThemeUtils;
import com.go.gau.smartscreen.theme.launch.ScreenScale;
import com.go.gau.smartscreen.theme.launch.ThemeImages;
import com.go.gau.smartscreen.theme.launch.ThemeSettings;

public class AppsItem extends ThemeItem {

	private Context context;

	/**
	 * Centred on (x, y) for both drawing and hit-testing; it stays null unless loadResources()
	 * runs with a style from 1 to 4.
	 */
	private Bitmap appsBitmap;
	/**
	 * Drawn centred on touchPoint, and only while pressed is true.
	 */
	private Bitmap lightBitmap;
	private Bitmap lineBitmap;
	private Paint textPaint;
	private Paint bitmapPaint;
	private Paint defaultPaint = new Paint();

	/**
	 * Chooses position, line offset and images; a value outside 1 to 4 matches no case in any
	 * switch here.
	 */
	private int styleType;

	private boolean pressed = false;
	/**
	 * Holds the ACTION_DOWN position, which later events never update, so the glow stays where the
	 * press began.
	 */
	private PointF touchPoint = new PointF();

	/**
	 * Result of the last touch, returned unchanged for actions outside the switch such as
	 * ACTION_MOVE, so after a DOWN that hit, later moves also return true.
	 */
	boolean handled = false;

	public AppsItem(Context c, Handler handler) {
		super(c);
		this.context = c;
		this.handler = handler;

		styleType = ThemeSettings.getStyleType(context);

		// Design coordinates are multiplied by the screen scale: for style 1 with widthScale 1.5
		// the centre x is 520 × 1.5 = 780. An unknown style leaves x and y unchanged here.
		switch (styleType) {
		case 1:
			x = 520 * ScreenScale.widthScale;
			y = 1150 * ScreenScale.heightScale;
			break;
		case 2:
			x = 550 * ScreenScale.widthScale;
			y = 1120 * ScreenScale.heightScale;
			break;
		case 3:
			x = 550 * ScreenScale.widthScale;
			y = 1140 * ScreenScale.heightScale;
			break;
		case 4:
			x = 550 * ScreenScale.widthScale;
			y = 1120 * ScreenScale.heightScale;
			break;
		default:
			break;
		}

		// loadResources() does not use bitmapPaint, so creating the paint afterwards is harmless.
		loadResources();

		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float eventX = event.getX();
		float eventY = event.getY();
		// Without a button image there is no hit area.
		if (appsBitmap == null) {
			return handled;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The hit area is the bitmap's rectangle centred on (x, y), edges included: with x =
			// 520 and a 100-px-wide bitmap, eventX from 470 to 570 counts. A miss sends no message
			// and leaves pressed unchanged.
			if (eventX > x + appsBitmap.getWidth() * 0.5F
					|| eventX < x - appsBitmap.getWidth() * 0.5F
					|| eventY > y + appsBitmap.getHeight() * 0.5F
					|| eventY < y - appsBitmap.getHeight() * 0.5F) {
				handled = false;
				break;
			}
			// Every branch that changes pressed then posts message 0.
			pressed = true;
			handled = true;
			touchPoint.x = eventX;
			touchPoint.y = eventY;
			handler.sendEmptyMessage(0);
			break;
		// Cancel clears the press and reports handled, whatever the position.
		case MotionEvent.ACTION_CANCEL:
			handled = true;
			pressed = false;
			handler.sendEmptyMessage(0);
			break;
		case MotionEvent.ACTION_UP:
			// Releasing outside the rectangle drops the tap: pressed is cleared and only message 0
			// is posted, with no 1 or 2.
			if (eventX > x + appsBitmap.getWidth() * 0.5F
					|| eventX < x - appsBitmap.getWidth() * 0.5F
					|| eventY > y + appsBitmap.getHeight() * 0.5F
					|| eventY < y - appsBitmap.getHeight() * 0.5F) {
				handled = false;
				pressed = false;
				handler.sendEmptyMessage(0);
				break;
			}
			// Message 1 goes out only when a Launcher instance exists; message 2 is posted on
			// every release inside, before the final message 0.
			if(Launcher.instance != null){
				handler.sendEmptyMessage(1);
			}
			handler.sendEmptyMessage(2);
			handled = true;
			pressed = false;
			handler.sendEmptyMessage(0);
			break;
		}
		return handled;
	}

	@Override
	public void draw(Canvas canvas) {
		drawItem(canvas);
	}

	/**
	 * All four styles draw the same button at (x, y) and differ only in how far above y the line's
	 * top sits: 70, 100, 310 or 90 scaled units. The line is drawn only when the button is.
	 */
	private void drawItem(Canvas canvas) {
		switch (styleType) {
		case 1:
			if (appsBitmap != null) {
				canvas.save();
				canvas.translate(x - appsBitmap.getWidth() * 0.5F, y
						- appsBitmap.getHeight() * 0.5F);
				canvas.drawBitmap(appsBitmap, 0, 0, bitmapPaint);
				canvas.restore();
				if (lineBitmap != null) {
					canvas.save();
					// The line is centred on x = 360 scaled units, not on the button; for style 1
					// with heightScale 1 and y = 1150, its top is at 1150 − 70 = 1080.
					canvas.translate(360 * ScreenScale.widthScale
							- lineBitmap.getWidth() * 0.5F, y - 70
							* ScreenScale.heightScale);
					canvas.drawBitmap(lineBitmap, 0, 0, bitmapPaint);
					canvas.restore();
				}
			}
			break;
		case 2:
			if (appsBitmap != null) {
				canvas.save();
				canvas.translate(x - appsBitmap.getWidth() * 0.5F, y
						- appsBitmap.getHeight() * 0.5F);
				canvas.drawBitmap(appsBitmap, 0, 0, bitmapPaint);
				canvas.restore();
				if (lineBitmap != null) {
					canvas.save();
					canvas.translate(360 * ScreenScale.widthScale
							- lineBitmap.getWidth() * 0.5F, y - 100
							* ScreenScale.heightScale);
					canvas.drawBitmap(lineBitmap, 0, 0, bitmapPaint);
					canvas.restore();
				}
			}
			break;
		case 3:
			if (appsBitmap != null) {
				canvas.save();
				canvas.translate(x - appsBitmap.getWidth() * 0.5F, y
						- appsBitmap.getHeight() * 0.5F);
				canvas.drawBitmap(appsBitmap, 0, 0, bitmapPaint);
				canvas.restore();
				if (lineBitmap != null) {
					canvas.save();
					canvas.translate(360 * ScreenScale.widthScale
							- lineBitmap.getWidth() * 0.5F, y - 310
							* ScreenScale.heightScale);
					canvas.drawBitmap(lineBitmap, 0, 0, bitmapPaint);
					canvas.restore();
				}
			}
			break;
		case 4:
			if (appsBitmap != null) {
				canvas.save();
				canvas.translate(x - appsBitmap.getWidth() * 0.5F, y
						- appsBitmap.getHeight() * 0.5F);
				canvas.drawBitmap(appsBitmap, 0, 0, bitmapPaint);
				canvas.restore();
				if (lineBitmap != null) {
					canvas.save();
					canvas.translate(360 * ScreenScale.widthScale
							- lineBitmap.getWidth() * 0.5F, y - 90
							* ScreenScale.heightScale);
					canvas.drawBitmap(lineBitmap, 0, 0, bitmapPaint);
					canvas.restore();
				}
			}
			break;
		}
		// The glow is drawn last so that it lies over the button and the line.
		if (pressed) {
			if (lightBitmap != null) {
				canvas.save();
				canvas.translate(touchPoint.x - lightBitmap.getWidth() * 0.5F,
						touchPoint.y - lightBitmap.getHeight() * 0.5F);
				canvas.drawBitmap(lightBitmap, 0, 0, bitmapPaint);
				canvas.restore();
			}
		}
	}

	@Override
	public void loadResources() {
		// The style is read again on each call, so the images follow the current setting, while x
		// and y keep the values the constructor set. Styles 1 to 4 load the same three images, and
		// any other value leaves the bitmaps as they were.
		styleType = ThemeSettings.getStyleType(context);
		switch (styleType) {
		case 1:
			appsBitmap = ThemeImages.getInstance(context).getBitmap("apps_1");
			lineBitmap = ThemeImages.getInstance(context).getBitmap("line_1");
			lightBitmap = ThemeImages.getInstance(context).getBitmap("light_1");
			textPaint = new Paint();
			textPaint.setTypeface(ThemeUtils.getFuturaTypeface(context));
			textPaint.setColor(Color.WHITE);
			// This second setTypeface replaces the first, so the paint ends with the default bold
			// face.
			textPaint.setTypeface(Typeface.DEFAULT_BOLD);
			textPaint.setTextSize(20 * ScreenScale.textScale);
			textPaint.setAntiAlias(true);
			break;
		case 2:
			appsBitmap = ThemeImages.getInstance(context).getBitmap("apps_1");
			lineBitmap = ThemeImages.getInstance(context).getBitmap("line_1");
			lightBitmap = ThemeImages.getInstance(context).getBitmap("light_1");
			textPaint = new Paint();
			textPaint.setTypeface(ThemeUtils.getFuturaTypeface(context));
			textPaint.setColor(Color.WHITE);
			textPaint.setTypeface(Typeface.DEFAULT_BOLD);
			textPaint.setTextSize(20 * ScreenScale.textScale);
			textPaint.setAntiAlias(true);
			break;
		case 3:
			appsBitmap = ThemeImages.getInstance(context).getBitmap("apps_1");
			lineBitmap = ThemeImages.getInstance(context).getBitmap("line_1");
			lightBitmap = ThemeImages.getInstance(context).getBitmap("light_1");
			textPaint = new Paint();
			textPaint.setTypeface(ThemeUtils.getFuturaTypeface(context));
			textPaint.setColor(Color.WHITE);
			textPaint.setTypeface(Typeface.DEFAULT_BOLD);
			textPaint.setTextSize(20 * ScreenScale.textScale);
			textPaint.setAntiAlias(true);
			break;
		case 4:
			appsBitmap = ThemeImages.getInstance(context).getBitmap("apps_1");
			lineBitmap = ThemeImages.getInstance(context).getBitmap("line_1");
			lightBitmap = ThemeImages.getInstance(context).getBitmap("light_1");
			textPaint = new Paint();
			textPaint.setTypeface(ThemeUtils.getFuturaTypeface(context));
			textPaint.setColor(Color.WHITE);
			textPaint.setTypeface(Typeface.DEFAULT_BOLD);
			textPaint.setTextSize(20 * ScreenScale.textScale);
			textPaint.setAntiAlias(true);
			break;
		}
	}

}
