/*
 * Places a theme picture whose only touch action is a long press. The constructor scales its
 * centre to the screen and reload loads its bitmaps for the current style. onTouchEvent hit-tests
 * the main bitmap and posts LongPressTask3 on an in-bounds down; after 500 ms that task sets
 * longPressed and calls onLongPress, which hands the bean and the press point to ItemClickHandler.
 * A release never launches anything and only clears longPressed. draw paints the main bitmap
 * centred on the scaled point.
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
import com.go.gau.smartscreen.theme.item.bean.ThemeItemBean;
import com.go.gau.smartscreen.theme.util.ItemClickHandler;
import com.go.gau.smartscreen.theme.util.ScreenMetrics;
import com.go.gau.smartscreen.theme.util.ThemeBitmapLoader;
import com.go.gau.smartscreen.theme.util.ThemeSettings;

public class PressItem extends ThemeItem {
    private Paint textPaint;
    private Paint bitmapPaint = new Paint();
    private Paint drawPaint;

    private boolean pressed = false;
    private Bitmap mainBitmap;

    private Context context;

    private int themeType;
    private PointF downPoint = new PointF();
    /**
     * Keeps its last value between events. An up does not change it, so after an in-bounds down
     * this item keeps returning true until a down lands outside.
     */
    boolean touchActive = false;
    private ThemeItemBean itemBean;
    private String bitmapName;
    private View hostView;
    private Bitmap lightBitmap;
    private Bitmap lineBitmap;

    public PressItem(
	    Context context,
	    Handler handler,
	    PointF point,
	    String bitmapName,
	    View hostView,
	    ThemeItemBean itemBean) {
	super(context);
	this.context = context;
	this.handler = handler;
	this.hostView = hostView;
	this.itemBean = itemBean;
	this.themeType = ThemeSettings.getStyle(this.context);
	this.bitmapName = bitmapName;
	// Scales the design-space point to the screen. For example, (100, 50) with widthScale 1.5 and
	// heightScale 2 gives a centre of (150, 100).
	this.centerX = point.x * ScreenMetrics.widthScale;
	this.centerY = point.y * ScreenMetrics.heightScale;
	// Loads the bitmaps during construction, so under style 6 the hit area exists from the start.
	reload();

	drawPaint = new Paint();
	drawPaint.setAntiAlias(true);
    }

    /**
     * Only drops references; a bitmap that is already recycled keeps its reference, and the
     * isRecycled checks then treat it as absent.
     */
    @Override
    public void recycle() {
	textPaint = null;
	drawPaint = null;
	bitmapPaint = null;
	if (mainBitmap != null && !mainBitmap.isRecycled()) {
	    mainBitmap = null;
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
	// Without a usable main bitmap there is no hit area, so the event is ignored and the previous
	// result is returned.
	if (mainBitmap == null || mainBitmap.isRecycled()) {
	    return touchActive;
	}

	// Every event but a move cancels a pending long press; a move cancels it only once it leaves
	// the bitmap. Only a new in-bounds ACTION_DOWN posts it again, so an up or cancel within 500 ms
	// stops the open.
	if (longPressTask != null && event.getAction() != MotionEvent.ACTION_MOVE) {
	    hostView.removeCallbacks(longPressTask);
	}
	float eventX = event.getX();
	float eventY = event.getY();
	switch (event.getAction()) {
	case MotionEvent.ACTION_DOWN:
	    // Points on the edges count as inside. A down outside clears touchActive and posts no long
	    // press.
	    if (eventX > (centerX + mainBitmap.getWidth() * 0.5f)
		    || (eventX < centerX - mainBitmap.getWidth() * 0.5f)
		    || (eventY > (centerY + mainBitmap.getHeight() * 0.5f))
		    || (eventY < centerY - mainBitmap.getHeight() * 0.5f)) {
		touchActive = false;
		break;
	    }

	    // Only a single-pointer down starts the long press.
	    if (event.getPointerCount() == 1) {
		startLongPress(event.getX(), event.getY());
	    }
	    pressed = true;
	    touchActive = true;
	    downPoint.x = eventX;
	    downPoint.y = eventY;
	    handler.sendEmptyMessage(0);
	    break;

	case MotionEvent.ACTION_MOVE:
	    if (eventX > (centerX + mainBitmap.getWidth() * 0.5f)
		    || (eventX < centerX - mainBitmap.getWidth() * 0.5f)
		    || (eventY > (centerY + mainBitmap.getHeight() * 0.5f))
		    || (eventY < centerY - mainBitmap.getHeight() * 0.5f)) {
		hostView.removeCallbacks(longPressTask);
	    }
	    break;

	case MotionEvent.ACTION_UP:
	    // A release launches nothing. It only clears the flag left by a long press that fired
	    // during this press.
	    if (pressed && longPressed) {
		longPressed = false;
	    }
	    break;
	case MotionEvent.ACTION_CANCEL:
	    touchActive = true;
	    pressed = false;
	    handler.sendEmptyMessage(0);
	    break;

	default:
	    break;
	}
	return touchActive;
    }

    /**
     * Set by LongPressTask3.run just before it calls onLongPress.
     */
    boolean longPressed = false;
    private LongPressTask3 longPressTask = new LongPressTask3(this);

    private void startLongPress(float x, float y) {
	longPressTask.setPoint(x, y);
	hostView.postDelayed(longPressTask, 500);
    }

    /**
     * With a null bean the hold does nothing, not even the handler messages. Otherwise the bean
     * goes to ItemClickHandler with the press point truncated to ints.
     */
    void onLongPress(int x, int y) {
	if (itemBean != null) {
	    ItemClickHandler.handleItemClick(context, hostView, itemBean, x, y);
	    handler.sendEmptyMessage(2);
	    handler.sendEmptyMessage(0);
	}
    }

    @Override
    public void draw(Canvas canvas) {
	// 绘制主Bitmap部分
	drawMain(canvas);
    }

    // 绘制该元素主图部分
    private void drawMain(Canvas canvas) {
	// Uses the same centring as the hit test: the top-left corner is the centre minus half the
	// bitmap size.
	if (mainBitmap == null || mainBitmap.isRecycled()) {
	    return;
	}
	canvas.save();
	canvas.translate(centerX - mainBitmap.getWidth() * 0.5f, centerY
		- mainBitmap.getHeight() * 0.5f);
	canvas.drawBitmap(mainBitmap, 0, 0, drawPaint);
	canvas.restore();
    }

    @Override
    public void reload() {
	// Reads the style again, so calling reload after a style change can load the bitmaps.
	themeType = ThemeSettings.getStyle(context);

	// Only style 6 loads anything. Other styles leave the fields as they were, so an item built
	// under another style keeps a null main bitmap, draws nothing and ignores touches.
	switch (themeType) {
	case 6:
	    mainBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap(
		    bitmapName);
	    lineBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("line_1");
	    lightBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap(
		    "light_1");

	    textPaint = new Paint();
	    textPaint.setTypeface(LaunchUtils.getTypeface(context));
	    textPaint.setColor(Color.WHITE);
	    textPaint.setTypeface(Typeface.DEFAULT_BOLD);
	    // 根据分辨率缩放字体
	    textPaint.setTextSize(20 * ScreenMetrics.scale);
	    textPaint.setAntiAlias(true);
	    break;
	default:
	    break;
	}
    }

}
