/*
 * Draws a web button at a position set by the style. A tap released inside it asks the system to
 * view a fixed web address, and if starting that activity throws, it calls
 * ThemeUtils.openAppOrDialog() with the Chrome package name instead. The constructor sets (x, y)
 * from the style, then loadResources() loads the images. onTouchEvent() sets pressed and
 * touchPoint for drawItem() and posts Handler messages 0 and 2.
 */
package com.go.gau.smartscreen.theme.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Handler;
import android.view.MotionEvent;

import com.go.gau.smartscreen.theme.ThemeUtils;
import com.go.gau.smartscreen.theme.launch.ScreenScale;
import com.go.gau.smartscreen.theme.launch.ThemeImages;
import com.go.gau.smartscreen.theme.launch.ThemeSettings;

public class WebItem extends ThemeItem {

	private Context context;

	/**
	 * Stays null after construction for style 4 and for unknown styles, and touches are then
	 * ignored.
	 */
	private Bitmap webBitmap;
	private Bitmap lightBitmap;

	private Paint textPaint;
	private Paint bitmapPaint;
	private PointF touchPoint;
	private boolean pressed;
	private int styleType;

	/**
	 * Last result, returned unchanged for ignored touches and for actions outside the switch such
	 * as ACTION_MOVE.
	 */
	boolean handled = false;

	public WebItem(Context c, Handler handler) {
		super(c);
		pressed = false;
		touchPoint = new PointF();
		this.context = c;
		this.handler = handler;

		styleType = ThemeSettings.getStyleType(context);

		// A style outside 1 to 4 leaves x and y unchanged.
		switch (styleType) {
		case 1:
			// Style 4 gets a position but no case in loadResources(), so webBitmap keeps its
			// earlier value and, while null, touches are ignored.
			x = 610 * ScreenScale.widthScale;
			y = 1010 * ScreenScale.heightScale;
			break;
		case 2:
			x = 250 * ScreenScale.widthScale;
			y = 390 * ScreenScale.heightScale;
			break;
		case 3:
			x = 350 * ScreenScale.widthScale;
			y = 170 * ScreenScale.heightScale;
			break;
		case 4:
			x = 250 * ScreenScale.widthScale;
			y = 390 * ScreenScale.heightScale;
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
		// Without an image there is no hit area.
		if (webBitmap == null) {
			return handled;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Edges count as hits: for style 2 with widthScale 1 and an 80-px-wide bitmap, eventX
			// from 210 to 290 hits.
			if (eventX > x + webBitmap.getWidth() * 0.5F
					|| eventX < x - webBitmap.getWidth() * 0.5F
					|| eventY > y + webBitmap.getHeight() * 0.5F
					|| eventY < y - webBitmap.getHeight() * 0.5F) {
				handled = false;
				break;
			}
			 pressed = true;
			 handled = true;
			 touchPoint.x = eventX;
			 touchPoint.y = eventY;
			 handler.sendEmptyMessage(0);
			break;
		case MotionEvent.ACTION_UP:
			if (eventX > x + webBitmap.getWidth() * 0.5F
					|| eventX < x - webBitmap.getWidth() * 0.5F
					|| eventY > y + webBitmap.getHeight() * 0.5F
					|| eventY < y - webBitmap.getHeight() * 0.5F) {
				handled = false;
				pressed = false;
				handler.sendEmptyMessage(0);
				break;
			}
			// Any exception from startActivity, such as having no app that can view the address,
			// leads to the fallback. With a null context nothing is launched, but message 2 is
			// still posted.
			if (context != null) {
				try {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri uri = Uri.parse("http://www.google.com");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setData(uri);
					context.startActivity(intent);
				} catch (Exception ex) {
					String packageName = "com.android.chrome";
					ThemeUtils.openAppOrDialog(context, packageName);
				}
			}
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

	@Override
	public void draw(Canvas canvas) {
		drawItem(canvas);
	}

	private void drawItem(Canvas canvas) {
		// Only style 1 has a case here, so for styles 2 and 3 the item is hit-tested at its
		// position but paints neither button nor glow.
		switch (styleType) {
		case 1:

			if (webBitmap != null) {
				canvas.save();
				canvas.translate(x - webBitmap.getWidth() * 0.5F, y
						- webBitmap.getHeight() * 0.5F);
				canvas.drawBitmap(webBitmap, 0, 0, bitmapPaint);
				canvas.restore();
			}
			if (pressed) {
				if (lightBitmap != null) {
					canvas.save();
					canvas.translate(
							touchPoint.x - lightBitmap.getWidth() * 0.5F,
							touchPoint.y - lightBitmap.getHeight() * 0.5F);
					canvas.drawBitmap(lightBitmap, 0, 0, bitmapPaint);
					canvas.restore();
				}
			}
			break;
		}
	}

	@Override
	public void loadResources() {
		styleType = ThemeSettings.getStyleType(context);
		// Loaded before the switch, so every style has the glow image.
		lightBitmap = ThemeImages.getInstance(context).getBitmap("light_1");
		// Styles 1 to 3 load the same image and differ only in text colour, black for style 2.
		switch (styleType) {
		case 1:
			webBitmap = ThemeImages.getInstance(context).getBitmap("web_1");
			textPaint = new Paint();
			textPaint.setTypeface(ThemeUtils.getFuturaTypeface(context));
			textPaint.setColor(Color.WHITE);
			textPaint.setTextSize(40 * ScreenScale.textScale);
			textPaint.setAntiAlias(true);
			break;
		case 2:
			webBitmap = ThemeImages.getInstance(context).getBitmap("web_1");
			textPaint = new Paint();
			textPaint.setTypeface(ThemeUtils.getFuturaTypeface(context));
			textPaint.setColor(Color.BLACK);
			textPaint.setTextSize(40 * ScreenScale.textScale);
			textPaint.setAntiAlias(true);
			break;
		case 3:
			webBitmap = ThemeImages.getInstance(context).getBitmap("web_1");
			textPaint = new Paint();
			textPaint.setTypeface(ThemeUtils.getFuturaTypeface(context));
			textPaint.setColor(Color.WHITE);
			textPaint.setTextSize(40 * ScreenScale.textScale);
			textPaint.setAntiAlias(true);
			break;
		}
	}

}
