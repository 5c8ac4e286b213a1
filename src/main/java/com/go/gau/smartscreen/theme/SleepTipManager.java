/*
 * start() posts tick on the main looper. tick posts itself again a minute ahead and calls update,
 * which reads the stored time, works out whether the badge and its bed-time form should show, and
 * rebuilds the controller's items only when that outcome changes. The callback marks a shown tip
 * dismissed and posts refresh. The static running field ties the timer to one manager, so start
 * and stop on any instance act on that one timer. update reads the controller, so only a manager
 * built with one can be started.
 */
package com.go.gau.smartscreen.theme;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.go.gau.smartscreen.theme.util.PreferenceHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The bed-time tip of the night scene. A timer looks at the stored sleep_time_name once a minute.
 * Over the hour before that time the sleep badge takes the place of the shortcut row and counts the
 * minutes down; from five minutes before, fiveMinuteTip makes it say that it is bed time. With no
 * sleep time stored the badge stays, asking for one. A tip that the user dismisses stays away until
 * the next one is due.
 */
public class SleepTipManager {

	/** Minutes before the sleep time at which the badge shows. */
	private static final int TIP_MINUTES = 60;
	/** Minutes before the sleep time at which the badge says it is bed time. */
	private static final int BED_TIME_MINUTES = 5;
	/**
	 * One minute in milliseconds: the gap between ticks.
	 */
	private static final long PERIOD = 60000;

	/**
	 * The manager whose timer runs. It is static, so stop() on any instance, such as the one that
	 * SleepTimeItem.recycle makes, stops the timer that start() set going.
	 */
	private static SleepTipManager running;

	private Context context;
	private ItemController controller;
	private Handler handler;
	/**
	 * Set by the callback and cleared when update finds the time outside the window, so a
	 * dismissal lasts only until that window ends.
	 */
	private boolean dismissed = false;

	/** The bed-time state that the badge is built with. */
	public boolean fiveMinuteTip = false;

	public SleepTipCallback callback = new SleepTipCallback() {
		@Override
		public void onSleepTip() {
			dismissed = true;
			// Posted: the badge calls this while the controller walks its items to hand out a touch,
			// so the items are rebuilt after that walk.
			handler.post(refresh);
		}
	};

	private Runnable refresh = new Runnable() {
		@Override
		public void run() {
			update();
		}
	};

	private Runnable tick = new Runnable() {
		@Override
		public void run() {
			// Posting the next tick first keeps the minute interval counted from the start of this
			// tick, not from after update's work.
			handler.postDelayed(this, PERIOD);
			update();
		}
	};

	public SleepTipManager(Context context, ItemController controller) {
		this.context = context;
		this.controller = controller;
		// The timer runs on the main thread, because the tip rebuilds the controller's items.
		handler = new Handler(Looper.getMainLooper());
	}

	public SleepTipManager(Context context) {
		this(context, null);
	}

	/**
	 * Looks at once, then every minute. A timer that another manager started stops first.
	 */
	public void start() {
		// Clearing the previous runner's tick and refresh first means two timers never run at
		// once.
		stop();
		running = this;
		handler.post(tick);
	}

	public void stop() {
		if (running != null) {
			// Removes from the running manager's own handler, so a manager made only to call stop
			// still reaches the timer.
			running.handler.removeCallbacks(running.tick);
			running.handler.removeCallbacks(running.refresh);
			running = null;
		}
	}

	private void update() {
		String time = PreferenceHelper.getString(context, "sleep_time_name");
		boolean show = true;
		boolean bedTime = false;
		// With no time stored, show stays true and bedTime stays false, so the badge asks for a
		// time.
		if (!TextUtils.isEmpty(time)) {
			long left = minutesTo(time);
			// Both bounds are inclusive: for a sleep time of 23:00 the badge shows from 22:00 (60
			// left) through 23:00 (0 left), and says bed time from 22:55 (5 left).
			show = left >= 0 && left <= TIP_MINUTES;
			bedTime = show && left <= BED_TIME_MINUTES;
		}
		// Once the time is outside the window, a dismissal ends, so the next window shows the tip
		// again.
		if (!show) {
			dismissed = false;
		}
		if (dismissed) {
			show = false;
			bedTime = false;
		}
		// showSleepTime true means the shortcut row shows, so the badge is on when it is false;
		// when both states match, a redraw is enough.
		if (show == !controller.showSleepTime && bedTime == fiveMinuteTip) {
			// Same badge: only its minute count changes.
			controller.view.invalidate();
			return;
		}
		fiveMinuteTip = bedTime;
		// fiveMinuteTip is set before refreshView because the badge is built from it during the
		// rebuild.
		controller.showSleepTime = !show;
		controller.refreshView();
	}

	/**
	 * Whole minutes from now to today's sleep time, counted as the badge counts them; negative once
	 * the time has passed. A malformed time counts as passed.
	 */
	private long minutesTo(String time) {
		// Both dates are parsed at minute precision, so seconds drop out: at 22:10:45 with a sleep
		// time of 23:00, the difference is exactly 50 minutes.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date date = format.parse(dayFormat.format(new Date()) + " " + time);
			Date now = format.parse(format.format(new Date()));
			return (date.getTime() - now.getTime()) / 60000;
		} catch (ParseException e) {
			return -1;
		}
	}
}
