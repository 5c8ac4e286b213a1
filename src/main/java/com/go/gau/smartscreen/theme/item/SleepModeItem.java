/*
 * Runs a full-screen sleep scene with a moon animation and a wake-up step. The constructor loads
 * the bitmaps and paints, dims the window if the brightness preference is on, records when sleep
 * started, starts a one-minute RefreshTask timer and a 5-second moon-rising animation. The `state`
 * field picks what draw paints: while it is 1 the moon rises, and afterwards the scene with status
 * icons, clock and next alarm stays up under a resting moon. A touch on the wake-up picture sets
 * state 2 and runs a 1-second rise. When the rise ends, finishWakeup restores brightness, stops
 * the timer and opens either a sleep result screen or the schedule launcher.
 */
package com.go.gau.smartscreen.theme.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.go.gau.smartscreen.R;
import com.go.gau.smartscreen.theme.AnimatedWrapperDrawable;
import com.go.gau.smartscreen.theme.LaunchUtils;
import com.go.gau.smartscreen.theme.ScheduleActivity;
import com.go.gau.smartscreen.theme.ScheduleLauncher;
import com.go.gau.smartscreen.theme.WakeupResultActivity;
import com.go.gau.smartscreen.theme.statistics.StatisticsManager2;
import com.go.gau.smartscreen.theme.util.PreferenceHelper;
import com.go.gau.smartscreen.theme.util.ScreenMetrics;
import com.go.gau.smartscreen.theme.util.ThemeBitmapLoader;
import com.go.gau.smartscreen.theme.util.ThemeSettings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class SleepModeItem extends ThemeItem {

    private Context context;
    private Bitmap wakeupBitmap;
    View view;
    private Bitmap wifiBitmap;
    private Bitmap brightnessBitmap;
    private Bitmap silentBitmap;
    private Bitmap mobileDataBitmap;
    private Bitmap alarmLightBitmap;
    private Bitmap clockAlarmBitmap;
    private Paint clockPaint;
    private Paint smallPaint;
    private Paint bitmapPaint;
    /**
     * Set by an alarm press; once true, drawBackground draws alarmLightBitmap centred on
     * touchPoint every frame.
     */
    private boolean alarmTouched = false;
    private PointF touchPoint = new PointF();

    private int screenType;
    private Drawable moonDrawable;
    private AnimatedWrapperDrawable moonDrawer;
    private int moonX = 0;
    /**
     * 24-hour pattern used by drawClock for the large clock text.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    Handler invalidateHandler = new InvalidateHandler(this);
    private Timer minuteTimer;
    boolean handled = false;
    boolean alarmPressed = false;
    // 0: idle, 1: moon rising / sleeping, 2: wake-up animation
    private int state = 0;
    /**
     * Stays false until the rising moon first finishes; after that draw paints the whole scene on
     * every frame, whatever the state.
     */
    private boolean showMoon = false;
    /**
     * Taken in the constructor; buildSleptText and randomMessage both measure the sleep length
     * from here.
     */
    private Date sleepStart;
    private Date nowDate;
    /**
     * sleepMinutes, remainderMinutes and hours are scratch values that each call to buildSleptText
     * or randomMessage overwrites.
     */
    private long sleepMinutes;
    private long remainderMinutes;
    private long hours;
    /**
     * Lets finishWakeup start WakeupResultActivity at most once for this item, even if it is
     * reached again through finishSleep.
     */
    private boolean resultPending = true;
    /**
     * Holds "" when the system has no next alarm; drawAlarm and isAlarmHit both treat "" as no
     * alarm.
     */
    protected String nextAlarm;
    /**
     * Top-left of the alarm icon as last drawn by drawAlarm; isAlarmHit tests against it, so both
     * stay 0 until the first draw.
     */
    float alarmX = 0;
    float alarmY = 0;
    /**
     * Window brightness (0-255) while asleep: dim, with the clock still readable.
     */
    private static final int SLEEP_BRIGHTNESS = 10;


    public SleepModeItem(Context context, Handler handler, View view) {
        super(context);
        this.context = context;
        this.handler = handler;
        this.view = view;
        screenType = ThemeSettings.getStyle(context);
        // In style 5 centerX and centerY hold the full screen width and height. The drawing and
        // hit code halves centerX to find the horizontal middle and measures upward from centerY.
        // Other styles keep what ThemeItem set.
        switch (screenType) {
            case 5:
                this.centerX = ScreenMetrics.screenWidth;
                this.centerY = ScreenMetrics.screenHeight;
                break;
        }
        // Must run before draw or onTouchEvent, since both read the bitmaps and paints it creates.
        reload();

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        // The moon animation is started here with startNow, so its 5 seconds count from
        // construction, not from the first draw.
        setupMoon();

        // The Launcher window is dimmed while the sleep scene shows; finishWakeup gives it the
        // system brightness back.
        if (PreferenceHelper.getBoolean(context, "brightness_name")) {
            PreferenceHelper.setScreenBrightness(context, SLEEP_BRIGHTNESS);
        }

        sleepStart = new Date();
        // Also sets state to 1, so the first draw already paints the rising moon.
        startTimer();

        nextAlarm = nextAlarmText(context);

    }

    /**
     * Cancels any earlier timer before making a new one, so only the newest keeps running.
     * RefreshTask fires at once (delay 0) and then every 60000 ms, on the Timer's own thread.
     */
    private void startTimer() {
        state = 1;
        cancelTimer();
        minuteTimer = new Timer();
        TimerTask refreshTask = new RefreshTask(this);
        minuteTimer.schedule(refreshTask, 0, 60000);
    }



    /**
     * Only drops references; the paints become null, so reload has to run again before the next
     * draw.
     */
    @Override
    public void recycle() {
        cancelTimer();
        clockPaint = null;
        smallPaint = null;
        bitmapPaint = null;
        if (wakeupBitmap != null && !wakeupBitmap.isRecycled()) {
            wakeupBitmap = null;
        }
        if (wifiBitmap != null && !wifiBitmap.isRecycled()) {
            wifiBitmap = null;
        }
        if (mobileDataBitmap != null && !mobileDataBitmap.isRecycled()) {
            mobileDataBitmap = null;
        }
        if (silentBitmap != null && !silentBitmap.isRecycled()) {
            silentBitmap = null;
        }
        if (brightnessBitmap != null && !brightnessBitmap.isRecycled()) {
            brightnessBitmap = null;
        }
        if (alarmLightBitmap != null && !alarmLightBitmap.isRecycled()) {
            alarmLightBitmap = null;
        }

    }

    /**
     * Only ACTION_DOWN is acted on. The alarm box is tested first, so a point inside both the
     * alarm box and the moon box counts as an alarm press. The value returned is `handled` as it
     * stands.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // isAlarmHit reads this bitmap's size, so no hit test runs without it.
        if (clockAlarmBitmap == null || clockAlarmBitmap.isRecycled()) {
            return handled;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (isAlarmHit(x, y)) {
                    alarmPressed = true;
                    alarmTouched = true;
                    onAlarmPressed();
                    StatisticsManager2.getInstance(context).sendStat("睡眠闹钟","ss_app", "","5", "alarm", "");
                    break;
                }

                if (isMoonHit(x, y)) {
                    touchPoint.x = x;
                    touchPoint.y = y;
                    if (context != null) {
                        StatisticsManager2.getInstance(context).sendStat("起床","ss_app", "","5", "rise", "");
                        // state has to become 2 before invalidate, so the next draw goes to
                        // drawRise and not drawMoon.
                        state = 2;
                        startRiseAnimation();
                        view.invalidate();
                    }
                    break;
                }
            }
        }
        return handled;
    }

    private void onAlarmPressed() {
        LaunchUtils.launchFirstAvailableApp(context);
        handler.sendEmptyMessage(2);
    }

    /**
     * The scene is painted first so the moon, drawn by state, lands on top of it; state 0 draws no
     * moon.
     */
    @Override
    public void draw(Canvas canvas) {
        if (showMoon) {
            drawSleepScene(canvas);
        }
        if (state == 1) {
            drawMoon(canvas);
        } else if (state == 2) {
            drawRise(canvas);
        }

    }

    private void drawSleepScene(Canvas canvas) {
        drawBackground(canvas);
        drawStatusIcons(canvas);
        drawClock(canvas);
        drawAlarm(canvas);
    }

    /**
     * Before the rise animation finishes, this only draws the moon and invalidates to ask for the
     * next frame. Once it has finished, every frame redraws the scene and a new zero-length
     * animation that pins the moon at -200dp.
     */
    private void drawMoon(Canvas canvas) {
        if (moonDrawer.isAnimationFinished()) {
            drawSleepScene(canvas);
            showMoon = true;

            // keep the moon resting at its final position
            Animation restAnim;
            restAnim = new TranslateAnimation(moonX, moonX, -200 * ScreenMetrics.density, -200 * ScreenMetrics.density);

            restAnim.initialize(10, 10, 10, 10);
            moonDrawer = new AnimatedWrapperDrawable(moonDrawable, restAnim);
            moonDrawer.draw(canvas);

            // The schedule flag is cleared before ScheduleActivity starts, so the activity opens
            // only once even though this branch runs on every frame.
            if (PreferenceHelper.isSleepScheduleEnabled(context)) {
                PreferenceHelper.setSleepScheduleEnabled(context, false);
                Intent intent = new Intent(context, ScheduleActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

        } else {
            moonDrawer.draw(canvas);
            view.invalidate();
        }

    }

    /**
     * On a 1920 px tall screen with density 2, the moon's Y goes from 1820 to -400 over 5000 ms,
     * at x = half the screen width.
     */
    private void setupMoon() {
        moonDrawable = context.getResources().getDrawable(R.drawable.moon);
        moonX = ScreenMetrics.screenWidth / 2;
        moonDrawable.setBounds(0, 0, moonDrawable.getIntrinsicWidth(), moonDrawable.getIntrinsicHeight());
        Animation anim = new TranslateAnimation(moonX, moonX, ScreenMetrics.screenHeight - 100, -200 * ScreenMetrics.density);

        anim.setDuration(5000);
        anim.initialize(10, 10, 10, 10);
        moonDrawer = new AnimatedWrapperDrawable(moonDrawable, anim);
        anim.startNow();
    }

    private void startRiseAnimation() {
        // Carries on from the resting Y of -200dp up to -400dp in 1000 ms. With density 2 that is
        // -400 to -800.
        Animation anim = new TranslateAnimation(moonX, moonX, -200 * ScreenMetrics.density, -400 * ScreenMetrics.density);
        anim.setDuration(1000);
        anim.initialize(10, 10, 10, 10);
        moonDrawer = new AnimatedWrapperDrawable(moonDrawable, anim);
        anim.startNow();
    }

    /**
     * finishWakeup sets state to 0, so draw stops calling this method after the first frame in
     * which the rise has finished.
     */
    private void drawRise(Canvas canvas) {

        if (!moonDrawer.isAnimationFinished()) {
            moonDrawer.draw(canvas);
            view.invalidate();
        } else {
            finishWakeup();

        }
    }

    /**
     * The result screen opens only when buildSleptText returns text, which needs at least 10
     * minutes of sleep; a shorter sleep goes to ScheduleLauncher. randomMessage is worked out in
     * both cases.
     */
    private void finishWakeup() {
        state = 0;

        cancelTimer();
        if (PreferenceHelper.getBoolean(context, "brightness_name")) {
            PreferenceHelper.setScreenBrightness(context, PreferenceHelper.getScreenBrightness(context));
        }

        Intent wakeupIntent = new Intent(context, WakeupResultActivity.class);
        wakeupIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String sleepRandomResult = randomMessage();
        String sleepTimeTip = buildSleptText();
        wakeupIntent.putExtra("sleepRandomResult", sleepRandomResult);
        wakeupIntent.putExtra("sleepTimeTip", sleepTimeTip);
        if (!TextUtils.isEmpty(sleepTimeTip)) {
            if (resultPending) {
                resultPending = false;
                context.startActivity(wakeupIntent);
            }
        } else {
            ScheduleLauncher.launch(context);

        }
    }

    @Override
    public void pause() {
        super.pause();
    }

    /**
     * Runs the same wake-up steps as the end of the rise animation, without playing it.
     */
    public void finishSleep() {
        finishWakeup();
    }

    private void drawBackground(Canvas canvas) {
        if (wakeupBitmap != null && !wakeupBitmap.isRecycled()) {
            canvas.save();

            // Centres the picture on centerX/2 with its bottom 150dp above centerY, the same box
            // isMoonHit tests. For example, centerX 1080 and width 200 give x = 440.
            canvas.translate(
                    (centerX - wakeupBitmap.getWidth()) / 2,
                    centerY - wakeupBitmap.getHeight() - 150 * ScreenMetrics.density);
            canvas.drawBitmap(wakeupBitmap, 0, 0, bitmapPaint);
            canvas.restore();
        }

        if (alarmTouched && alarmLightBitmap != null) {
            canvas.save();
            canvas.translate(touchPoint.x - alarmLightBitmap.getWidth() * 0.5f,
                    touchPoint.y - alarmLightBitmap.getHeight() * 0.5f);
            canvas.drawBitmap(alarmLightBitmap, 0, 0, bitmapPaint);
            canvas.restore();
        }

    }

    /**
     * Each frame this both draws the icons and pushes the matching device settings. Mobile data,
     * ringer and wifi are switched one way when their preference is set and the other way when it
     * is not. count advances the slot for the next icon. The row start reads mobileDataBitmap's
     * width even when that icon is not drawn.
     */
    private void drawStatusIcons(Canvas canvas) {
        int count = 0;
        canvas.save();

        // icons are laid out in a row, 40dp apart
        canvas.translate(centerX / 2 - mobileDataBitmap.getWidth() * 2 - 30 * ScreenMetrics.density, 100 * ScreenMetrics.density);
        if (PreferenceHelper.getBoolean(context, "mobile_data_name")) {
            canvas.drawBitmap(mobileDataBitmap, count * ScreenMetrics.density, 0, bitmapPaint);
            count++;
            PreferenceHelper.setMobileDataEnabled(context, false);
        } else {
            PreferenceHelper.setMobileDataEnabled(context, true);
        }
        if (PreferenceHelper.getBoolean(context, "silent_name")) {
            canvas.drawBitmap(silentBitmap, count * 40 * ScreenMetrics.density, 0, bitmapPaint);
            count++;
            PreferenceHelper.setRingerSilent(context, true);
        } else {
            PreferenceHelper.setRingerSilent(context, false);
        }
        if (PreferenceHelper.getBoolean(context, "wifi_name")) {
            canvas.drawBitmap(wifiBitmap, count * 40 * ScreenMetrics.density, 0, bitmapPaint);
            count++;
            PreferenceHelper.setWifiEnabled(context, false);
        } else {
            PreferenceHelper.setWifiEnabled(context, true);
        }
        if (PreferenceHelper.getBoolean(context, "brightness_name")) {
            canvas.drawBitmap(brightnessBitmap, count * 40 * ScreenMetrics.density, 0, bitmapPaint);
        }
        canvas.restore();
    }

    /**
     * Formats the current time on every draw, so the minute shown follows the clock without extra
     * state. The text is centred on centerX/2 with its baseline 360dp above centerY.
     */
    private void drawClock(Canvas canvas) {
        String time = timeFormat.format(new Date());
        canvas.save();
        canvas.drawText(time, (centerX - clockPaint.measureText(time)) / 2, centerY - 360 * ScreenMetrics.density,
                clockPaint);
        canvas.restore();
    }

    /**
     * alarmX is chosen so that icon, 15*widthScale gap and text are centred together on centerX/2.
     * For example, centerX 1080, icon 60, text 120 and widthScale 1 give (1080-60-120-15)/2 =
     * 442.5. alarmX and alarmY are kept for isAlarmHit.
     */
    private void drawAlarm(Canvas canvas) {

        if (clockAlarmBitmap != null && smallPaint != null) {
            if (!nextAlarm.equals("")) {
                // Only the part after the first space is drawn. For example, "Mon 07:30" gives
                // "07:30". A text without a space, such as the "HH:mm" of a timestamp, is drawn whole.
                String alarmTime = nextAlarm.indexOf(' ') < 0 ? nextAlarm : nextAlarm.split(" ")[1];
                alarmX = (centerX - clockAlarmBitmap.getWidth() - smallPaint.measureText(alarmTime) - 15 * ScreenMetrics.widthScale)
                        / 2;
                alarmY = centerY - 320 * ScreenMetrics.density;
                canvas.save();
                canvas.translate(alarmX, alarmY);
                canvas.drawBitmap(clockAlarmBitmap, 0, 0, bitmapPaint);
                // Putting the baseline at the height of "00" lines the top of the digits up with
                // the top of the icon.
                canvas.drawText(alarmTime, 15 * ScreenMetrics.widthScale + clockAlarmBitmap.getWidth(),
                        textHeight(smallPaint), smallPaint);
                canvas.restore();
            }

        }

    }

    /**
     * Rebuilds everything that recycle drops. clockAlarmBitmap is loaded last, and onTouchEvent
     * refuses touches while it is null.
     */
    @Override
    public void reload() {
        alarmLightBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("light_1");
        wakeupBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("wakeup");
        wifiBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("sleep_wifi");
        mobileDataBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("sleep_mobile_data");
        silentBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("sleep_silent");
        brightnessBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("sleep_brightness");
        clockPaint = new Paint();
        clockPaint.setTypeface(LaunchUtils.getTypeface(context));
        clockPaint.setColor(Color.WHITE);
        clockPaint.setTextSize(160 * ScreenMetrics.scale);
        clockPaint.setAntiAlias(true);

        smallPaint = new Paint();
        smallPaint.setTypeface(LaunchUtils.getTypeface(context));
        smallPaint.setColor(Color.WHITE);
        smallPaint.setTextSize(40 * ScreenMetrics.scale);
        smallPaint.setAntiAlias(true);

        clockAlarmBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("clock_alarm");
    }

    /**
     * Minutes come from whole-minute integer division. Under 10 the result is "", which
     * finishWakeup treats as too short. For example, 45 gives "You have slept for 45 minute", 135
     * gives "You have slept for 2 hour 15 minute" and 120 gives "You have slept for 2 hour ".
     */
    private String buildSleptText() {
        nowDate = new Date();
        sleepMinutes = (nowDate.getTime() - sleepStart.getTime()) / 60000;

        String msg = "You have slept for ";
        if (sleepMinutes < 10) {
            msg = "";
        } else if (sleepMinutes >= 10 && sleepMinutes < 60) {
            msg += sleepMinutes + " minute";
        } else if (sleepMinutes >= 60) {
            remainderMinutes = sleepMinutes % 60;
            hours = sleepMinutes / 60;
            msg += hours + " hour ";
            if (remainderMinutes > 0) {
                msg += remainderMinutes + " minute";
            }
        }
        return msg;

    }

    /**
     * Tiers are 420 minutes or more (7 h), 180 to 419, and anything less.
     */
    private String randomMessage() {

        nowDate = new Date();
        sleepMinutes = (nowDate.getTime() - sleepStart.getTime()) / 60000;

        String message = "";

        if (sleepMinutes >= 420) {
            // Math.random()*10 gives 0 to 9 after the cast, and %3 maps 0, 3, 6, 9 to 0, so the
            // first message comes up 4 times in 10. For example, 0.57 gives 5 and so index 2.
            int index = (int) (Math.random() * 10) % 3;
            message += new String[] {
                    "Have a good day.", "Nice dream.", "Refreshed."
            }[index];
        } else if (sleepMinutes >= 180 && sleepMinutes < 420) {
            int index = (int) (Math.random() * 10) % 2;
            message += new String[] {
                    "Have a cup of coffee.", "How's your dream?"
            }[index];
        } else {
            int index = (int) (Math.random() * 10) % 2;
            message += new String[] {
                    "A glass of milk may help", "Hmm,could you take that out of your mind?"
            }[index];
        }

        return message;
    }

    /**
     * Timer.cancel may be called more than once, so repeated calls from recycle and finishWakeup
     * are harmless.
     */
    private void cancelTimer() {
        if (minuteTimer != null) {
            minuteTimer.cancel();
        }
    }

    /**
     * Returns the pixel height of the bounds of "00" at the paint's text size.
     */
    private int textHeight(Paint paint) {
        String text = "00";
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    /**
     * A null or empty NEXT_ALARM_FORMATTED gives "". A value of digits only is read as epoch
     * milliseconds and formatted as HH:mm.
     */
    public String nextAlarmText(Context context) {
        String nextAlarm;
        nextAlarm = Settings.System.getString(context.getContentResolver(),
                Settings.System.NEXT_ALARM_FORMATTED);
        if (nextAlarm == null || "".equals(nextAlarm)) {
            return "";
        } else {
            // some systems store the next alarm as a raw timestamp
            if (isDigits(nextAlarm)) {
                nextAlarm = DateFormatter.formatDate(Long.parseLong(nextAlarm), "HH:mm");
            }
            return nextAlarm;
        }
    }

    private boolean isDigits(String value) {
        // matches() needs the whole string to be digits; an empty string also matches, but
        // nextAlarmText has ruled that out first.
        if (!Pattern.compile("^[\\d]*").matcher(value).matches()) {
            return false;
        }
        return true;
    }

    @Override
    public void resume() {
        // Reads the alarm again so an alarm changed while paused shows on the next draw.
        nextAlarm = nextAlarmText(context);
    }

    /**
     * The box is the icon plus the width of "00:00" at the last drawn alarm position. With no alarm
     * nothing is drawn, so nothing is hit.
     */
    private boolean isAlarmHit(float x, float y) {
        if (TextUtils.isEmpty(nextAlarm)) {
            return false;
        }
        // The right edge uses the width of "00:00" instead of the text actually drawn.
        if (x > alarmX + clockAlarmBitmap.getWidth() + smallPaint.measureText("00:00")) {
            return false;
        }
        if (x < alarmX) {
            return false;
        }

        if (y > alarmY + clockAlarmBitmap.getHeight()) {
            return false;
        }
        if (y < alarmY) {
            return false;
        }

        return true;
    }

    /**
     * Uses the box where drawBackground draws wakeupBitmap: centred on centerX/2, from 150dp above
     * centerY up by the bitmap height. Points on the edges count as hits.
     */
    private boolean isMoonHit(float x, float y) {
        if (x > centerX / 2 + wakeupBitmap.getWidth() / 2) {
            return false;
        }
        if (x < centerX / 2 - wakeupBitmap.getWidth() / 2) {
            return false;
        }

        if (y > centerY - 150 * ScreenMetrics.density) {
            return false;
        }

        if (y < centerY - 150 * ScreenMetrics.density - wakeupBitmap.getHeight()) {
            return false;
        }

        return true;
    }

}
