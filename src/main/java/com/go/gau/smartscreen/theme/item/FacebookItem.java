/*
 * Draws a Facebook launcher icon centred on a point chosen by the theme size type, and launches an
 * app when a tap starts and ends on that icon. The constructor picks the position, then
 * loadResources picks the bitmaps. onTouchEvent sets the pressed flag and the touch point that
 * draw reads to paint the icon and, while pressed, a light bitmap. It sends handler message 0
 * after each change to them.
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

public class FacebookItem extends ThemeItem{
	private Context context;
	private int sizeType;
	private Bitmap icon;
	private Paint textPaint;
	private Paint bitmapPaint;
	private Bitmap lightBitmap;
	private boolean pressed = false;
	private PointF touchPoint = new PointF();
	/**
	 * Kept across events, so an action not handled below, such as a move, returns whatever the
	 * last down, up or cancel left here.
	 */
	boolean handled = false;
	
	public FacebookItem(Context context, Handler handler) {
		super(context);
		this.context = context;
		this.handler = handler;
		sizeType = ThemeSettings.getSizeType(this.context);
		// Types 1 to 4 each place the icon, and any other value leaves x and y as the superclass
		// set them. With widthScale 1.5, type 2 gives x = 645.
		switch (sizeType) {
		case 1:
			x = ScreenScale.widthScale * 50;
			y = ScreenScale.heightScale * 870;
			break;
		case 2:
			x = ScreenScale.widthScale * 430;
			y = ScreenScale.heightScale * 920;
			break;
		case 3:
			x = ScreenScale.widthScale * 230;
			y = ScreenScale.heightScale * 885;
			break;
		case 4:
			x = ScreenScale.widthScale * 610;
			y = ScreenScale.heightScale * 617;
			break;
		default:
			break;
		}
		// loadResources does not use bitmapPaint, so creating it afterwards is still in time for
		// draw.
		loadResources();
		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
	float touchX = event.getX();
	float touchY = event.getY();
	// Without an icon there is no hit area.
	if (icon == null) {
		return handled;
	}
	switch (event.getAction()) {
	case MotionEvent.ACTION_DOWN:
		// The hit box is the icon's rectangle centred on (x, y), with edges inclusive. A 100 px
		// icon at x = 75 spans 25 to 125.
		if(touchX>(x+icon.getWidth()*0.5f)||touchX<(x-icon.getWidth()*0.5f)||touchY>(y+icon.getHeight()*0.5f)||touchY<(y-icon.getHeight()*0.5f)){			
			handled = false;
		}else{
			pressed = true;
			handled = true;
			// The point is stored only on down, so the highlight stays where the finger first
			// landed even if it then moves.
			touchPoint.x = touchX;
			touchPoint.y = touchY;
			handler.sendEmptyMessage(0);
		}
		break;
	case MotionEvent.ACTION_UP:
		// Releasing outside the icon clears the press without launching anything.
		if(touchX>(x+icon.getWidth()*0.5f)||touchX<(x-icon.getWidth()*0.5f)||touchY>(y+icon.getHeight()*0.5f)||touchY<(y-icon.getHeight()*0.5f)){			
			handled = false;
			pressed = false;
			handler.sendEmptyMessage(0);
		}else{
			if(context!=null){
				// A release inside the icon launches the named package and class, then sends
				// message 2 before message 0.
				ThemeUtils.openComponent(context, "com.facebook.katana", "com.android.internal.app.ResolverActivity");
			}
			handler.sendEmptyMessage(2);
			handled = true;
			pressed = false;
			handler.sendEmptyMessage(0);
		}
		break;

	case MotionEvent.ACTION_CANCEL:
	    // A cancelled gesture clears the press but still reports the event as handled.
	    handled = true;
	    pressed = false;
	    handler.sendEmptyMessage(0);
		break;
	}
	
	return handled;
	}
	
	@Override
	public void draw(Canvas canvas){
		drawItems(canvas);
	}
	
	private void drawItems(Canvas canvas){
		if(icon!=null){
			canvas.save();
			// Shifting by half the icon's size centres it on (x, y), so an 80 by 60 icon at (200,
			// 300) gets its top-left corner at (160, 270). save and restore keep the shift from
			// reaching anything drawn later on the same canvas.
			canvas.translate(x-icon.getWidth()*0.5f, y-icon.getHeight()*0.5f);
			canvas.drawBitmap(icon, 0, 0, bitmapPaint);
			canvas.restore();
		}
		// highlight under the finger while pressed
		if (pressed) {
			if (lightBitmap != null) {
				canvas.save();
				canvas.translate(touchPoint.x - lightBitmap.getWidth() * 0.5f,
						touchPoint.y - lightBitmap.getHeight() * 0.5f);
				canvas.drawBitmap(lightBitmap, 0, 0, bitmapPaint);
				canvas.restore();
			}
		}
	}
	@Override
	public void loadResources(){
		// The size type is read again so a later call picks bitmaps for the current setting, but
		// the position set in the constructor is not recomputed.
		sizeType = ThemeSettings.getSizeType(context);
		// Loaded before the switch, so the light bitmap is set even for a size type outside 1 to
		// 4, when the icon is not.
		lightBitmap = ThemeImages.getInstance(context).getBitmap("light_1");
		switch (sizeType) {
		case 1:
			icon = ThemeImages.getInstance(context).getBitmap("facebook_1");
			textPaint = new Paint();
			textPaint.setTypeface(ThemeUtils.getFuturaTypeface(context));
			textPaint.setColor(Color.WHITE);
			textPaint.setTextSize(40*ScreenScale.textScale);
			textPaint.setAntiAlias(true);
			break;
		case 2:
			icon = ThemeImages.getInstance(context).getBitmap("facebook_1");
			textPaint = new Paint();
			textPaint.setTypeface(ThemeUtils.getFuturaTypeface(context));
			textPaint.setColor(Color.BLACK);
			textPaint.setTextSize(40*ScreenScale.textScale);
			textPaint.setAntiAlias(true);
			break;
		case 3:
			icon = ThemeImages.getInstance(context).getBitmap("facebook_1");
			textPaint = new Paint();
			textPaint.setTypeface(ThemeUtils.getFuturaTypeface(context));
			textPaint.setColor(Color.WHITE);
			textPaint.setTextSize(40*ScreenScale.textScale);
			textPaint.setAntiAlias(true);
			break;
		// Type 4 alone uses a separate icon. Otherwise the branches differ only in text colour,
		// which is black for type 2.
		case 4:
			icon = ThemeImages.getInstance(context).getBitmap("facebook_1_morning");
			textPaint = new Paint();
			textPaint.setTypeface(ThemeUtils.getFuturaTypeface(context));
			textPaint.setColor(Color.WHITE);
			textPaint.setTextSize(40*ScreenScale.textScale);
			textPaint.setAntiAlias(true);
			break;
		default:
			break;
		}
	}
}
