/*
 * Draws a map launcher icon at a position set by the theme size type, and opens the maps app when
 * a tap starts and ends on it. The constructor places the icon and calls loadResources for its
 * bitmaps. onTouchEvent sets the pressed flag and the touch point that draw reads to paint the
 * icon and a light bitmap under the finger. It sends handler message 0 after each such change.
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

public class MapItem extends ThemeItem{
	private Context context;
	private int sizeType;
	private Bitmap icon;
	private Paint textPaint;
	private Paint bitmapPaint;
	private Bitmap lightBitmap;
	private boolean pressed = false;
	private PointF touchPoint = new PointF();
	boolean handled = false;
	
	public MapItem(Context context, Handler handler) {
		super(context);
		this.context = context;
		this.handler = handler;
		sizeType = ThemeSettings.getSizeType(this.context);
		// Types 2 and 4 share one position, and a type outside 1 to 4 keeps the superclass x and
		// y. With heightScale 0.5, type 3 gives y = 442.5.
		switch (sizeType) {
		case 1:
			x = ScreenScale.widthScale * 50;
			y = ScreenScale.heightScale * 870;
			break;
		case 2:
		case 4:
			x = ScreenScale.widthScale * 570;
			y = ScreenScale.heightScale * 940;
			break;
		case 3:
			x = ScreenScale.widthScale * 500;
			y = ScreenScale.heightScale * 885;
			break;
		default:
			break;
		}
		loadResources();
		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float touchX = event.getX();
		float touchY = event.getY();
		// Actions other than down, up and cancel fall through and return the handled value left by
		// the previous event.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The hit box is the icon's rectangle centred on (x, y), with edges included. Its size
			// is read directly, so the icon must be loaded before touches arrive.
			if (touchX > (x + icon.getWidth() * 0.5f)
					|| touchX < (x - icon.getWidth() * 0.5f)
					|| touchY > (y + icon.getHeight() * 0.5f)
					|| touchY < (y - icon.getHeight() * 0.5f)) {
				handled = false;
			} else {
				pressed = true;
				handled = true;
				// Stored only on down, so the highlight stays where the finger first landed.
				touchPoint.x = touchX;
				touchPoint.y = touchY;
				handler.sendEmptyMessage(0);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (touchX > (x + icon.getWidth() * 0.5f)
					|| touchX < (x - icon.getWidth() * 0.5f)
					|| touchY > (y + icon.getHeight() * 0.5f)
					|| touchY < (y - icon.getHeight() * 0.5f)) {
				handled = false;
				pressed = false;
				handler.sendEmptyMessage(0);
			} else {
				// Only a release inside the box launches. Because the exception is caught, message
				// 2 and the reset to unpressed still follow a failed launch.
				if(context!=null){
					try {
						ThemeUtils.openComponent(context, "com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
					} catch (Exception e) {
						// a failed launch is ignored
					}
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
			// Centres the icon on (x, y), so a 120 by 120 icon at (570, 940) is drawn from (510,
			// 880). save and restore keep the shift off later drawing on this canvas.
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
		// Re-read so repeated calls follow the current setting. For a type outside 1 to 4 neither
		// bitmap is assigned, which leaves any earlier ones in place.
		sizeType = ThemeSettings.getSizeType(context);
		switch (sizeType) {
		case 1:
			icon = ThemeImages.getInstance(context).getBitmap("map_1");
			lightBitmap = ThemeImages.getInstance(context).getBitmap("light_1");
			textPaint = new Paint();
			textPaint.setTypeface(ThemeUtils.getFuturaTypeface(context));
			textPaint.setColor(Color.WHITE);
			textPaint.setTextSize(40*ScreenScale.textScale);
			textPaint.setAntiAlias(true);
			break;
		// Every branch loads the same two bitmaps, and types 2 and 4 differ from the rest only in
		// their black text colour.
		case 2:
		case 4:
			icon = ThemeImages.getInstance(context).getBitmap("map_1");
			lightBitmap = ThemeImages.getInstance(context).getBitmap("light_1");
			textPaint = new Paint();
			textPaint.setTypeface(ThemeUtils.getFuturaTypeface(context));
			textPaint.setColor(Color.BLACK);
			textPaint.setTextSize(40*ScreenScale.textScale);
			textPaint.setAntiAlias(true);
			break;
		case 3:
			icon = ThemeImages.getInstance(context).getBitmap("map_1");
			lightBitmap = ThemeImages.getInstance(context).getBitmap("light_1");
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
