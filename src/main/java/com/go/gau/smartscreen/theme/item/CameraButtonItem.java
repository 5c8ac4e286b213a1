/*
 * Draws a themed camera icon, opens a camera app when the icon is tapped and hands a held press to
 * ItemClickHandler. The constructor fixes the icon centre from the style, reload() loads the icon
 * and glow bitmaps, and draw() places them. onTouchEvent() tracks the pressed flag and touch point
 * for the glow. On ACTION_DOWN it also posts a LongPressTask to the host view with a 500 ms delay.
 * If that task runs, it sets longPressFired and calls onLongPress(), and the next release inside
 * the icon then skips the camera launch and the statistic.
 */
package com.go.gau.smartscreen.theme.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.go.gau.smartscreen.theme.LaunchUtils;
import com.go.gau.smartscreen.theme.item.bean.ThemeItemBean;
import com.go.gau.smartscreen.theme.statistics.StatisticsManager2;
import com.go.gau.smartscreen.theme.util.ItemClickHandler;
import com.go.gau.smartscreen.theme.util.ScreenMetrics;
import com.go.gau.smartscreen.theme.util.ThemeBitmapLoader;
import com.go.gau.smartscreen.theme.util.ThemeSettings;

public class CameraButtonItem extends ThemeItem {

    /**
     * Also serves as the hit box. While it is null or recycled, onTouchEvent does nothing and
     * returns the earlier handled value.
     */
    private Bitmap iconBitmap;

    private Paint textPaint;

    private Context context;
    private boolean pressed = false;

    private Bitmap lightBitmap;

    private PointF touchPoint = new PointF();
    boolean handled = false;

    private int layoutType;
    /**
     * Runs the delayed LongPressTask through postDelayed and removeCallbacks, and is passed on to
     * ItemClickHandler on a long press.
     */
    private View hostView;
    private ThemeItemBean itemInfo;
    private Paint drawPaint;
    /**
     * Package-private so that LongPressTask can set it. It is cleared only by a release inside the
     * icon.
     */
    boolean longPressFired = false;

    /**
     * A single task is reused for every press; each press only reschedules it with a new point.
     */
    private LongPressTask longPressTask = new LongPressTask(this);

    public CameraButtonItem(Context context, Handler handler, View hostView,
            ThemeItemBean itemInfo) {
        super(context);
        this.context = context;
        this.handler = handler;
        this.hostView = hostView;
        this.itemInfo = itemInfo;
        layoutType = ThemeSettings.getStyle(context);
        // The centre is set here only, not in reload(), so a later style change keeps this centre.
        // Layout 4 puts the centre at the origin (0 * scale = 0), and layout 5 or any unlisted
        // value assigns none.
        switch (layoutType) {
        case 1:
            centerX = 440 * ScreenMetrics.widthScale;
            centerY = 1010 * ScreenMetrics.heightScale;
            break;
        case 2:
            centerX = 290 * ScreenMetrics.widthScale;
            centerY = 920 * ScreenMetrics.heightScale;
            break;
        case 3:
            centerX = 430 * ScreenMetrics.widthScale;
            centerY = 1000 * ScreenMetrics.heightScale;
            break;
        case 4:
            centerX = 0 * ScreenMetrics.widthScale;
            centerY = 0 * ScreenMetrics.heightScale;
            break;

        case 6:
            centerX = 360 * ScreenMetrics.widthScale;
            centerY = 690 * ScreenMetrics.heightScale;
            break;
        }

        // reload() reads the style again itself, so it gets the same layoutType the switch above
        // used.
        reload();

        drawPaint = new Paint();
        drawPaint.setAntiAlias(true);

    }

    @Override
    public void recycle() {

        textPaint = null;
        drawPaint = null;
        if (null != lightBitmap && !lightBitmap.isRecycled()) {
            lightBitmap = null;
        }
        if (null != iconBitmap && !iconBitmap.isRecycled()) {
            iconBitmap = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (null != iconBitmap && !iconBitmap.isRecycled()) {
            // Every event but ACTION_MOVE first cancels any pending long press; a move cancels it
            // only once it leaves the icon. Only ACTION_DOWN posts a new one, so a release or
            // cancel inside 500 ms stops the hold.
            if (null != longPressTask && event.getAction() != MotionEvent.ACTION_MOVE) {
                this.hostView.removeCallbacks(longPressTask);
            }
            float eventX = event.getX();
            float eventY = event.getY();

            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // This is the same half-size bounds test used for the apps button. For example,
                // centerY 1500 and a 120 px tall icon accept y from 1440 to 1560.
                if (eventX > centerX + iconBitmap.getWidth() * 0.5f
                        || eventX < centerX - iconBitmap.getWidth() * 0.5f
                        || eventY > centerY + iconBitmap.getHeight() * 0.5f
                        || eventY < centerY - iconBitmap.getHeight() * 0.5f) {

                    handled = false;

                    break;
                } else {
                    // A long press is scheduled only when exactly one pointer is down.
                    if (event.getPointerCount() == 1) {
                        scheduleLongPress(event.getX(), event.getY());
                    }
                    pressed = true;
                    handled = true;
                    touchPoint.x = eventX;
                    touchPoint.y = eventY;
                    handler.sendEmptyMessage(0);
                    break;
                }
            // Leaving the icon only cancels the pending long press. pressed stays true, and the
            // glow remains until a release or cancel.
            case MotionEvent.ACTION_MOVE:
                if (eventX > centerX + iconBitmap.getWidth() * 0.5f
                        || eventX < centerX - iconBitmap.getWidth() * 0.5f
                        || eventY > centerY + iconBitmap.getHeight() * 0.5f
                        || eventY < centerY - iconBitmap.getHeight() * 0.5f) {
                    this.hostView.removeCallbacks(longPressTask);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                handled = true;
                handler.sendEmptyMessage(0);
                break;
            case MotionEvent.ACTION_UP:
                if (eventX > centerX + iconBitmap.getWidth() * 0.5f
                        || eventX < centerX - iconBitmap.getWidth() * 0.5f
                        || eventY > centerY + iconBitmap.getHeight() * 0.5f
                        || eventY < centerY - iconBitmap.getHeight() * 0.5f) {

                    // A release outside clears the press but leaves longPressFired as it is.
                    handled = false;

                    pressed = false;
                    handler.sendEmptyMessage(0);
                    break;
                } else {
                    // a fired long press consumes the release instead of opening the camera
                    if (longPressFired) {
                        longPressFired = false;
                    } else {
                        // Order of a plain tap: launch the camera, record the statistic, then send
                        // message 2.
                        openCamera(null);
                        trackCameraClick();
                        handler.sendEmptyMessage(2);

                    }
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

    /**
     * Records the point, then posts the task. It runs after 500 ms on the host view's thread
     * unless onTouchEvent removes it first.
     */
    private void scheduleLongPress(float x, float y) {
        this.longPressTask.setPressPoint(x, y);
        this.hostView.postDelayed(longPressTask, 500);
    }

    /**
     * Receives the press point, cut to ints by LongPressTask. It sends messages 2 then 0, as a tap
     * does, but leaves pressed set, so the glow stays until the finger lifts.
     */
    void onLongPress(int longPressX, int longPressY) {
        ItemClickHandler.handleItemClick(this.context, this.hostView, this.itemInfo, longPressX, longPressY);

        handler.sendEmptyMessage(2);
        handler.sendEmptyMessage(0);
    }

    /**
     * Sends one statistic per camera tap. Each layout from 1 to 6 passes its own code as the
     * fourth argument, and any other layout sends nothing.
     */
    private void trackCameraClick() {
        switch (layoutType) {
        case 1:
            StatisticsManager2.getInstance(context).sendStat(
                    "\u76f8\u673a", "ss_app",
                    "", "3",
                    "cam", "");
            break;
        case 2:
            StatisticsManager2.getInstance(context).sendStat(
                    "\u76f8\u673a", "ss_app",
                    "", "4",
                    "cam", "");
            break;
        case 3:
            StatisticsManager2.getInstance(context).sendStat(
                    "\u76f8\u673a", "ss_app",
                    "", "6",
                    "cam", "");
            break;
        case 4:
            StatisticsManager2.getInstance(context).sendStat(
                    "\u76f8\u673a", "ss_app",
                    "", "1",
                    "cam", "");
            break;
        case 5:
            StatisticsManager2.getInstance(context).sendStat(
                    "\u76f8\u673a", "ss_app",
                    "", "5",
                    "cam", "");
            break;
        case 6:
            StatisticsManager2.getInstance(context).sendStat(
                    "\u76f8\u673a", "ss_app",
                    "", "2",
                    "cam", "");
            break;
        }
    }

    /**
     * Checks the listed camera packages in order and launches the first installed one through
     * LaunchUtils. If none is installed, or any exception occurs along the way, it starts
     * CameraActionActivity instead.
     */
    private void openCamera(Intent intent) {
        try {

            if (LaunchUtils.isPackageInstalled(context,
                    "com.android.camera")) {
                LaunchUtils.launchComponentOrCamera(context,
                        "com.android.camera",
                        "com.android.camera.CameraEntry");
            } else if (LaunchUtils.isPackageInstalled(context,
                    "com.google.android.camera")) {
                LaunchUtils.launchComponentOrCamera(context,
                        "com.google.android.camera",
                        "com.android.camera.Camera");
            } else if (LaunchUtils.isPackageInstalled(context,
                    "com.sec.android.app.camera")) {
                LaunchUtils.launchComponentOrCamera(context,
                        "com.sec.android.app.camera",
                        "com.sec.android.app.camera.Camera");
            } else if (LaunchUtils.isPackageInstalled(context,
                    "com.google.android.GoogleCamera")) {
                LaunchUtils.launchComponentOrCamera(context,
                        "com.google.android.GoogleCamera",
                        "com.android.camera.CameraLauncher");
            } else {
                Intent cameraIntent = new Intent();
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when context is not an
                // Activity.
                cameraIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                cameraIntent.setClass(context, CameraActionActivity.class);
                if (null != context) {
                    context.startActivity(cameraIntent);
                }
            }

        } catch (Exception e) {
            // This is the same fallback used when no known camera package is installed.
            Intent cameraIntent = new Intent();
            cameraIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            cameraIntent.setClass(context, CameraActionActivity.class);
            if (null != context) {
                context.startActivity(cameraIntent);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        drawItem(canvas);
    }

    /**
     * The icon is drawn first, and the glow goes on top of it at the touch point while pressed.
     */
    private void drawItem(Canvas canvas) {
        if (null != iconBitmap && !iconBitmap.isRecycled()) {
            canvas.save();
            canvas.translate(centerX - iconBitmap.getWidth() * 0.5f, centerY
                    - iconBitmap.getHeight() * 0.5f);
            canvas.drawBitmap(iconBitmap, 0, 0, drawPaint);
            canvas.restore();
        }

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
        // This refreshes the style used to pick the icon and the statistic code. It does not
        // recompute the centre.
        layoutType = ThemeSettings.getStyle(context);

        // The glow bitmap is loaded for every layout.
        lightBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap(
                "light_1");

        // Layout 6 uses "camera_2", and every other value, including 4, 5 and unknown ones, loads
        // "camera_1". The text colour is black only in layout 2.
        switch (layoutType) {
        case 1:
            iconBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap(
                    "camera_1");
            textPaint = new Paint();
            textPaint.setTypeface(LaunchUtils.getTypeface(context));
            textPaint.setColor(0xffffffff);
            // The text size follows ScreenMetrics.scale, e.g. 40 * 1.5 = 60 px.
            textPaint.setTextSize(40 * ScreenMetrics.scale);
            textPaint.setAntiAlias(true);
            break;
        case 2:
            iconBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap(
                    "camera_1");
            textPaint = new Paint();
            textPaint.setTypeface(LaunchUtils.getTypeface(context));
            textPaint.setColor(0xff000000);
            textPaint.setTextSize(40 * ScreenMetrics.scale);
            textPaint.setAntiAlias(true);
            break;
        case 3:
            iconBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap(
                    "camera_1");
            textPaint = new Paint();
            textPaint.setTypeface(LaunchUtils.getTypeface(context));
            textPaint.setColor(0xffffffff);
            textPaint.setTextSize(40 * ScreenMetrics.scale);
            textPaint.setAntiAlias(true);
            break;
        case 6:
            iconBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap(
                    "camera_2");
            textPaint = new Paint();
            textPaint.setTypeface(LaunchUtils.getTypeface(context));
            textPaint.setColor(0xffffffff);
            textPaint.setTextSize(40 * ScreenMetrics.scale);
            textPaint.setAntiAlias(true);
            break;
        default:
            iconBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap(
                    "camera_1");
            textPaint = new Paint();
            textPaint.setTypeface(LaunchUtils.getTypeface(context));
            textPaint.setColor(0xffffffff);
            textPaint.setTextSize(40 * ScreenMetrics.scale);
            textPaint.setAntiAlias(true);
            break;
        }

    }

}
