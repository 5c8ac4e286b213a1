/*
 * FavoriteItem draws a single favorite_1 bitmap centred on a point that depends on the style, and
 * reacts to taps on it. The constructor picks centerX/centerY by style and calls reload, which
 * loads the bitmap for styles 1 to 6. drawFavorite and onTouchEvent both use the bitmap's size as
 * the item's bounds and do nothing when it is missing. An in-bounds release sends handler message
 * 3 and records a statistic only while Launcher.instance is set, then always sends messages 2 and
 * 0.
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
import com.go.gau.smartscreen.theme.LaunchUtils;
import com.go.gau.smartscreen.theme.statistics.StatisticsManager2;
import com.go.gau.smartscreen.theme.util.ScreenMetrics;
import com.go.gau.smartscreen.theme.util.ThemeBitmapLoader;
import com.go.gau.smartscreen.theme.util.ThemeSettings;

public class FavoriteItem extends ThemeItem {
    private Context context;
    private Paint paint = new Paint();
    private boolean pressed = false;
    
    private int styleId;
    private PointF touchPoint = new PointF();
    private Bitmap favoriteBitmap; 
    
    private Bitmap lineBitmap;
    private Bitmap lightBitmap;
    private Paint textPaint;
    private Paint bitmapPaint;
    
    /**
     * Returned by onTouchEvent and kept across events, so a touch while no bitmap is loaded
     * returns the previous result.
     */
    boolean touchInside = false;
    
    public FavoriteItem(Context context, Handler handler) {
        super(context);
        this.context = context;
        this.handler = handler;
        styleId = ThemeSettings.getStyle(this.context);
        // Positions are scaled from a fixed layout; e.g. style 1 with both scales at 0.75 gives
        // (288.75, 862.5). Styles 2, 4 and 6 share 415/1120 and styles 3 and 5 share 415/1140. Any
        // other style stays at 0, 0.
        switch (styleId) {
        case 1:
        	centerX = 385 * ScreenMetrics.widthScale;
    		centerY = 1150 * ScreenMetrics.heightScale;
            break;
        case 2:
            centerX = 415 * ScreenMetrics.widthScale;
            centerY = 1120 * ScreenMetrics.heightScale;
            break; 
        case 3:
            centerX = 415 * ScreenMetrics.widthScale;
            centerY = 1140 * ScreenMetrics.heightScale;
            break;
        case 4:
            centerX = 415 * ScreenMetrics.widthScale;
            centerY = 1120 * ScreenMetrics.heightScale;
            break;
        case 5:
            centerX = 415 * ScreenMetrics.widthScale;
            centerY = 1140 * ScreenMetrics.heightScale;
            break; 
        case 6:
            centerX = 415 * ScreenMetrics.widthScale;
            centerY = 1120 * ScreenMetrics.heightScale;
            break;
        default:
            break;
        }
        reload();
        // Created after reload, which does not touch bitmapPaint; every draw branch uses it.
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
    }

    @Override
    public void recycle() {
        textPaint = null;
        bitmapPaint = null;
    	if (favoriteBitmap != null && !favoriteBitmap.isRecycled()) {
    		favoriteBitmap = null;
    	}
    	if (lineBitmap != null && !lineBitmap.isRecycled()) {
    		lineBitmap = null;
    	}
    	if (lightBitmap != null && !lightBitmap.isRecycled()) {
    		lightBitmap = null;
    	}
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// With no bitmap there are no bounds to test, so the event is ignored.
    	if (favoriteBitmap == null || favoriteBitmap.isRecycled()) {
    		return touchInside;
    	}
    	float x = event.getX();
    	float y = event.getY();
    	// ACTION_MOVE and other actions fall through and return the last touchInside.
    	switch (event.getAction()) {
    	case MotionEvent.ACTION_DOWN:
    		// Bounds are inclusive; e.g. a 120 by 120 bitmap at (415, 1120) accepts x from 355 to
    		// 475 and y from 1060 to 1180.
    		if (x > centerX + favoriteBitmap.getWidth() * 0.5f
    				|| x < centerX - favoriteBitmap.getWidth() * 0.5f
    				|| y > centerY + favoriteBitmap.getHeight() * 0.5f
    				|| y < centerY - favoriteBitmap.getHeight() * 0.5f) {
    			touchInside = false;
    			break;
    		}
    		pressed = true;
    		touchInside = true;
    		touchPoint.x = x;
    		touchPoint.y = y;
    		handler.sendEmptyMessage(0);
    		break;
    	case MotionEvent.ACTION_UP:
    		// A release outside clears the press and sends 0, but neither sends 3 nor records a
    		// statistic.
    		if (x > centerX + favoriteBitmap.getWidth() * 0.5f
    				|| x < centerX - favoriteBitmap.getWidth() * 0.5f
    				|| y > centerY + favoriteBitmap.getHeight() * 0.5f
    				|| y < centerY - favoriteBitmap.getHeight() * 0.5f) {
    			touchInside = false;
    			pressed = false;
    			handler.sendEmptyMessage(0);
    			break;
    		}
    		// Message 3 and the statistic depend on Launcher.instance being non-null; messages 2
    		// and 0 follow in either case.
    		if(Launcher.instance != null) {
                handler.sendEmptyMessage(3);
                reportFavoriteStat();
            }
    		handler.sendEmptyMessage(2);
    		touchInside = true;
    		pressed = false;
    		handler.sendEmptyMessage(0);
    		break;
    	// A cancel clears pressed but still reports the touch as handled.
    	case MotionEvent.ACTION_CANCEL:
			touchInside = true;
    		pressed = false;
			handler.sendEmptyMessage(0);
			break;
    	}
        return touchInside;
    }
    
    /**
     * Records one statistic per accepted tap, with a code chosen by style; other styles send
     * nothing.
     */
    private void reportFavoriteStat() {
    	switch (styleId) {
		case 1:
			  StatisticsManager2.getInstance(context)
	          .sendStat("\u5e38\u7528\u6587\u4ef6\u5939", "ss_fo", "", "3", "", "");
                break;
		case 2:
			  StatisticsManager2.getInstance(context)
	          .sendStat("\u5e38\u7528\u6587\u4ef6\u5939", "ss_fo", "", "4", "", "");
                break;
		case 3:
			  StatisticsManager2.getInstance(context)
	          .sendStat("\u5e38\u7528\u6587\u4ef6\u5939", "ss_fo", "", "6", "", "");
                break;
		case 4:
			  StatisticsManager2.getInstance(context)
              .sendStat("\u5e38\u7528\u6587\u4ef6\u5939", "ss_fo", "", "1", "", "");
                break;
		case 5:
			  StatisticsManager2.getInstance(context)
              .sendStat("\u5e38\u7528\u6587\u4ef6\u5939", "ss_fo", "", "5", "", "");
                break;
		case 6:
			  StatisticsManager2.getInstance(context)
              .sendStat("\u5e38\u7528\u6587\u4ef6\u5939", "ss_fo", "", "2", "", "");
                break;
		default:
			break;
		}
    }

    public void draw(Canvas canvas) {
        drawFavorite(canvas);
    }
    
    /**
     * All branches draw the bitmap centred on centerX/centerY and skip it when it is missing;
     * styles outside 1 to 6 draw nothing.
     */
    private void drawFavorite(Canvas canvas) {
        switch (styleId) {
        case 1:
        	if (favoriteBitmap == null || favoriteBitmap.isRecycled()) return;
        	canvas.save();
            canvas.translate(centerX - favoriteBitmap.getWidth() * 0.5f,
                    centerY - favoriteBitmap.getHeight() * 0.5f);
            canvas.drawBitmap(favoriteBitmap, 0, 0, bitmapPaint);
            canvas.restore();
            break;
        case 3:
        case 5:
        case 6:
        	if (favoriteBitmap == null || favoriteBitmap.isRecycled()) return;
        	canvas.save();
            canvas.translate(centerX - favoriteBitmap.getWidth() * 0.5f,
                    centerY - favoriteBitmap.getHeight() * 0.5f);
            canvas.drawBitmap(favoriteBitmap, 0, 0, bitmapPaint);
            canvas.restore();
            break;
        case 2:
        case 4:
            if (favoriteBitmap != null && !favoriteBitmap.isRecycled()) {
                canvas.save();
                canvas.translate(centerX - favoriteBitmap.getWidth() * 0.5f,
                        centerY - favoriteBitmap.getHeight() * 0.5f);
                canvas.drawBitmap(favoriteBitmap, 0, 0, bitmapPaint);
                canvas.restore();
            }
        	break;
        default:
            break;
        }
    }

    public void reload() {
        // Every style branch loads the same bitmap names; a style outside 1 to 6 leaves the
        // previous bitmaps and paints in place, and centerX/centerY are not changed here.
        styleId = ThemeSettings.getStyle(context);
        switch (styleId) {
        case 1:
        	favoriteBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("favorite_1");
            lineBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("line_1");
            lightBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("light_1");
            textPaint = new Paint();
            textPaint.setTypeface(LaunchUtils.getTypeface(context));
            textPaint.setColor(Color.WHITE);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            textPaint.setTextSize(20 * ScreenMetrics.scale);
            textPaint.setAntiAlias(true);
        	break;
        case 2:
        case 4:
            favoriteBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("favorite_1");
            lineBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("line_1");
            lightBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("light_1");
            textPaint = new Paint();
            textPaint.setTypeface(LaunchUtils.getTypeface(context));
            textPaint.setColor(Color.WHITE);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            textPaint.setTextSize(20 * ScreenMetrics.scale);
            textPaint.setAntiAlias(true);
        	break;
        case 3:
        case 5:
        case 6:
        	favoriteBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("favorite_1");
            lineBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("line_1");
            lightBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("light_1");
            textPaint = new Paint();
            textPaint.setTypeface(LaunchUtils.getTypeface(context));
            textPaint.setColor(Color.WHITE);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            textPaint.setTextSize(20 * ScreenMetrics.scale);
            textPaint.setAntiAlias(true);
            break;
        default:
            break;
        }
    }
}
