/*
 * Draws a store button bitmap centred on (x, y) and, when a touch is released inside the bitmap's
 * bounds, asks ThemeUtils to open the app for the package "com.android.vending". The constructor
 * reads the theme style to pick the position and then calls loadResources, which reads the style
 * again to pick the bitmaps. onTouchEvent updates the pressed flag and the touch point that
 * drawButton reads to place a highlight, and it posts handler messages after each state change.
 */
package com.go.gau.smartscreen.theme.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Handler;
import android.view.MotionEvent;

import com.go.gau.smartscreen.theme.ThemeUtils;
import com.go.gau.smartscreen.theme.util.ScreenScale;
import com.go.gau.smartscreen.theme.util.ThemeImages;
import com.go.gau.smartscreen.theme.util.ThemeSettings;

public class PlayStoreButton extends ThemeItem {


	private Paint bitmapPaint;
	private Bitmap buttonImage;
	private Bitmap pressedImage;
	private Paint textPaint;
	/**
	 * Set by a down inside the bounds and cleared by up or cancel; the highlight is drawn only
	 * while this is true.
	 */
	private boolean pressed = false;
	/**
	 * Keeps the position of the down that started the press, so the highlight stays there because
	 * moves are not handled.
	 */
	private PointF touchPoint = new PointF();
	/**
	 * Holds the value that onTouchEvent last returned.
	 */
	boolean handled = false;
	private Context context;
	private int layoutType;
	
	public PlayStoreButton(Context context, Handler handler) {
		super(context);
		this.context = context;
		this.handler = handler;
		// A style outside 1–4 matches no case, so x and y keep whatever ThemeItem set.
		layoutType = ThemeSettings.getStyle(this.context);
		// button position depends on the selected layout
		switch(layoutType){
		case 1:
			x = 50*ScreenScale.widthScale;
			y = 870*ScreenScale.heightScale;
			break;
		case 2:
			x = 570*ScreenScale.widthScale;
			y = 920*ScreenScale.heightScale;
			break;
		case 3:
			x = 365*ScreenScale.widthScale;
			y = 885*ScreenScale.heightScale;
			break;
		case 4:
			x = 570*ScreenScale.widthScale;
			y = 940*ScreenScale.heightScale;
			break;
		}
		
		// This must run before any touch event, because the hit test reads buttonImage's width and
		// height.
		loadResources();
		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float touchX = event.getX();
		float touchY = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// (x, y) is treated as the image centre, and the edges count as inside. For example, a
			// 200×80 image at x=300, y=500 accepts x from 200 to 400 and y from 460 to 540.
			if (touchX > x + buttonImage.getWidth() * .5f || touchX < x - buttonImage.getWidth() * .5f || touchY > y + buttonImage.getHeight() * .5f || touchY < y - buttonImage.getHeight() * .5f) {
				handled = false;
			} else {
				pressed = true;
				handled = true;
				touchPoint.x = touchX;
				touchPoint.y = touchY;
				handler.sendEmptyMessage(0);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Releasing outside the bounds clears the press without opening anything.
			if (touchX > x + buttonImage.getWidth() * .5f || touchX < x - buttonImage.getWidth() * .5f || touchY > y + buttonImage.getHeight() * .5f || touchY < y - buttonImage.getHeight() * .5f) {
				handled = false;
				pressed = false;
				handler.sendEmptyMessage(0);
			} else {
				if (context != null) {
					ThemeUtils.openAppOrDialog(context, "com.android.vending");
				}
				// Message 2 follows the open attempt, and message 0 then follows as it does for
				// every other press change.
				handler.sendEmptyMessage(2);
				handled = true;
				pressed = false;
				handler.sendEmptyMessage(0);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancel always clears the press and reports the event as handled, wherever it
			// lands.
			handled = true;
			pressed = false;
			handler.sendEmptyMessage(0);
			break;
		}
		return handled;
	}

	@Override
	public void draw(Canvas canvas) {
		drawButton(canvas);
	}

	private void drawButton(Canvas canvas) {
		if (buttonImage != null) {
			canvas.save();
			// The top-left corner is shifted by half the image size so that the drawn area matches
			// the hit-test rectangle.
			canvas.translate(x - buttonImage.getWidth() * .5f, y - buttonImage.getHeight() * .5f);
			canvas.drawBitmap(buttonImage, 0, 0, bitmapPaint);
			canvas.restore();
		}

		// highlight drawn at the touch point while pressed
		if (pressed && pressedImage != null) {
			canvas.save();
			// The highlight is centred on the recorded touch point, not on the button centre.
			canvas.translate(touchPoint.x - pressedImage.getWidth() * .5f, touchPoint.y - pressedImage.getHeight() * .5f);
			canvas.drawBitmap(pressedImage, 0, 0, bitmapPaint);
			canvas.restore();
		}
	}

	@Override
	public void loadResources() {
		
		layoutType = ThemeSettings.getStyle(this.context);
		// Every case loads the same two bitmaps, and only the text colour differs, black for style
		// 2. Any other style leaves the previous bitmaps and paint unchanged.
		switch(layoutType){
		case 1:
			buttonImage = ThemeImages.getImages(context).getBitmap("googleplay_1");
			pressedImage = ThemeImages.getImages(context).getBitmap("light_1");
			textPaint = new Paint();
			textPaint.setTypeface(ThemeUtils.getFuturaTypeface(context));
			textPaint.setColor(Color.WHITE);
			textPaint.setTextSize(40*ScreenScale.textScale);
			textPaint.setAntiAlias(true);
			break;
		case 2:
			buttonImage = ThemeImages.getImages(context).getBitmap("googleplay_1");
			pressedImage = ThemeImages.getImages(context).getBitmap("light_1");
			textPaint = new Paint();
			textPaint.setTypeface(ThemeUtils.getFuturaTypeface(context));
			textPaint.setColor(Color.BLACK);
			textPaint.setTextSize(40*ScreenScale.textScale);
			textPaint.setAntiAlias(true);
			break;
		case 3:
		case 4:
			buttonImage = ThemeImages.getImages(context).getBitmap("googleplay_1");
			pressedImage = ThemeImages.getImages(context).getBitmap("light_1");
			textPaint = new Paint();
			textPaint.setTypeface(ThemeUtils.getFuturaTypeface(context));
			textPaint.setColor(Color.WHITE);
			textPaint.setTextSize(40*ScreenScale.textScale);
			textPaint.setAntiAlias(true);
			break;
		}
	}

}
