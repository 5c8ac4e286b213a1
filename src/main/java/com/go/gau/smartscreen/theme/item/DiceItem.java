/*
 * DiceItem draws four dice for style 6 only, rolls them on a tap or on autoRoll, and opens its
 * ThemeItemBean on a long press. onTouchEvent hit-tests against the shake bitmap centred on
 * centerX/centerY. A single-finger down posts a PressRunnable2 for 500 ms later. An in-bounds
 * release either starts a roll or, if the long press already fired, only clears longPressFired.
 * startRolling launches a DiceRollThread, which writes the face fields, indices, rollState and
 * rolling from its own thread while drawDice reads them. reload, called from the constructor,
 * loads the bitmaps that both drawing and hit-testing depend on.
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

import com.go.gau.smartscreen.theme.LaunchUtils;
import com.go.gau.smartscreen.theme.ThemeEffectManager;
import com.go.gau.smartscreen.theme.statistics.StatisticsManager2;
import com.go.gau.smartscreen.theme.item.bean.ThemeItemBean;
import com.go.gau.smartscreen.theme.util.ItemClickHandler;
import com.go.gau.smartscreen.theme.util.ScreenMetrics;
import com.go.gau.smartscreen.theme.util.ThemeBitmapLoader;
import com.go.gau.smartscreen.theme.util.ThemeSettings;

import java.util.Random;

public class DiceItem extends ThemeItem {
	private Context context;
    private View view;
    private Paint paint = new Paint();
    private boolean pressed = false;
    
    private int styleId;
    private PointF touchPoint = new PointF();
    private Bitmap shakeBitmap; 
    
    /**
     * The four bitmaps drawn while rollState is 1 or 2; DiceRollThread swaps them through
     * rotateFaces frames and finally sets them to random normalFaces entries.
     */
    Bitmap firstFace;
    Bitmap secondFace;
    Bitmap thirdFace;
    Bitmap fourthFace; 
    
    /**
     * normalFaces holds six resting faces and rotateFaces four spin frames; reload fills them only
     * for style 6, so for other styles they stay null.
     */
    Bitmap[] normalFaces;
    Bitmap[] rotateFaces;
    
    private Bitmap lineBitmap;
    private Bitmap lightBitmap;
    private Paint textPaint;
    private Paint bitmapPaint;
    
    /**
     * Each index is the next rotateFaces slot for its die; startRolling resets them to 0, 2, 3 and
     * 1 so the dice spin out of step with each other.
     */
    int firstIndex = 0;
    int secondIndex = 1;
    int thirdIndex = 2;
    int fourthIndex = 3;
    
    
    /**
     * 0 draws the shake bitmap, 1 means spinning, 2 means final faces are shown; drawDice draws
     * nothing for any other value.
     */
    int rollState = 0; // rest state
    
    /**
     * DiceRollThread compares the current time with these: a new frame after more than 60 ms since
     * lastFrameTime, and the final faces after more than 1800 ms since rollStartTime.
     */
    long rollStartTime;
    long lastFrameTime;
    
    Random random = new Random();
    
    /**
     * Cleared by pause and set by resume; while false, startRolling returns without rolling.
     */
    private boolean active = true;
    
    private DiceRollThread rollThread;
    
    private ThemeItemBean itemBean;
    
    /**
     * Loop condition of DiceRollThread: set true by startRolling and false by the thread once the
     * final faces are picked.
     */
    boolean rolling = false;
    
    boolean touchInside = false;
    
    /**
     * Set by PressRunnable2 and cleared only by an in-bounds ACTION_UP.
     */
    boolean longPressFired = false;
    
    public DiceItem(Context context, Handler handler, View view,
            ThemeItemBean itemBean) {
        super(context);
        this.context = context;
        this.handler = handler;
        this.view = view;
        styleId = ThemeSettings.getStyle(this.context);
        this.itemBean = itemBean;
        // Only style 6 gets a position, scaled from a fixed layout; e.g. widthScale 1.5 gives
        // centerX 540. Other styles keep the float defaults of 0.
        switch (styleId) {
        case 6:
            centerX = 360 * ScreenMetrics.widthScale;
            centerY = 900 * ScreenMetrics.heightScale;
            break;
        default:
            break;
        }
        reload();
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
    }

    @Override
    public void recycle() {
        textPaint = null;
        bitmapPaint = null;
        shakeBitmap = null;
        lineBitmap = null;
        lightBitmap = null;
    	if (firstFace != null && !firstFace.isRecycled()) {
    		firstFace = null;
    	}
    	if (secondFace != null && !secondFace.isRecycled()) {
    		secondFace = null;
    	}
    	if (thirdFace != null && !thirdFace.isRecycled()) {
    		thirdFace = null;
    	}
    	if (fourthFace != null && !fourthFace.isRecycled()) {
    		fourthFace = null;
    	}
    	if (normalFaces != null && normalFaces.length > 0) {
    		int len = normalFaces.length;
    		for (int i = 0; i < len; i++) {
    			normalFaces[i] = null;
    		}
    	}
    	if (rotateFaces != null && rotateFaces.length > 0) {
    		int len = rotateFaces.length;
    		for (int i = 0; i < len; i++) {
    			rotateFaces[i] = null;
    		}
    	}
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// Without the shake bitmap there are no bounds to test, so the event is ignored and the
    	// last touchInside is returned.
    	if (shakeBitmap == null || shakeBitmap.isRecycled()) {
    		return touchInside;
    	}
    	// Every event, including ACTION_MOVE, cancels a pending long press, so the long press
    	// fires only if no further event arrives within 500 ms.
    	if (pressRunnable != null) {
    		view.removeCallbacks(pressRunnable);
    	}
    	float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Bounds are inclusive; e.g. a 200 px wide bitmap at centerX 540 accepts x from 440 to
            // 640.
            if (x > centerX + shakeBitmap.getWidth() * 0.5f
                    || x < centerX - shakeBitmap.getWidth() * 0.5f
                    || y > centerY + shakeBitmap.getHeight() * 0.5f
                    || y < centerY - shakeBitmap.getHeight() * 0.5f) {
                touchInside = false;
                break;
            }
            if (event.getPointerCount() == 1) {
                schedulePress(event.getX(), event.getY());
            }
            pressed = true;
            touchInside = true;
            touchPoint.x = x;
            touchPoint.y = y;
            handler.sendEmptyMessage(0);
            break;
        case MotionEvent.ACTION_UP:
            // A release outside clears the press but neither rolls nor opens the item.
            if (x > centerX + shakeBitmap.getWidth() * 0.5f
                    || x < centerX - shakeBitmap.getWidth() * 0.5f
                    || y > centerY + shakeBitmap.getHeight() * 0.5f
                    || y < centerY - shakeBitmap.getHeight() * 0.5f) {
                touchInside = false;
                pressed = false;
                handler.sendEmptyMessage(0);
                break;
            }
            // A long press already ran onLongPress, so this release must not also roll.
            if (longPressFired) {
            	longPressFired = false;
			} else {
				startRolling();
			}
            // Sent on every in-bounds release, whether or not a roll started.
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
     * The single PressRunnable2 is reused: setPoint overwrites the coordinates, truncated to int,
     * before each posting.
     */
    private void schedulePress(float x, float y) {
        pressRunnable.setPoint(x, y);
        view.postDelayed(pressRunnable, 500);
    }
    
    private PressRunnable2 pressRunnable = new PressRunnable2(this);
    
    /**
     * Runs on the view's thread through postDelayed, after PressRunnable2 has set longPressFired.
     */
    void onLongPress(int x, int y) {
    	ItemClickHandler.handleItemClick(context, view, itemBean, x, y);
        handler.sendEmptyMessage(2);
        handler.sendEmptyMessage(0);
    }
    
    /**
     * Sends one statistic per roll, with a code chosen by style; other styles send nothing.
     */
    private void reportDiceStat() {
    	switch (styleId) {
		case 1:
		     StatisticsManager2.getInstance(context)
	         .sendStat("\u8272\u5b50", "ss_app", "", "3", "dice", "");
			break;
		case 2:
		     StatisticsManager2.getInstance(context)
	         .sendStat("\u8272\u5b50", "ss_app", "", "4", "dice", "");
		     break;
		case 3:
		     StatisticsManager2.getInstance(context)
	         .sendStat("\u8272\u5b50", "ss_app", "", "6", "dice", "");
			break;
		case 4:
		     StatisticsManager2.getInstance(context)
	         .sendStat("\u8272\u5b50", "ss_app", "", "1", "dice", "");
			break;
		case 5:
		     StatisticsManager2.getInstance(context)
	         .sendStat("\u8272\u5b50", "ss_app", "", "5", "dice", "");
			break;
		case 6:
		     StatisticsManager2.getInstance(context)
	         .sendStat("\u8272\u5b50", "ss_app", "", "2", "dice", "");
			break;
		default:
			break;
		}
    }
    
    /**
     * Ignored while paused or while the last roll's thread still runs. Each other call starts a
     * new DiceRollThread.
     */
    private void startRolling() {
    	if (!active || (rollThread != null && rollThread.isAlive())) {
			return;
		}
    	// Both clocks start together, so the first frame comes after 60 ms and the roll ends about
    	// 1.8 s later.
    	lastFrameTime = System.currentTimeMillis();
    	rollStartTime = System.currentTimeMillis();
    	firstIndex = 0;
    	secondIndex = 2;
    	thirdIndex = 3;
    	fourthIndex = 1;
    	// Must be true before start(), or run() would find its loop condition false and end at
    	// once.
    	rolling = true;
    	rollThread = new DiceRollThread(this);
    	rollThread.start();
    	ThemeEffectManager.getInstance(context).clearEffects();
    	// Set after start(); until the thread sees 1 it only sleeps in 20 ms steps.
    	rollState = 1;
    	reportDiceStat();
    }

    public void draw(Canvas canvas) {
        drawDice(canvas);
    }
    
    private void drawDice(Canvas canvas) {
        switch (styleId) {
        case 6:
        	if (rollState == 1 || rollState == 2) {
        		// All four faces must be present, since each is drawn.
        		if (firstFace == null || firstFace.isRecycled()
        				|| secondFace == null || secondFace.isRecycled()
        				|| thirdFace == null || thirdFace.isRecycled()
        				|| fourthFace == null || fourthFace.isRecycled()) {
        			return;
        		}
        		canvas.save();
        		// Every face is positioned by firstFace's size, then shifted sideways; with
        		// widthScale 1 the offsets are -220, -70, 70 and 220 from the same origin.
        		canvas.translate(centerX - firstFace.getWidth() * 0.5f,
                        centerY - firstFace.getHeight() * 0.5f);
        		canvas.drawBitmap(firstFace, 70 * ScreenMetrics.widthScale, 0, bitmapPaint);
        		canvas.restore();
        		canvas.save();
        		canvas.translate(centerX - firstFace.getWidth() * 0.5f,
                        centerY - firstFace.getHeight() * 0.5f);
        		canvas.drawBitmap(secondFace, 220 * ScreenMetrics.widthScale, 0, bitmapPaint);
        		canvas.restore();
        		
        		canvas.save();
        		canvas.translate(centerX - firstFace.getWidth() * 0.5f,
                        centerY - firstFace.getHeight() * 0.5f);
        		canvas.drawBitmap(thirdFace, -70 * ScreenMetrics.widthScale, 0, bitmapPaint);
        		canvas.restore();
        		canvas.save();
        		canvas.translate(centerX - firstFace.getWidth() * 0.5f,
                        centerY - firstFace.getHeight() * 0.5f);
        		canvas.drawBitmap(fourthFace, -220 * ScreenMetrics.widthScale, 0, bitmapPaint);
        		canvas.restore();
        	} else if (rollState == 0) {
        		if (shakeBitmap == null || shakeBitmap.isRecycled()) {
        			return;
        		}
        		canvas.save();
                canvas.translate(centerX - shakeBitmap.getWidth() * 0.5f,
                        centerY - shakeBitmap.getHeight() * 0.5f);
                canvas.drawBitmap(shakeBitmap, 0, 0, bitmapPaint);
                canvas.restore();
        	}
        	
            break;

        default:
            break;
        }
    }

    /**
     * Re-reads the style on each call; styles other than 6 leave every field as it was, and the
     * position set in the constructor is not changed.
     */
    public void reload() {
        styleId = ThemeSettings.getStyle(context);
        switch (styleId) {
        case 6:
            shakeBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("dice_shake");
            lineBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("line_1");
            lightBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("light_1");
            textPaint = new Paint();
            textPaint.setTypeface(LaunchUtils.getTypeface(context));
            textPaint.setColor(Color.WHITE);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            textPaint.setTextSize(20 * ScreenMetrics.scale);
            textPaint.setAntiAlias(true);
            
            normalFaces = new Bitmap[6];
            rotateFaces = new Bitmap[4];
            
            for (int i = 0; i < normalFaces.length; i++) {
            	normalFaces[i] = ThemeBitmapLoader.getInstance(context).loadBitmap("dice_normal_" + (i + 1));
            }
            
            for (int i = 0; i < rotateFaces.length; i++) {
            	rotateFaces[i] = ThemeBitmapLoader.getInstance(context).loadBitmap("dice_rotate_" + (i + 1));
            }
            
            // Matches the 0, 2, 3, 1 indices that startRolling sets, so a new roll starts from the
            // arrangement already shown.
            firstFace = rotateFaces[0];
            secondFace = rotateFaces[2];
            thirdFace = rotateFaces[3];
            fourthFace = rotateFaces[1];
            break;

        default:
            break;
        }
    }

	@Override
	public void pause() {
		// Only blocks new rolls; a thread already running keeps going.
		active = false;
	}

	@Override
	public void resume() {
		active = true;
	}
	
	@Override
	public void autoRoll() {
		 switch (styleId) {
	        case 6:
	            // Skipped while spinning; startRolling's own checks still apply.
	            if (rollState != 1) {
	            	startRolling();
				}
	            break;

	        default:
	            break;
	        }
	}
}
