/*
 * A clock item for a themed screen that draws the time, a weekday and month line, and for style 2
 * the next system alarm, in one of the layouts numbered 1, 2, 3, 4 and 6 from ThemeSettings. The
 * constructor sets the anchor for the stored style, builds paints and bitmaps through reload,
 * registers a time broadcast receiver bound to this item, fills the time strings, measures the hot
 * spot and recomputes the day-part scene. drawContent re-reads the style on every frame and lays
 * out the strings that updateTime last produced. onTouchEvent turns a press inside the style's hot
 * spot into a glow and a 500 ms long press, and a release into an app launch plus a statistics
 * event. Separate entry points pick a scene from the stored work hours and broadcast a background
 * change, or scan calendar events for a running meeting.
 */
package com.go.gau.smartscreen.theme.item;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.MotionEvent;
import android.view.View;

import com.go.gau.smartscreen.theme.LaunchUtils;
import com.go.gau.smartscreen.theme.item.bean.ThemeItemBean;
import com.go.gau.smartscreen.theme.statistics.StatisticsManager2;
import com.go.gau.smartscreen.theme.util.ItemClickHandler;
import com.go.gau.smartscreen.theme.util.PreferenceHelper;
import com.go.gau.smartscreen.theme.util.ScreenMetrics;
import com.go.gau.smartscreen.theme.util.ThemeBitmapLoader;
import com.go.gau.smartscreen.theme.util.ThemeSettings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmartClockItem extends ThemeItem {

    /**
     * Last computed scene number, starting at 1. timeSlot(...) takes it as the fallback, so an
     * instant that matches no range keeps the previous scene.
     */
    private int timeSlot = 1;
    /**
     * Registers one receiver for time set, minute tick, time zone and date changes. The null check
     * prevents a second registration while one is live. The minute tick is only delivered to
     * receivers registered in code, so this cannot move to the manifest.
     */
    private void registerTimeReceiver() {
        if (timeTickReceiver == null) {
            timeTickReceiver = new TimeChangeReceiver(this);

            IntentFilter filter = new IntentFilter();
            // Time has changed
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            // Time tick
            filter.addAction(Intent.ACTION_TIME_TICK);
            // Time zone has changed
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            // date has changed
            filter.addAction(Intent.ACTION_DATE_CHANGED);
            context.registerReceiver(timeTickReceiver, filter);
        }
    }

    /**
     * Clears the field after unregistering, so the next registerTimeReceiver call can register
     * again and a repeated call here does nothing. The constructor calls this before registering,
     * which on a new instance is a no-op.
     */
    private void unregisterTimeReceiver() {
        if (timeTickReceiver != null) {
            context.unregisterReceiver(timeTickReceiver);
            timeTickReceiver = null;
        }
    }

    private Paint defaultPaint = new Paint();
    /**
     * Non-null exactly while a registration made by registerTimeReceiver is active.
     */
    private TimeChangeReceiver timeTickReceiver;

    private Paint timePaint;
    private Paint datePaint;
    /**
     * Layout number. Only 1, 2, 3, 4 and 6 have drawing, measuring and hit-test cases; any other
     * value draws nothing and leaves the size at its inherited value.
     */
    private int styleId;

    // Picks the background for the current part of the day and broadcasts a change when needed.
    final void updateTimeSlot() {
        // One Time object is created lazily and reused on later calls, and setToNow refreshes it
        // each time.
        if (time == null) {
            time = new Time();
        }
        time.setToNow();
        // Passes the current weekday and the last slot as fallback. Example with default hours on
        // a Wednesday at 12:00: the slot becomes 1.
        timeSlot = timeSlot(context, time.weekDay, timeSlot);
        int oldStyle = ThemeSettings.getStyle(context);
        int mode = ThemeSettings.getMode(context);
        Intent intent;

        if (mode != lastMode) {
            lastMode = mode;
        }
        // Only mode 0 follows the clock. When the new slot differs from the stored style, the slot
        // is written as the style (slots 1 to 4 double as style ids) and the mode is reset to 0
        // before the broadcast, so receivers that read ThemeSettings see the new value. Other
        // modes leave the stored style alone.
        intent = new Intent();
        switch (mode) {
            case 0:
                if (timeSlot != oldStyle) {
                    intent.setAction("com.sytadex.go.launcherex.theme.supervenus.change_backgroud");
                    ThemeSettings.setStyle(context, timeSlot);
                    ThemeSettings.setMode(context, 0);
                    context.sendBroadcast(intent);
                }
                break;
            default:
                break;
        }
    }

    // The scene of the hour on weekDay (Time.weekDay), from the stored work times; timeSlot when
    // the hour gives none. The mode picker's auto entry uses it too.
    static int timeSlot(Context context, int weekDay, int timeSlot) {
        SimpleDateFormat sdf;
        // Work hours are stored as "HH:mm" strings. A missing or empty value falls back to 09:00
        // and 18:00.
        String startT = PreferenceHelper.getString(context, "work_start_time_name");
        String endT = PreferenceHelper.getString(context, "work_end_time_name");
        if (TextUtils.isEmpty(startT)) {
            startT = "09:00";
        }
        if (TextUtils.isEmpty(endT)) {
            endT = "18:00";
        }
        try {
            // Formatting now as HH:mm and parsing it back puts every Date on the same default
            // date, so the comparisons below compare clock times only.
            sdf = new SimpleDateFormat("HH:mm");
            String timeStr = sdf.format(new Date());
            Date curDate = sdf.parse(timeStr);
            Date workStart = sdf.parse(startT);
            Date workEnd = sdf.parse(endT);
            Date dayStart = sdf.parse("00:00");
            Date nightEnd = sdf.parse("06:00");
            // The default SimpleDateFormat is lenient, so "24:00" rolls over to midnight of the
            // following day and is later than any other parsed time.
            Date dayEnd = sdf.parse("24:00");
            // Checks run in order and a later match overrides an earlier one. Night (00:00 to
            // 06:00, or after work end) wins over work hours if they overlap, and the weekend
            // block overrides both except at night. With defaults on a weekday: 07:30 gives 4,
            // 09:00 through 18:00 inclusive gives 1, 21:00 gives 2 and 03:00 gives 2. Exactly
            // 00:00 or 06:00 on a weekday matches nothing and keeps the fallback.
            if (curDate.after(nightEnd) && curDate.before(workStart)) {
                timeSlot = 4;
            }
            if ((curDate.after(workStart) && curDate.before(workEnd))
                    || curDate.equals(workStart) || curDate.equals(workEnd)) {
                timeSlot = 1;
            }
            if ((curDate.after(dayStart) && curDate.before(nightEnd))
                    || (curDate.after(workEnd) && curDate.before(dayEnd))) {
                timeSlot = 2;
            }
            // Saturday 12:00 gives 3, and Saturday 21:00 gives 2 again. On a weekend 00:00 and
            // 06:00 give 3, because the night test is strict.
            if (weekDay == Time.SUNDAY || weekDay == Time.SATURDAY){
                timeSlot = 3;
                if((curDate.after(dayStart) && curDate.before(nightEnd))
                        || (curDate.after(workEnd) && curDate.before(dayEnd))) {
                    timeSlot = 2;
                }
            }

        } catch (ParseException err) {
            // All parsing happens before any assignment, so a stored value that is not HH:mm
            // returns the fallback slot unchanged.
            err.printStackTrace();
        }
        return timeSlot;
    }

    private int lastMode = 0;
    private Bitmap timeDivideBitmap;
    private Paint titlePaint;
    private Paint bitmapPaint;
    private PressRunnable longPressTask;
    private boolean touching = false;
    private Bitmap lightBitmap;
    private PointF touchPoint = new PointF();
    private Bitmap lineBitmap;
    /**
     * Set by an ACTION_DOWN inside the hot spot and cleared by one outside it. It is also what
     * onTouchEvent returns as "handled".
     */
    boolean selected = false;
    /**
     * When true, the next ACTION_UP on a selection only clears this flag and skips the launch and
     * the statistic.
     */
    boolean ignoreRelease = false;
    private Context context;
    private View view;
    /**
     * Weekday prefix such as "WED," followed by two spaces, drawn directly before monthDayText,
     * for example "MARCH  05".
     */
    String dateText;
    private int dayOfMonth;
    private int month;
    private int year;
    private Paint alarmPaint;
    private Bitmap alarmBitmap;
    /**
     * Never null once getNextAlarmText has run. It is empty when no alarm is set, and the style 2
     * hit test and drawing depend on that.
     */
    protected String nextAlarm;
    private String monthDayText;
    private ThemeItemBean itemBean;

    public SmartClockItem(Context context, Handler handler, View view, ThemeItemBean itemBean) {
        super(context);
        this.context = context;
        this.handler = handler;
        this.view = view;
        this.itemBean = itemBean;
        longPressTask = new PressRunnable(this);
        // The anchor is the top-left of the time text, in design pixels multiplied by the screen
        // scale factors. For example, style 3 with widthScale 1.5 gives centerX 360. Only the
        // constructor sets it, so a later style change keeps this anchor.
        styleId = ThemeSettings.getStyle(this.context);
        switch (styleId) {
            case 1:
                centerX = ScreenMetrics.widthScale * 360;
                centerY = ScreenMetrics.heightScale * 70;
                break;
            case 2:
                centerX = ScreenMetrics.widthScale * 100;
                centerY = ScreenMetrics.heightScale * 70;
                break;
            case 3:
                centerX = ScreenMetrics.widthScale * 240;
                centerY = ScreenMetrics.heightScale * 320;
                break;
            case 4:
                centerX = ScreenMetrics.widthScale * 450;
                centerY = ScreenMetrics.heightScale * 460;
                break;
            case 6:
                centerX = ScreenMetrics.widthScale * 300;
                centerY = ScreenMetrics.heightScale * 80;
                break;
            default:
                break;
        }
        // reload must come before measureTexts, which uses timePaint and datePaint. For a style
        // with no case those paints stay null and measureTexts skips them.
        reload();
        unregisterTimeReceiver();
        registerTimeReceiver();
        updateTime(null);
        measureTexts();
        // This may store a new style and broadcast. styleId here keeps the value read above until
        // drawContent or reload reads it again.
        updateTimeSlot();
        nextAlarm = getNextAlarmText(context);
    }

    /**
     * Requires the paints from reload and timeText/amPm from updateTime, which is why the
     * constructor calls those first. Styles without a case leave width/height unchanged.
     */
    private void measureTexts() {
        float h;
        switch (styleId) {
            case 1:
                // Style 1 measures the time with its AM/PM suffix, and the height adds the date
                // line below. Heights are digit heights from getTextHeight.
                width = timePaint.measureText(timeText + " " + amPm);
                h = getTextHeight(timePaint);
                height = h + getTextHeight(datePaint) ;
                break;
            case 2:
                width = timePaint.measureText(timeText);
                height = getTextHeight(timePaint);
                break;
            case 3:
            case 4:
                width = timePaint.measureText(timeText + " " + amPm);
                h = getTextHeight(timePaint);
                height = h;
                break;
            case 6:
                width = timePaint.measureText(timeText);
                h = getTextHeight(timePaint);
                height = h;
                break;
            default:
                break;
        }

    }

    /**
     * References are dropped without calling Bitmap.recycle(). The receiver is unregistered and its
     * field cleared, so a second recycle does nothing more.
     */
    @Override
    public void recycle() {
        titlePaint = null;

        bitmapPaint = null;
        if (timeDivideBitmap != null && !timeDivideBitmap.isRecycled()) {
            timeDivideBitmap = null;
        }
        if (lineBitmap != null && !lineBitmap.isRecycled()) {
            lineBitmap = null;
        }
        if (lightBitmap != null && !lightBitmap.isRecycled()) {
            lightBitmap = null;
        }
        // The receiver must be unregistered here, otherwise the context keeps this item alive
        // through it and tick deliveries continue.
        unregisterTimeReceiver();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        // Without an alarm bitmap no touch is processed, and the previous selection state is
        // returned as the result.
        boolean handled = selected;
        if (alarmBitmap != null && !alarmBitmap.isRecycled()) {
            // Every event except a move inside the style's hot spot first removes the pending long
            // press, so a finger that leaves the clock or lifts within 500 ms cancels it. Without
            // a loaded alarm bitmap, no event is handled and the current selected value is returned.
            if (longPressTask != null && !(ev.getAction() == MotionEvent.ACTION_MOVE && hitTest(x, y))) {
                // The same runnable instance is reused, so removing it here cancels whatever press
                // is pending. Because ACTION_DOWN also passes through this removal, at most one
                // long press is queued at a time.
                view.removeCallbacks(longPressTask);
            }
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    switch (styleId)
                    {
                        case 1:
                            if (hitTestStyle1(x, y)) {
                                // A long press is only scheduled for single-finger downs.
                                // Multi-touch downs still select the item and show the glow.
                                if (ev.getPointerCount() == 1) {
                                    scheduleLongPress(ev.getX(), ev.getY());
                                }
                                touching = true;
                                selected = true;
                                touchPoint.x = x;
                                touchPoint.y = y;
                                handler.sendEmptyMessage(0);
                            }else{
                                // A down outside the hot spot deselects, so the matching ACTION_UP
                                // takes the else branch and launches nothing.
                                selected=false;
                            }
                            break;
                        case 2:
                            if (hitTestStyle2(x, y)) {
                                if (ev.getPointerCount() == 1) {
                                    scheduleLongPress(ev.getX(), ev.getY());
                                }
                                touching = true;
                                selected = true;
                                touchPoint.x = x;
                                touchPoint.y = y;
                                handler.sendEmptyMessage(0);
                            }else{
                                selected=false;
                            }
                            break;
                        case 3:
                            if (hitTestStyle3(x, y)) {
                                if (ev.getPointerCount() == 1) {
                                    scheduleLongPress(ev.getX(), ev.getY());
                                }
                                touching = true;
                                selected = true;
                                touchPoint.x = x;
                                touchPoint.y = y;
                                handler.sendEmptyMessage(0);
                            }else{
                                selected=false;
                            }
                            break;
                        case 4:
                            if (hitTestStyle4(x, y)) {
                                if (ev.getPointerCount() == 1) {
                                    scheduleLongPress(ev.getX(), ev.getY());
                                }
                                touching = true;
                                selected = true;
                                touchPoint.x = x;
                                touchPoint.y = y;
                                handler.sendEmptyMessage(0);
                            }else{
                                selected=false;
                            }
                            break;
                        case 6:
                            if (hitTestStyle6(x, y)) {
                                if (ev.getPointerCount() == 1) {
                                    scheduleLongPress(ev.getX(), ev.getY());
                                }
                                touching = true;
                                selected = true;
                                touchPoint.x = x;
                                touchPoint.y = y;
                                handler.sendEmptyMessage(0);
                            }else{
                                selected=false;
                            }
                            break;
                    }

                    break;
                case MotionEvent.ACTION_CANCEL:
                    // Cancel keeps the selection but stops the glow. Any pending long press was
                    // already removed above.
                    selected = true;
                    touching = false;
                    handler.sendEmptyMessage(0);
                    break;
                case MotionEvent.ACTION_UP:
                    // A release after a down inside the hot spot launches and reports, unless
                    // ignoreRelease consumes it. Either way the press was removed above, so a tap
                    // shorter than 500 ms never triggers onLongPress.
                    if (selected) {
                        if (ignoreRelease) {
                            ignoreRelease = false;
                        } else {
                            openClockApp();
                            reportTimeStat();
                        }
                        // Selection stays true after the release, so this event still counts as
                        // handled.
                        selected = true;
                        touching = false;
                    } else {
                        // After a release outside a selection, message 0 is sent so the handler
                        // runs for the unselected state.
                        selected = false;
                        touching = false;
                        handler.sendEmptyMessage(0);
                    }
                    break;
                default:
                    break;
            }
            handled = selected;
        }
        return handled;
    }

    /**
     * The hot spot of the current style, as ACTION_DOWN tests it.
     */
    private boolean hitTest(float x, float y) {
        switch (styleId) {
            case 1: return hitTestStyle1(x, y);
            case 2: return hitTestStyle2(x, y);
            case 3: return hitTestStyle3(x, y);
            case 4: return hitTestStyle4(x, y);
            case 6: return hitTestStyle6(x, y);
            default: return false;
        }
    }

    /**
     * The long press fires after 500 ms unless a later touch event removes it first.
     */
    private void scheduleLongPress(float x, float y) {
        // The coordinates go into the shared runnable before it is posted, so the callback uses
        // this press's position.
        longPressTask.setPosition(x, y);
        view.postDelayed(longPressTask, 500);
    }

    void onLongPress(int x, int y) {
        // Passes the press position and this item's bean to ItemClickHandler, then sends message 2
        // and then message 0, in that order.
        ItemClickHandler.handleItemClick(context, view, itemBean, x, y);
        handler.sendEmptyMessage(2);
        handler.sendEmptyMessage(0);
    }

    private void reportTimeStat() {
        // Each layout reports a fixed label that is not the style number: 1 reports "3", 2 reports
        // "4", 3 reports "6", 4 reports "1", 5 reports "5" and 6 reports "2". Keep this table in
        // step if styles are renumbered.
        switch (styleId)
        {
            case 1:
                StatisticsManager2.getInstance(context).sendStat("\u65f6\u95f4", "ss_app","", "3","time","");
                break;
            case 2:
                StatisticsManager2.getInstance(context).sendStat("\u65f6\u95f4", "ss_app","", "4","time","");
                break;
            case 3:
                StatisticsManager2.getInstance(context).sendStat("\u65f6\u95f4", "ss_app","", "6","time","");
                break;
            case 4:
                StatisticsManager2.getInstance(context).sendStat("\u65f6\u95f4", "ss_app","", "1","time","");
                break;
            case 5:
                StatisticsManager2.getInstance(context).sendStat("\u65f6\u95f4", "ss_app","", "5","time","");
                break;
            case 6:
                StatisticsManager2.getInstance(context).sendStat("\u65f6\u95f4", "ss_app","", "2","time","");
                break;
            default:
                break;
        }


    }

    /**
     * All hit tests are inclusive: writing !(x < a) keeps points exactly on an edge inside.
     * centerX/centerY give the top-left corner, and width/height from measureTexts give the size.
     */
    private boolean hitTestStyle4(float x, float y) {
        // Example with scale 1, style 4, width 200 and height 40: the hot spot is x 450 to 650 and
        // y 460 to 500, edges included.
        return !(x < centerX) && !(x > (centerX + width)) &&
                !(y < centerY) && !(y > (centerY + height));
    }   private boolean hitTestStyle2(float x, float y) {
        // The text box test is the same as style 4's. The alarm band is combined with it by OR.
        boolean inHotSpot = !(x < centerX) && !(x > (centerX + width)) &&
                !(y < centerY) && !(y > (centerY + height));
        // Style 2 also accepts taps on the alarm line drawn at (330, 800) in scaled units, while one
        // is drawn. Its width is the alarm text plus the icon. This needs nextAlarm non-null, which
        // getNextAlarmText guarantees.
        boolean inAlarmLine = !nextAlarm.equals("") && !(x < ScreenMetrics.widthScale * 330) && !(x > (ScreenMetrics.widthScale * 330 + alarmPaint.measureText(nextAlarm) + alarmBitmap.getWidth())) &&
                !(y < ScreenMetrics.heightScale * 800) && !(y > (ScreenMetrics.heightScale * 800 + getTextHeight(alarmPaint)));
        return inHotSpot||inAlarmLine;
    }

    private boolean hitTestStyle3(float x, float y) {
        // The band reaches 50 density-scaled pixels above the anchor, because style 3 draws its
        // date line above centerY.
        return !(x < centerX) && !(x > (centerX + width)) &&
                !(y < centerY - 50 * ScreenMetrics.density) && !(y > (centerY  + height));
    }

    private boolean hitTestStyle1(float x, float y) {
        // The band reaches 40 density-scaled pixels below the measured height, so taps on the
        // lower edge of the date line still count.
        return !(x < centerX) && !(x > (centerX + width) )
                && !(y < centerY ) && !(y > (centerY  + height  + 40 * ScreenMetrics.density));
    }

    private boolean hitTestStyle6(float x, float y) {
        // The band reaches 20 density-scaled pixels below, because drawContent shifts the style 6
        // time down by 20 scaled pixels from the anchor.
        return !(x < centerX) && !(x > (centerX + width)) &&
                !(y < centerY ) && !(y > (centerY + height + 20 * ScreenMetrics.density));
    }

    private void openClockApp() {
        // Launching is left to LaunchUtils, and message 2 is sent afterwards.
        LaunchUtils.launchFirstAvailableApp(context);
        handler.sendEmptyMessage(2);
    }


    @Override
    public void draw(Canvas canvas) {
        drawContent(canvas);
    }

    @Override
    public void resume() {
        // The alarm text is otherwise read only at construction, so resuming picks up an alarm set
        // or cleared in the meantime.
        nextAlarm = getNextAlarmText(context);
    }

    private void drawContent(Canvas canvas) {

        // Re-reading the style on each frame lets a style written by updateTimeSlot take effect
        // immediately. Paints and bitmaps stay as built by the last reload.
        styleId = ThemeSettings.getStyle(context);
        switch (styleId)
        {
            case 1:
                // Two spaces separate the time from AM/PM here, and the date row is centred under
                // this whole string.
                String topText = timeText + "  " + amPm;
                canvas.save();
                // Text is drawn with its baseline at the digit height, so the top of the digits
                // sits near the translated origin, 20 scaled pixels below the anchor.
                canvas.translate(this.centerX , centerY +  ScreenMetrics.heightScale * 20);
                canvas.drawText(topText, 0, getTextHeight(timePaint), timePaint);
                canvas.restore();

                canvas.save();
                // Centres the date row under the time row: offset = (time width − date prefix
                // width − month/day width) / 2. Example: 300, 120 and 100 give 40, so the row
                // spans 40 to 260 under a 300-wide time.
                canvas.translate(this.centerX +(timePaint.measureText(topText) - datePaint.measureText(dateText) - datePaint.measureText(monthDayText)) * 0.5f
                        , centerY + getTextHeight(timePaint) + 50 * ScreenMetrics.heightScale);
                canvas.drawText(dateText, 0, getTextHeight(datePaint), datePaint);
                canvas.restore();

                canvas.save();
                canvas.translate(this.centerX +(timePaint.measureText(topText) - datePaint.measureText(dateText) - datePaint.measureText(monthDayText)) * 0.5f
                        , centerY + getTextHeight(timePaint) + 50 * ScreenMetrics.heightScale);
                // The month/day part starts at the prefix's width from the same origin, so both
                // pieces read as one line.
                canvas.drawText(monthDayText, datePaint.measureText(dateText), getTextHeight(datePaint), datePaint);
                canvas.restore();
                break;
            case 2:
                canvas.save();
                canvas.translate(this.centerX , centerY +  ScreenMetrics.heightScale * 20);
                canvas.drawText(timeText, 0, getTextHeight(timePaint), timePaint);
                canvas.restore();

                canvas.save();
                canvas.translate(this.centerX +(timePaint.measureText(timeText) - datePaint.measureText(dateText) - datePaint.measureText(monthDayText)) * 0.5f
                        , centerY + getTextHeight(timePaint) + 55 * ScreenMetrics.heightScale);
                canvas.drawText(dateText, 0, getTextHeight(datePaint), datePaint);
                canvas.restore();

                canvas.save();
                canvas.translate(this.centerX +(timePaint.measureText(timeText) - datePaint.measureText(dateText) - datePaint.measureText(monthDayText)) * 0.5f
                        , centerY + getTextHeight(timePaint) + 55 * ScreenMetrics.heightScale);
                canvas.drawText(monthDayText, datePaint.measureText(dateText), getTextHeight(datePaint), datePaint);
                canvas.restore();

                // The alarm line sits at a fixed scaled position (330, 800), independent of the
                // anchor, and matches the extra band in hitTestStyle2. It is skipped when the
                // alarm text is empty.
                if (alarmBitmap != null && alarmPaint != null && !nextAlarm.equals("")) {
                    canvas.save();
                    canvas.translate(330 * ScreenMetrics.widthScale, 800 * ScreenMetrics.heightScale);
                    canvas.drawBitmap(alarmBitmap, 0, 0, bitmapPaint);
                    canvas.drawText(nextAlarm, alarmBitmap.getWidth() + 15* ScreenMetrics.widthScale, getTextHeight(alarmPaint), alarmPaint);
                    canvas.restore();
                }
                break;
            case 3:
                String smartTopText = timeText + "  " + amPm;
                canvas.save();
                canvas.translate(this.centerX , centerY +  ScreenMetrics.heightScale * 20);
                canvas.drawText(smartTopText, 0, getTextHeight(timePaint), timePaint);
                canvas.restore();

                canvas.save();
                canvas.translate(this.centerX +(timePaint.measureText(smartTopText) - datePaint.measureText(dateText) - datePaint.measureText(monthDayText)) * 0.5f
                        , centerY - 10 * ScreenMetrics.heightScale);
                // Baseline y is 0, so in styles 3 and 4 the date line ends just above the anchor
                // and appears above the time.
                canvas.drawText(dateText, 0, 0, datePaint);
                canvas.restore();

                canvas.save();
                canvas.translate(this.centerX +(timePaint.measureText(smartTopText) - datePaint.measureText(dateText) - datePaint.measureText(monthDayText)) * 0.5f
                        , centerY - 10 * ScreenMetrics.heightScale);
                canvas.drawText(monthDayText, datePaint.measureText(dateText), 0, datePaint);
                canvas.restore();

                break;
            case 4:
                String timeAndAmPm = timeText + "  " + amPm;
                canvas.save();
                canvas.translate(this.centerX , centerY + 20 * ScreenMetrics.heightScale);
                canvas.drawText(timeAndAmPm, 0, getTextHeight(timePaint), timePaint);
                canvas.restore();

                canvas.save();
                canvas.translate(this.centerX +(timePaint.measureText(timeAndAmPm) - datePaint.measureText(dateText) - datePaint.measureText(monthDayText)) * 0.5f
                        , centerY- 2 * ScreenMetrics.heightScale );
                canvas.drawText(dateText, 0, 0, datePaint);
                canvas.restore();

                canvas.save();
                canvas.translate(this.centerX +(timePaint.measureText(timeAndAmPm) - datePaint.measureText(dateText) - datePaint.measureText(monthDayText)) * 0.5f
                        , centerY - 2 * ScreenMetrics.heightScale);
                canvas.drawText(monthDayText, datePaint.measureText(dateText), 0, datePaint);
                canvas.restore();
                break;
            case 6:

                canvas.save();
                canvas.translate(this.centerX, centerY + 20 * ScreenMetrics.heightScale);
                // Style 6 shows only the time, with no AM/PM and no date.
                canvas.drawText(timeText, 0, getTextHeight(timePaint), timePaint);
                canvas.restore();

                break;
            default:
                break;
        }


        // The glow is shown only between a down inside the hot spot and the following release or
        // cancel.
        if (touching && lightBitmap != null) {
            // Glow centred on the touch point
            canvas.save();
            canvas.translate(
                    touchPoint.x - lightBitmap.getWidth() * 0.5f,
                    touchPoint.y - lightBitmap.getHeight() * 0.5f
            );
            canvas.drawBitmap(lightBitmap, 0, 0, bitmapPaint);
            canvas.restore();
        }
    }

    private int getTextHeight(Paint paint) {
        // Measuring "00" gives the ink height of digits whatever string is drawn, so every layout
        // uses a stable height. A new Rect is allocated on each call, and drawing calls this
        // several times per frame.
        String str = "00";
        Rect bounds = new Rect();
        paint.getTextBounds(str, 0, str.length(), bounds);
        return bounds.height();
    }


    @Override
    public void reload() {
        // Every call allocates new paints and reloads bitmaps for the current style. Styles differ
        // only in the divider bitmap name and the time size: 54 for styles 1, 3 and 4, 160 for 2
        // and 150 for 6. An unknown style keeps whatever was built before, which is null on first
        // construction.
        styleId = ThemeSettings.getStyle(context);
        switch (styleId)
        {
            case 1:
                timeDivideBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("time_divide_1");
                alarmBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("clock_alarm");
                lineBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("line_1");
                lightBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("light_1");
                titlePaint = new Paint();
                titlePaint.setColor(Color.WHITE);
                titlePaint.setTypeface(LaunchUtils.getTypeface(context));
                titlePaint.setTextSize(40 * ScreenMetrics.density);
                titlePaint.setAntiAlias(true);
                bitmapPaint = new Paint();
                bitmapPaint.setAntiAlias(true);
                timePaint = new Paint();
                timePaint.setTypeface(LaunchUtils.getTypeface(context));
                timePaint.setColor(Color.WHITE);
                timePaint.setTextSize(54 * ScreenMetrics.density);
                timePaint.setAntiAlias(true);
                datePaint = new Paint();
                datePaint.setTypeface(LaunchUtils.getTypeface(context));
                datePaint.setColor(Color.WHITE);
                // This second setTypeface replaces the one set two lines above, so dates are drawn
                // in the default bold face.
                datePaint.setTypeface(Typeface.DEFAULT_BOLD);
                datePaint.setTextSize(25 * ScreenMetrics.density);
                datePaint.setAntiAlias(true);
                alarmPaint = new Paint();
                alarmPaint.setTypeface(LaunchUtils.getTypeface(context));
                alarmPaint.setColor(Color.WHITE);
                alarmPaint.setTextSize(30 * ScreenMetrics.density);
                alarmPaint.setAntiAlias(true);
                break;
            case 2:
                timeDivideBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("time_divide_2");
                alarmBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("clock_alarm");
                lineBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("line_1");
                lightBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("light_1");
                titlePaint = new Paint();
                titlePaint.setTypeface(LaunchUtils.getTypeface(context));
                titlePaint.setColor(Color.WHITE);
                titlePaint.setTextSize(40 * ScreenMetrics.density);
                titlePaint.setAntiAlias(true);
                bitmapPaint = new Paint();
                bitmapPaint.setAntiAlias(true);
                timePaint = new Paint();
                timePaint.setTypeface(LaunchUtils.getTypeface(context));
                timePaint.setColor(Color.WHITE);
                timePaint.setTextSize(160 * ScreenMetrics.density);
                timePaint.setAntiAlias(true);
                datePaint = new Paint();
                datePaint.setTypeface(LaunchUtils.getTypeface(context));
                datePaint.setColor(Color.WHITE);
                datePaint.setTypeface(Typeface.DEFAULT_BOLD);
                datePaint.setTextSize(25 * ScreenMetrics.density);
                datePaint.setAntiAlias(true);
                alarmPaint = new Paint();
                alarmPaint.setTypeface(LaunchUtils.getTypeface(context));
                alarmPaint.setColor(Color.WHITE);
                alarmPaint.setTextSize(30 * ScreenMetrics.density);
                alarmPaint.setAntiAlias(true);
                break;
            case 3:
                timeDivideBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("time_divide_3");
                alarmBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("clock_alarm");
                lineBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("line_1");
                lightBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("light_1");
                titlePaint = new Paint();
                titlePaint.setTypeface(LaunchUtils.getTypeface(context));
                titlePaint.setColor(Color.WHITE);
                titlePaint.setTextSize(40 * ScreenMetrics.density);
                titlePaint.setAntiAlias(true);
                bitmapPaint = new Paint();
                bitmapPaint.setAntiAlias(true);
                timePaint = new Paint();
                timePaint.setTypeface(LaunchUtils.getTypeface(context));
                timePaint.setColor(Color.WHITE);
                timePaint.setTextSize(54 * ScreenMetrics.density);
                timePaint.setAntiAlias(true);
                datePaint = new Paint();
                datePaint.setTypeface(LaunchUtils.getTypeface(context));
                datePaint.setColor(Color.WHITE);
                datePaint.setTypeface(Typeface.DEFAULT_BOLD);
                datePaint.setTextSize(25 * ScreenMetrics.density);
                datePaint.setAntiAlias(true);
                alarmPaint = new Paint();
                alarmPaint.setTypeface(LaunchUtils.getTypeface(context));
                alarmPaint.setColor(Color.WHITE);
                alarmPaint.setTextSize(30 * ScreenMetrics.density);
                alarmPaint.setAntiAlias(true);
                break;
            case 4:
                timeDivideBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("time_divide_3");
                alarmBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("clock_alarm");
                lineBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("line_1");
                lightBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("light_1");
                titlePaint = new Paint();
                titlePaint.setTypeface(LaunchUtils.getTypeface(context));
                titlePaint.setColor(Color.WHITE);
                titlePaint.setTextSize(40 * ScreenMetrics.density);
                titlePaint.setAntiAlias(true);
                bitmapPaint = new Paint();
                bitmapPaint.setAntiAlias(true);
                timePaint = new Paint();
                timePaint.setTypeface(LaunchUtils.getTypeface(context));
                timePaint.setColor(Color.WHITE);
                timePaint.setTextSize(54 * ScreenMetrics.density);
                timePaint.setAntiAlias(true);
                datePaint = new Paint();
                datePaint.setTypeface(LaunchUtils.getTypeface(context));
                datePaint.setColor(Color.WHITE);
                datePaint.setTypeface(Typeface.DEFAULT_BOLD);
                datePaint.setTextSize(25 * ScreenMetrics.density);
                datePaint.setAntiAlias(true);
                alarmPaint = new Paint();
                alarmPaint.setTypeface(LaunchUtils.getTypeface(context));
                alarmPaint.setColor(Color.WHITE);
                alarmPaint.setTextSize(30 * ScreenMetrics.density);
                alarmPaint.setAntiAlias(true);
                break;
            case 6:
                timeDivideBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("time_divide_3");
                alarmBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("clock_alarm");
                lineBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("line_1");
                lightBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("light_1");
                titlePaint = new Paint();
                titlePaint.setTypeface(LaunchUtils.getTypeface(context));
                titlePaint.setColor(Color.WHITE);
                titlePaint.setTextSize(40 * ScreenMetrics.density);
                titlePaint.setAntiAlias(true);
                bitmapPaint = new Paint();
                bitmapPaint.setAntiAlias(true);
                timePaint = new Paint();
                timePaint.setTypeface(LaunchUtils.getTypeface(context));
                timePaint.setColor(Color.WHITE);
                timePaint.setTextSize(150 * ScreenMetrics.density);
                timePaint.setAntiAlias(true);
                datePaint = new Paint();
                datePaint.setTypeface(LaunchUtils.getTypeface(context));
                datePaint.setColor(Color.WHITE);
                datePaint.setTypeface(Typeface.DEFAULT_BOLD);
                datePaint.setTextSize(25 * ScreenMetrics.density);
                datePaint.setAntiAlias(true);
                alarmPaint = new Paint();
                alarmPaint.setTypeface(LaunchUtils.getTypeface(context));
                alarmPaint.setColor(Color.WHITE);
                alarmPaint.setTextSize(30 * ScreenMetrics.density);
                alarmPaint.setAntiAlias(true);
                break;
            default:
                break;
        }
    }

    private String timeText;
    private String hourText;
    private String minuteText;
    private String amPm;
    Time time;

    public void updateTime(
            Time curtime) {

        // The argument only supplies a Time object. setToNow overwrites it, so the strings always
        // reflect the current moment.
        if (curtime == null) {
            curtime = new Time();
        }
        curtime.setToNow();

        int hour = curtime.hour;
        int minute = curtime.minute;
        // Converts to 12-hour time: 00:07 becomes "12:07" AM, 12:30 becomes "12:30" PM and 13:05
        // becomes "1:05" PM. Hours are not padded but minutes are.
        if (hour >= 12 && hour <= 23) {
            amPm = "PM";
        } else {
            amPm = "AM";
        }
        if (hour > 12 && hour <= 23) {
            hour = hour - 12;
        } else if (hour == 0) {
            hour = 12;
        }
        hourText = hour + "";
        if (minute < 10) {
            minuteText = "0" + minute;
        } else {
            minuteText = minute + "";
        }
        timeText = hourText + ":" + minuteText;
        if(curtime != null)
        {
            dayOfMonth = curtime.monthDay;
            // Time.month counts from 0, so 1 is added here, while getMonthName takes the raw
            // 0-based value.
            month = curtime.month + 1;
            year = curtime.year;
            String dayOfMonthTxt = "";
            String monthStr = "";
            // getWeekdayName and getMonthName call setToNow again on the same object, which can
            // only move it forward by the time elapsed since the line above.
            dateText = getWeekdayName(curtime)  + ", " + " ";
            if (dayOfMonth < 10) {
                dayOfMonthTxt = "0" + dayOfMonth;
            } else {
                dayOfMonthTxt = dayOfMonth + "";
            }
            if (month < 10) {
                monthStr = "0" + month;
            } else {
                monthStr = month + "";
            }
            // Example for 5 March: "MARCH  05", with two spaces and a zero-padded day.
            monthDayText = getMonthName(curtime)  + "  " + dayOfMonthTxt;
        }

    }

    public static String getWeekdayName(Time curtime) {
        if (curtime == null) {
            curtime = new Time();
        }
        // The passed Time is reset to now, so the result is always today's weekday, as three
        // uppercase English letters. A weekDay outside 0 to 6 leaves the result null.
        curtime.setToNow();
        String weekday = null;
        switch (curtime.weekDay) {
            case Time.SUNDAY:
                weekday = "SUN";
                break;

            case Time.MONDAY:
                weekday = "MON";
                break;

            case Time.TUESDAY:
                weekday = "TUE";
                break;

            case Time.WEDNESDAY:
                weekday = "WED";

                break;
            case Time.THURSDAY:
                weekday = "THU";
                break;
            case Time.FRIDAY:
                weekday = "FRI";
                break;
            case Time.SATURDAY:
                weekday = "SAT";
                break;
        }
        return weekday;
    }

    public static String getMonthName(Time curtime) {
        if (curtime == null) {
            curtime = new Time();
        }
        // As in getWeekdayName, the argument is reset to now first. The switch maps Time's 0-based
        // month to its full uppercase English name.
        curtime.setToNow();
        String monthName = null;
        switch (curtime.month) {
            case 0:
                monthName = "JANUARY";
                break;
            case 1:
                monthName = "FEBRUARY";
                break;
            case 2:
                monthName = "MARCH";
                break;
            case 3:
                monthName = "APRIL";
                break;
            case 4:
                monthName = "MAY";
                break;
            case 5:
                monthName = "JUNE";
                break;
            case 6:
                monthName = "JULY";
                break;
            case 7:
                monthName = "AUGUST";
                break;
            case 8:
                monthName = "SEPTEMBER";
                break;
            case 9:
                monthName = "OCTOBER";
                break;
            case 10:
                monthName = "NOVEMBER";
                break;
            case 11:
                monthName = "DECEMBER";
                break;

        }
        return monthName;
    }

    public String getNextAlarmText(Context context) {
        // Reads the system's formatted next-alarm setting. Both null and empty are normalised to
        // "", which callers test with equals("").
        String nextAlarm = Settings.System.getString(
                context.getContentResolver(),
                Settings.System.NEXT_ALARM_FORMATTED);
        if (nextAlarm == null || "".equals(nextAlarm)) {
            nextAlarm = "";
        } else {
            // Some devices store the alarm as a raw millisecond value
            if (isDigits(nextAlarm)) {
                // An all-digit value is taken as epoch milliseconds and reformatted as HH:mm. Any
                // other text is shown exactly as stored.
                nextAlarm = DateFormatter.formatDate(Long.parseLong(nextAlarm),
                        "HH:mm");
            }
        }

        return nextAlarm;
    }

    private boolean isDigits(String str) {
        // matches() must cover the whole string, so only all-digit text qualifies. The empty
        // string would also match, but getNextAlarmText has already handled that case.
        Pattern p = Pattern.compile("^[\\d]*");
        Matcher m = p.matcher(str);
        return m.matches();
    }

    // Broadcasts whether a "meeting" calendar event of today is running now or has just ended.
    final void checkCalendarMeeting() {

        try {
            // Only style 1 checks meetings. For every other style this method does nothing.
            int style = ThemeSettings.getStyle(context);
            if (1 == style) {
                // Reads all rows of the calendar provider's events table, earliest start first, so
                // the first matching event in start order decides the broadcast.
                Cursor cursor = context.getContentResolver()
                        .query(Uri
                                .parse("content://com.android.calendar/events"),
                                null, null, null, "dtstart ASC");
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm");
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");


                // Today's date on the device, in yyyy-MM-dd, used to keep only events that start
                // today.
                String today = dateFormat.format(new Date());

                String title = null;
                long start = -10;
                String location = null;
                long end = -10;

                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        title = cursor.getString(cursor
                                .getColumnIndex(CalendarContract.Events.TITLE));
                        // An empty title is replaced before the keyword test, so only the fallback
                        // text is tested for such events.
                        if (title == null || title.equals("")) {
                            title = "New Event";
                        }
                        start = cursor.getLong(cursor
                                .getColumnIndex(CalendarContract.Events.DTSTART));
                        location = cursor
                                .getString(cursor
                                        .getColumnIndex(CalendarContract.Events.EVENT_LOCATION));
                        end = cursor
                                .getLong(cursor
                                        .getColumnIndex(CalendarContract.Events.DTEND));
                        // An event qualifies if it starts today and its title or its location
                        // contains "meeting" in any case; the parentheses keep the date test
                        // applied to both.
                        if (today.equals(dateFormat.format(new Date(start)))
                                && (!TextUtils.isEmpty(title)
                                && title.toLowerCase().contains("meeting")
                                || !TextUtils.isEmpty(location)
                                && location.toLowerCase()
                                .contains("meeting"))) {
                            // Formatting and reparsing with minute precision drops seconds, so
                            // "now" and the event bounds compare as whole minutes.
                            Date curDate = sdf.parse(sdf.format(new Date()));

                            Date startDate = sdf.parse(sdf.format(new Date(
                                    start)));
                            Date endDate = sdf.parse(sdf.format(new Date(end)));
                            String startMeeting = timeFormat
                                    .format(new Date(start));
                            String endMeeting = timeFormat.format(new Date(end));
                            Intent intent = new Intent();
                            intent.setAction("update_view_action_meeting");
                            intent.putExtra("meeting_start_time",
                                    startMeeting);
                            intent.putExtra("meeting_end_time", endMeeting);
                            // Example for an event from 10:00 to 11:00 today titled "Team
                            // Meeting": at 10:00 or 10:30 the flag is true, at 11:00 it is false,
                            // and at 11:01 nothing is sent. Both times travel as HH:mm extras.
                            if ((curDate.equals(startDate) || (curDate
                                    .after(startDate) && curDate
                                    .before(endDate)))) {
                                // Breaking after the first broadcast means at most one meeting is
                                // reported per call.
                                intent.putExtra("meeting_flag", true);
                                context.sendBroadcast(intent);
                                break;
                            } else if (curDate.equals(endDate)) {
                                // The end minute itself reports false once, so listeners can clear
                                // a meeting state that started earlier.
                                intent.putExtra("meeting_flag", false);
                                context.sendBroadcast(intent);
                                break;
                            }
                        }
                    }
                    // The cursor is closed after the loop on both the matched and the unmatched
                    // path, and the empty-result branch below closes it too.
                    cursor.close();
                } else if (cursor != null) {
                    cursor.close();
                }
            }
        }catch(ParseException err){
            err.printStackTrace();
        }

    }
}
