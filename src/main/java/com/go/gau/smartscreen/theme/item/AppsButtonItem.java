/*
 * Draws a themed apps button at a centre chosen by the current style and reports taps on it
 * through the shared Handler. reload() reads the style from ThemeSettings, sets the centre and
 * loads the button, divider line and glow bitmaps, and draw() then places them on the canvas.
 * onTouchEvent() updates the pressed flag and touch point, and draw() reads both to show the glow.
 * Each change to the pressed flag is followed by message 0. A release inside the button also sends
 * message 2, preceded by message 1 when Launcher.instance is set.
 */
package com.go.gau.smartscreen.theme.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.MotionEvent;

import com.go.gau.smartscreen.Launcher;
import com.go.gau.smartscreen.theme.LaunchUtils;
import com.go.gau.smartscreen.theme.util.ScreenMetrics;
import com.go.gau.smartscreen.theme.util.ThemeBitmapLoader;
import com.go.gau.smartscreen.theme.util.ThemeSettings;

public class AppsButtonItem extends ThemeItem {

    /**
     * Also serves as the hit box: its width and height, centred on (centerX, centerY), define the
     * touch area. While it is null or recycled, touches are ignored and only the glow can be
     * drawn.
     */
    private Bitmap appsBitmap;
    private Paint textPaint;
    private Bitmap lineBitmap;

    private Paint paint = new Paint();
    private Context context;
    private boolean pressed = false;
    /**
     * Checked only in layout 2; layouts 1 and 4 draw the line whenever it loaded.
     */
    private boolean lineEnabled;
    private Bitmap lightBitmap;
    private Paint drawPaint;

    /**
     * Written only on ACTION_DOWN, so the glow stays where the finger first landed even if the
     * finger moves.
     */
    private PointF touchPoint = new PointF();
    /**
     * Keeps the result of the last event that set it. Events with no matching case, such as
     * ACTION_MOVE, and events arriving while appsBitmap is missing return this earlier value
     * unchanged.
     */
    boolean handled = false;

    /**
     * Style number from ThemeSettings, refreshed by each reload(); both the centre and the drawing
     * switch on it.
     */
    private int layoutType;

    /**
     * The centre is given in design units scaled by ScreenMetrics. For example, layout 1 with
     * scaleX 1.5 gives centerX 520 * 1.5 = 780. reload() sets it for the current layout; a layout
     * outside 1..6 assigns no centre.
     */
    public AppsButtonItem(Context context, Handler handler, boolean lineEnabled) {
        super(context);
        this.context = context;
        this.handler = handler;
        this.lineEnabled = lineEnabled;
        // reload() runs before drawPaint exists, which works because reload only loads bitmaps and
        // builds textPaint and never touches drawPaint.
        reload();

        drawPaint = new Paint();
        drawPaint.setAntiAlias(true);

    }

    /**
     * Drops the references to the bitmaps and paints. After this call, draw finds every bitmap
     * null and draws nothing, and onTouchEvent returns the stored handled value without acting.
     */
    @Override
    public void recycle() {

        if (null != appsBitmap && !appsBitmap.isRecycled()) {
            appsBitmap = null;
        }

        if (null != lineBitmap && !lineBitmap.isRecycled()) {
            lineBitmap = null;
        }

        if (null != lightBitmap && !lightBitmap.isRecycled()) {
            lightBitmap = null;
        }

        textPaint = null;
        drawPaint = null;
        paint = null;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (null != appsBitmap && !appsBitmap.isRecycled()) {
            float eventX = event.getX();
            float eventY = event.getY();

            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press counts when the point lies within half the bitmap size of the centre on
                // both axes, with the edges included. For example, centerX 780 and a 100 px wide
                // bitmap accept x from 730 to 830.
                if (eventX > centerX + appsBitmap.getWidth() * 0.5f
                        || eventX < centerX - appsBitmap.getWidth() * 0.5f
                        || eventY > centerY + appsBitmap.getHeight() * 0.5f
                        || eventY < centerY - appsBitmap.getHeight() * 0.5f) {

                    handled = false;

                    break;
                } else {
                    pressed = true;
                    handled = true;
                    touchPoint.x = eventX;
                    touchPoint.y = eventY;
                    // Message 0 is sent after every change to pressed, here and in the cancel and
                    // release branches.
                    handler.sendEmptyMessage(0);
                    break;
                }
            // A cancel always clears the press and claims the event, wherever it happened.
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                handled = true;
                handler.sendEmptyMessage(0);
                break;
            case MotionEvent.ACTION_UP:
                // Uses the same bounds as the press check, applied to the release point. A release
                // outside the button only clears the press, so sliding off the button abandons the
                // tap.
                if (eventX > centerX + appsBitmap.getWidth() * 0.5f
                        || eventX < centerX - appsBitmap.getWidth() * 0.5f
                        || eventY > centerY + appsBitmap.getHeight() * 0.5f
                        || eventY < centerY - appsBitmap.getHeight() * 0.5f) {

                    handled = false;

                    pressed = false;
                    handler.sendEmptyMessage(0);
                    break;
                } else {
                    // Message 1 is sent only when Launcher.instance exists. Messages 2 and then 0
                    // follow on every release inside the button, in that order.
                    if (null != Launcher.instance) {
                        handler.sendEmptyMessage(1);
                    }
                    handler.sendEmptyMessage(2);
                    handled = true;
                    pressed = false;
                    handler.sendEmptyMessage(0);
                    break;
                }
            }
            return handled;
        } else {
            return handled;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        drawContent(canvas);
    }

    private void drawContent(Canvas canvas) {
        // Only layouts 1 through 6 draw the button. Any other value draws at most the glow below.
        switch (layoutType) {
        case 1:
            if (null == appsBitmap || appsBitmap.isRecycled()) {
                break;
            }
            canvas.save();
            canvas.translate(centerX - appsBitmap.getWidth() * 0.5f,
                    centerY - appsBitmap.getHeight() * 0.5f);
            canvas.drawBitmap(appsBitmap, 0, 0, drawPaint);
            canvas.restore();
            if (null != lineBitmap) {
                canvas.save();
                // The line is centred horizontally on design x 360, and its top sits a fixed
                // design distance above the button centre. For example, with widthScale 1.5 and a
                // 600 px line, x = 540 - 300 = 240 and the top is centerY - 70 * heightScale.
                canvas.translate(360 * ScreenMetrics.widthScale - lineBitmap.getWidth()
                        * 0.5f, centerY - 70 * ScreenMetrics.heightScale);
                canvas.drawBitmap(lineBitmap, 0, 0, drawPaint);
                canvas.restore();
            }
            break;
        case 2:
            if (null == appsBitmap || appsBitmap.isRecycled()) {
                break;
            }
            canvas.save();
            canvas.translate(centerX - appsBitmap.getWidth() * 0.5f,
                    centerY - appsBitmap.getHeight() * 0.5f);
            canvas.drawBitmap(appsBitmap, 0, 0, drawPaint);
            canvas.restore();
            // In layout 2, the line also needs lineEnabled and sits 100 design units above the
            // centre.
            if (null != lineBitmap && lineEnabled) {
                canvas.save();
                canvas.translate(360 * ScreenMetrics.widthScale - lineBitmap.getWidth()
                        * 0.5f, centerY - 100 * ScreenMetrics.heightScale);
                canvas.drawBitmap(lineBitmap, 0, 0, drawPaint);
                canvas.restore();
            }
            break;
        case 3:
        case 5:
        case 6:
            if (null == appsBitmap || appsBitmap.isRecycled()) {
                break;
            }
            canvas.save();
            canvas.translate(centerX - appsBitmap.getWidth() * 0.5f,
                    centerY - appsBitmap.getHeight() * 0.5f);
            canvas.drawBitmap(appsBitmap, 0, 0, drawPaint);
            canvas.restore();
            break;
        case 4:
            if (null == appsBitmap || appsBitmap.isRecycled()) {
                break;
            }
            if (null != appsBitmap && !appsBitmap.isRecycled()) {
                canvas.save();
                canvas.translate(centerX - appsBitmap.getWidth() * 0.5f,
                        centerY - appsBitmap.getHeight() * 0.5f);
                canvas.drawBitmap(appsBitmap, 0, 0, drawPaint);
                canvas.restore();
            }

            // Layout 4 draws the line like layout 1 but 90 design units above the centre, without
            // checking lineEnabled.
            if (null != lineBitmap) {
                canvas.save();
                canvas.translate(360 * ScreenMetrics.widthScale - lineBitmap.getWidth()
                        * 0.5f, centerY - 90 * ScreenMetrics.heightScale);
                canvas.drawBitmap(lineBitmap, 0, 0, drawPaint);
                canvas.restore();
            }
            break;
        default:
            break;
        }

        // The glow is drawn last so that it lies over the button. It is centred on the press point
        // and shown only while pressed.
        if (pressed && null != lightBitmap && !lightBitmap.isRecycled()) {
            canvas.save();
            canvas.translate(touchPoint.x - lightBitmap.getWidth() * 0.5f,
                    touchPoint.y - lightBitmap.getHeight() * 0.5f);
            canvas.drawBitmap(lightBitmap, 0, 0, drawPaint);
            canvas.restore();
        }
    }

    @Override
    public void reload() {
        // The style is read again on every reload, so a changed style moves the button and swaps
        // its assets on the next call.
        layoutType = ThemeSettings.getStyle(context);
        switch (layoutType) {
        case 1:
            centerX = 520 * ScreenMetrics.widthScale;
            centerY = 1150 * ScreenMetrics.heightScale;
            break;
        case 2:
            centerX = 550 * ScreenMetrics.widthScale;
            centerY = 1120 * ScreenMetrics.heightScale;
            break;
        case 3:
            centerX = 550 * ScreenMetrics.widthScale;
            centerY = 1140 * ScreenMetrics.heightScale;
            break;
        case 4:
            centerX = 550 * ScreenMetrics.widthScale;
            centerY = 1120 * ScreenMetrics.heightScale;
            break;

        case 5:
            centerX = 550 * ScreenMetrics.widthScale;
            centerY = 1140 * ScreenMetrics.heightScale;
            break;
        case 6:
            centerX = 550 * ScreenMetrics.widthScale;
            centerY = 1120 * ScreenMetrics.heightScale;
            break;
        }

        // All three layout groups load the same three bitmap names and build the same text paint.
        // A layout outside 1..6 loads nothing: earlier bitmaps stay in place, and on the first
        // call they stay null, so the button is neither drawn nor touchable.
        switch (layoutType) {
        case 1:
            appsBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap(
                    "apps_1");
            lineBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap(
                    "line_1");
            lightBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap(
                    "light_1");
            textPaint = new Paint();
            textPaint.setTypeface(LaunchUtils.getTypeface(context));
            textPaint.setColor(0xffffffff);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            // The text size follows ScreenMetrics.scale, e.g. 20 * 1.5 = 30 px.
            textPaint.setTextSize(20 * ScreenMetrics.scale);
            textPaint.setAntiAlias(true);
            break;

        case 2:
        case 4:
            appsBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap(
                    "apps_1");
            lineBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap(
                    "line_1");
            lightBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap(
                    "light_1");
            textPaint = new Paint();
            textPaint.setTypeface(LaunchUtils.getTypeface(context));
            textPaint.setColor(0xffffffff);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            textPaint.setTextSize(20 * ScreenMetrics.scale);
            textPaint.setAntiAlias(true);
            break;

        case 3:
        case 5:
        case 6:
            appsBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap(
                    "apps_1");
            lineBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap(
                    "line_1");
            lightBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap(
                    "light_1");
            textPaint = new Paint();
            textPaint.setTypeface(LaunchUtils.getTypeface(context));
            textPaint.setColor(0xffffffff);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            textPaint.setTextSize(20 * ScreenMetrics.scale);
            textPaint.setAntiAlias(true);
            break;
        }

    }

}
