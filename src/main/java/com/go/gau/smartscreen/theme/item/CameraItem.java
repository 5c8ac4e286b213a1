/*
 * Draws a camera button bitmap at a position set by the style and shows a glow at the finger while
 * pressed. A tap released inside the button starts CameraActionActivity and posts Handler
 * messages. The constructor sets the centre (x, y) from the style, then loadResources() fetches
 * the images. onTouchEvent() sets pressed and touchPoint, which drawItem() reads to place the glow
 * over the button.
 */
package com.go.gau.smartscreen.theme.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Handler;
import android.view.MotionEvent;

import com.go.gau.smartscreen.theme.ThemeUtils;
import com.go.gau.smartscreen.theme.launch.ScreenScale;
import com.go.gau.smartscreen.theme.launch.ThemeImages;
import com.go.gau.smartscreen.theme.launch.ThemeSettings;

public class CameraItem extends ThemeItem {

	private Context context;

	/**
	 * onTouchEvent() reads its size on every DOWN and UP, so it must be non-null before touches
	 * arrive; loadResources() assigns it for every style.
	 */
	private Bitmap cameraBitmap;
	private Bitmap lightBitmap;
	private Paint textPaint;
	private Paint bitmapPaint;
	/**
	 * Holds the ACTION_DOWN position, and the glow stays there until the press ends.
	 */
	private PointF touchPoint;

	private int styleType;

	private boolean pressed = false;

	/**
	 * Last result, returned unchanged for actions outside the switch such as ACTION_MOVE.
	 */
	boolean handled = false;

	public CameraItem(Context c, Handler handler) {
		super(c);
		pressed = false;
		touchPoint = new PointF();
		this.context = c;
		this.handler = handler;

		styleType = ThemeSettings.getStyleType(context);

		// Style 4 centres the item on (0, 0), the canvas origin; a style outside 1 to 4 leaves x
		// and y unchanged.
		switch (styleType) {
		case 1:
			x = 440 * ScreenScale.widthScale;
			y = 1010 * ScreenScale.heightScale;
			break;
		case 2:
			x = 290 * ScreenScale.widthScale;
			y = 920 * ScreenScale.heightScale;
			break;
		case 3:
			x = 430 * ScreenScale.widthScale;
			y = 1000 * ScreenScale.heightScale;
			break;
		case 4:
			x = 0 * ScreenScale.widthScale;
			y = 0 * ScreenScale.heightScale;
			break;
		}

		loadResources();
		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float eventX = event.getX();
		float eventY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Edges count as hits: for style 1 with heightScale 1 and a 120-px-high bitmap, eventY
			// from 950 to 1070 hits.
			if (eventX > x + cameraBitmap.getWidth() * 0.5F
					|| eventX < x - cameraBitmap.getWidth() * 0.5F
					|| eventY > y + cameraBitmap.getHeight() * 0.5F
					|| eventY < y - cameraBitmap.getHeight() * 0.5F) {
				handled = false;
				break;
			}
			pressed = true;
			handled = true;
			touchPoint.x = eventX;
			touchPoint.y = eventY;
			handler.sendEmptyMessage(0);
			break;
		// A release inside starts the activity first, then posts 2, then clears pressed and posts
		// 0; a release outside posts only 0.
		case MotionEvent.ACTION_UP:
			if (eventX > x + cameraBitmap.getWidth() * 0.5F
					|| eventX < x - cameraBitmap.getWidth() * 0.5F
					|| eventY > y + cameraBitmap.getHeight() * 0.5F
					|| eventY < y - cameraBitmap.getHeight() * 0.5F) {
				handled = false;
				pressed = false;
				handler.sendEmptyMessage(0);
				break;
			}
			launchCamera(null);
			handler.sendEmptyMessage(2);
			handled = true;
			pressed = false;
			handler.sendEmptyMessage(0);
			break;
		case MotionEvent.ACTION_CANCEL:
			handled = true;
			pressed = false;
			handler.sendEmptyMessage(0);
			break;
		}
		return handled;
	}

	/**
	 * Builds a new explicit intent for CameraActionActivity; FLAG_ACTIVITY_NEW_TASK lets
	 * startActivity run from a Context that is not an Activity.
	 */
	private void launchCamera(Intent intent) {
		Intent cameraIntent = new Intent();
		cameraIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		cameraIntent.setClass(context, CameraActionActivity.class);
		if (context != null) {
			context.startActivity(cameraIntent);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		drawItem(canvas);
	}

	private void drawItem(Canvas canvas) {
		// The button is drawn first and the glow second, so the glow shows on top; unlike the
		// other items, this drawing does not depend on the style.
		if (cameraBitmap != null) {
			canvas.save();
			canvas.translate(x - cameraBitmap.getWidth() * 0.5F, y
					- cameraBitmap.getHeight() * 0.5F);
			canvas.drawBitmap(cameraBitmap, 0, 0, bitmapPaint);
			canvas.restore();
		}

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
		styleType = ThemeSettings.getStyleType(context);

		// Loaded before the switch, so every style gets the glow.
		lightBitmap = ThemeImages.getInstance(context).getBitmap("light_1");
		// Every branch, default included, loads the same camera image; the only difference is the
		// text colour, black for style 2 and white otherwise.
		switch (styleType) {
		case 1:
			cameraBitmap = ThemeImages.getInstance(context).getBitmap(
					"camera_1");
			textPaint = new Paint();
			textPaint.setTypeface(ThemeUtils.getFuturaTypeface(context));
			textPaint.setColor(Color.WHITE);
			textPaint.setTextSize(40 * ScreenScale.textScale);
			textPaint.setAntiAlias(true);
			break;
		case 2:
			cameraBitmap = ThemeImages.getInstance(context).getBitmap(
					"camera_1");
			textPaint = new Paint();
			textPaint.setTypeface(ThemeUtils.getFuturaTypeface(context));
			textPaint.setColor(Color.BLACK);
			textPaint.setTextSize(40 * ScreenScale.textScale);
			textPaint.setAntiAlias(true);
			break;
		case 3:
			cameraBitmap = ThemeImages.getInstance(context).getBitmap(
					"camera_1");
			textPaint = new Paint();
			textPaint.setTypeface(ThemeUtils.getFuturaTypeface(context));
			textPaint.setColor(Color.WHITE);
			textPaint.setTextSize(40 * ScreenScale.textScale);
			textPaint.setAntiAlias(true);
			break;
		 default:
			cameraBitmap = ThemeImages.getInstance(context).getBitmap(
					"camera_1");
			textPaint = new Paint();
			textPaint.setTypeface(ThemeUtils.getFuturaTypeface(context));
			textPaint.setColor(Color.WHITE);
			textPaint.setTextSize(40 * ScreenScale.textScale);
			textPaint.setAntiAlias(true);
			break;
		}
	}

}
