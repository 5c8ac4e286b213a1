/*
 * Draws a sleep-time badge centred on (centerX, centerY) with a line of text under it. The text
 * asks for a sleep time, says it is time for bed, or gives the minutes left. On ACTION_DOWN the
 * badge is split into a narrow right-hand strip, which calls the SleepTipCallback, and the rest.
 * The rest opens the sleep time settings when none is stored. Otherwise it saves the mode,
 * switches the theme style to 5 and sends a broadcast. reload picks the badge from bedTime, and
 * only style 2 gets a badge and text.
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
import android.text.TextUtils;
import android.view.MotionEvent;

import com.go.gau.smartscreen.theme.LaunchUtils;
import com.go.gau.smartscreen.theme.ModeSettingActivity;
import com.go.gau.smartscreen.theme.SleepTipCallback;
import com.go.gau.smartscreen.theme.SleepTipManager;
import com.go.gau.smartscreen.theme.util.PreferenceHelper;
import com.go.gau.smartscreen.theme.util.ScreenMetrics;
import com.go.gau.smartscreen.theme.util.ThemeBitmapLoader;
import com.go.gau.smartscreen.theme.util.ThemeSettings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SleepTimeItem extends ThemeItem {

    private Context context;
    private Bitmap lightBitmap;
    private Bitmap sleepBitmap;
    private Paint bitmapPaint;
    private Paint textPaint;
    private boolean lightShown = false;
    private PointF touchPoint = new PointF();
    private int themeType;
    boolean handled = false;
    /**
     * Width of the right-hand strip that hitsSleepButton claims: 30dp, so 60 px at density 2.
     */
    float hitOffset = 30 * ScreenMetrics.density;
    SleepTipCallback callback;

    /**
     * Picks the "time_to_sleep2" badge and always shows the bed-time message instead of a
     * countdown.
     */
    boolean bedTime;

    public SleepTimeItem(Context context, Handler handler, SleepTipCallback callback, boolean bedTime) {
        super(context);

        this.context = context;
        this.handler = handler;
        this.callback = callback;
        this.bedTime = bedTime;

        // Style 2 places the badge at 360*widthScale, 920*heightScale; other styles keep
        // ThemeItem's centre.
        themeType = ThemeSettings.getStyle(context);
        switch (themeType) {
            case 2:
                this.centerX = 360 * ScreenMetrics.widthScale;
                this.centerY = 920 * ScreenMetrics.heightScale;
                break;
        }

        // reload creates textPaint for type 2 only; without it the badge draws no text.
        reload();

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
    }

    @Override
    public void recycle() {
        // A new SleepTipManager is built just to call stop.
        new SleepTipManager(context).stop();
        // Until reload runs again, draw shows neither the badge nor its text.
        textPaint = null;
        bitmapPaint = null;

        if (sleepBitmap != null && !sleepBitmap.isRecycled()) {
            sleepBitmap = null;
        }
        if (lightBitmap != null && !lightBitmap.isRecycled()) {
            lightBitmap = null;
        }

    }

    /**
     * Both hit tests read sleepBitmap's size, so touches are ignored while it is missing. The
     * strip is tested before the rest of the badge.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        if (sleepBitmap == null || sleepBitmap.isRecycled()) {
            return handled;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                if (hitsSleepButton(x, y)) {
                    handled = false;
                    callback.onSleepTip();

                } else if (hitsWakeButton(x, y)) {
                    if (TextUtils.isEmpty(PreferenceHelper.getString(context, "sleep_time_name"))) {
                        // No sleep time configured yet: open the settings at the sleep time section
                        Intent intent = new Intent(context, ModeSettingActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("scroll_to_sleep_time", true);
                        context.startActivity(intent);
                        callback.onSleepTip();

                    } else {
                        // The mode, type and style are all written before sendBroadcast, so they
                        // are already stored when the broadcast goes out.
                        PreferenceHelper.putString(
                                context,
                                "selected_mode",
                                ThemeSettings.getSelectedMode(context));
                        PreferenceHelper.putInt(context, "selected_type", 2);

                        handled = false;
                        Intent intent = new Intent();
                        intent.setAction("com.sytadex.go.launcherex.theme.supervenus.change_backgroud");

                        ThemeSettings.setStyle(context, 5);
                        context.sendBroadcast(intent);
                    }
                }

                break;
        }
        return handled;
    }

    /**
     * With centerX 360, width 300 and hitOffset 60, x must lie strictly between 450 and 510. The
     * bounds are strict, so x = 450 falls in neither zone.
     */
    private boolean hitsSleepButton(float x, float y) {
        return x > centerX + sleepBitmap.getWidth() * 0.5f - hitOffset
                && x < centerX + sleepBitmap.getWidth() * 0.5f
                && y > centerY - sleepBitmap.getHeight() * 0.5f
                && y < centerY + sleepBitmap.getHeight() * 0.5f;
    }

    /**
     * With the same numbers as hitsSleepButton, x must lie strictly between 210 and 450, the badge
     * less the right strip.
     */
    private boolean hitsWakeButton(float x, float y) {
        return x > centerX - sleepBitmap.getWidth() * 0.5f
                && x < centerX + sleepBitmap.getWidth() * 0.5f - hitOffset
                && y > centerY - sleepBitmap.getHeight() * 0.5f
                && y < centerY + sleepBitmap.getHeight() * 0.5f;
    }

    @Override
    public void draw(Canvas canvas) {
        drawBitmaps(canvas);
    }

    /**
     * Paints in order badge, touch light, then text, so the text sits on top. The text is skipped
     * when reload never created textPaint.
     */
    private void drawBitmaps(Canvas canvas) {

        if (sleepBitmap != null && !sleepBitmap.isRecycled()) {
            canvas.save();
            canvas.translate(
                    centerX - sleepBitmap.getWidth() * 0.5f,
                    centerY - sleepBitmap.getHeight() * 0.5f);
            canvas.drawBitmap(sleepBitmap, 0, 0, bitmapPaint);
            canvas.restore();
        }

        if (lightShown && lightBitmap != null) {
            canvas.save();
            canvas.translate(
                    touchPoint.x - lightBitmap.getWidth() * 0.5f,
                    touchPoint.y - lightBitmap.getHeight() * 0.5f);
            canvas.drawBitmap(lightBitmap, 0, 0, bitmapPaint);
            canvas.restore();
        }

        if (textPaint != null) {
            drawSleepText(canvas);
        }

    }

    /**
     * Today's date is joined with the stored "HH:mm" time. The current time goes through a format
     * and parse round trip to drop seconds, so the difference is whole minutes. For example, at
     * 21:10 with sleep at 23:00 this gives 110, "110 mins to sleep ". With sleep at 08:00 it is
     * negative, so the bed message shows. A ParseException leaves the text "".
     */
    private void drawSleepText(Canvas canvas) {
        String str = "";
        if (TextUtils.isEmpty(PreferenceHelper.getString(context, "sleep_time_name"))) {
            str = "Set sleep time.";
        } else {
            if (bedTime) {
                str = "  Time for bed now.   ";
            } else {
                try {
                    String time = PreferenceHelper.getString(context, "sleep_time_name");
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date sleepDate = format.parse(dateFormat.format(new Date()) + " " + time);

                    Date now = format.parse(format.format(new Date()));
                    long diffTime = sleepDate.getTime() - now.getTime();

                    // minutes left until today's sleep time
                    long leftTime = diffTime / 60000;

                    if (leftTime < 0 || leftTime > 12 * 60) {
                        str = "  Time for bed now.   ";
                    } else {
                        str = leftTime + " mins to sleep ";
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        canvas.save();
        // Centres the text on centerX, shifts it 5dp left and sets its baseline 5dp below centerY.
        canvas.drawText(str, centerX - textPaint.measureText(str) * 0.5f - 5 * ScreenMetrics.density, centerY + 5
                * ScreenMetrics.density, textPaint);
        canvas.restore();
    }

    @Override
    public void reload() {
        // The style is read again on each reload. A style other than 2 loads only the light bitmap
        // and leaves sleepBitmap and textPaint as they were, null after construction or recycle.
        themeType = ThemeSettings.getStyle(context);
        lightBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("light_1");
        switch (themeType) {
            case 2: {
                if (bedTime) {
                    sleepBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("time_to_sleep2");
                } else {
                    sleepBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("time_to_sleep");
                }

                textPaint = new Paint();
                textPaint.setTypeface(LaunchUtils.getTypeface(context));
                textPaint.setColor(Color.WHITE);
                textPaint.setTextSize(40 * ScreenMetrics.scale);
                textPaint.setAntiAlias(true);
            }
                break;
        }

    }



}
