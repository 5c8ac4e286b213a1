/*
 * Draws a meeting-mode switch with a centered label and an optional light. A tap flips the mode,
 * and a press held for 500 ms goes to ItemClickHandler instead. meetingState 0 means off; 1 and 2
 * both count as on, and 2 shows the caller's text as the label. Every state change runs reload,
 * which picks the switch bitmap for the state, and then refreshMode, which sets the meeting
 * preference, posts or cancels the notification and adds or drops the phone-state receiver.
 * MeetingReceiver and PressRunnable3 call back through resetMeetingMode and onLongPress.
 */
package com.go.gau.smartscreen.theme.item;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.go.gau.smartscreen.Launcher;
import com.go.gau.smartscreen.R;
import com.go.gau.smartscreen.theme.LaunchUtils;
import com.go.gau.smartscreen.theme.item.bean.ThemeItemBean;
import com.go.gau.smartscreen.theme.statistics.StatisticsManager2;
import com.go.gau.smartscreen.theme.util.ItemClickHandler;
import com.go.gau.smartscreen.theme.util.PreferenceHelper;
import com.go.gau.smartscreen.theme.util.ScreenMetrics;
import com.go.gau.smartscreen.theme.util.ThemeBitmapLoader;
import com.go.gau.smartscreen.theme.util.ThemeSettings;

public class MeetingItem extends ThemeItem {
	Context context;
	private int themeType;
	private ThemeItemBean itemBean;
	private Paint bitmapPaint;
	private Bitmap switchBitmap;
	private Bitmap lightBitmap;
	private int iconX = 0;
	private int iconY = 0;
	/**
	 * 0 is off, 1 is on, and 2 is on with meetingText as the label; MeetingReceiver reads this
	 * field directly.
	 */
	int meetingState = 0;
	private String meetingText = "";
	private Paint textPaint = new Paint();
	private Paint titlePaint;
	private boolean showLight = false;
	private PointF lightPosition = new PointF();
	PhoneStateReceiver phoneStateReceiver;
	/**
	 * Static and filled only by postNotification, so cancelNotification does nothing until some
	 * instance has posted.
	 */
	private static NotificationManager notificationManager;
	/**
	 * Set on ACTION_DOWN by whether the touch hit the switch; onTouchEvent returns it, and
	 * cancelNotification checks it to decide on the off notice.
	 */
	boolean pressed = false;

	private View view;

	/**
	 * Set by PressRunnable3 when the delay expires; the next ACTION_UP clears it instead of
	 * toggling.
	 */
	boolean longPressed = false;

	private PressRunnable3 longPressRunnable = new PressRunnable3(this);

	public MeetingItem(Context context, Handler handler, View parent,
			ThemeItemBean beanInfo, int _meetingState, String _meetingText) {
		super(context);
		view = parent;

		this.handler = handler;
		this.context = context;
		this.meetingState = _meetingState;
		this.meetingText = _meetingText;
		itemBean = beanInfo;
		themeType = ThemeSettings.getStyle(context);

		// Only style 1 has a layout: it anchors the item at (360, 715) in base units, scaled per
		// axis. Other styles leave centerX and centerY untouched.
		switch (themeType) {
		case 1:
			centerX = 360f * ScreenMetrics.widthScale;
			centerY = 715f * ScreenMetrics.heightScale;
			break;

		default:
			break;
		}

		// restore the meeting mode that was active when the item was last recycled
		boolean wasMeetingOn = PreferenceHelper.getBoolean(context,
				"meeting_mode_flag");
		// The flag is cleared once it is read, so a saved mode is restored by the next
		// construction only. It turns a passed state 0 into 1; a passed state 2 keeps its text.
		if (wasMeetingOn) {
			if (meetingState == 0) {
				meetingState = 1;
			}
			PreferenceHelper.putBoolean(context, "meeting_mode_flag", false);
		}
		// reload has to come before refreshMode and before any draw, so that the bitmaps and
		// paints match the state restored above.
		reload();
		refreshMode();

		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);

		if (meetingReceiver != null) {
			context.unregisterReceiver(meetingReceiver);
		}
		// The receiver listens both for the notification's own broadcast and for ringer-mode
		// changes, and MeetingReceiver turns either one into resetMeetingMode.
		meetingReceiver = new MeetingReceiver(this);
		IntentFilter intentFilter = new IntentFilter("meeting_on_flag");
		intentFilter.addAction("android.media.RINGER_MODE_CHANGED");
		context.registerReceiver(meetingReceiver, intentFilter);
	}

	@Override
	public void recycle() {
		textPaint = null;
		bitmapPaint = null;
		if (switchBitmap != null && !switchBitmap.isRecycled()) {
			switchBitmap = null;
		}
		if (lightBitmap != null && !lightBitmap.isRecycled()) {
			lightBitmap = null;
		}
		
		// States 1 and 2 both save only true and the text of state 2 is not kept, so the next
		// constructor restores state 1 unless its caller passes 2.
		if (meetingState != 0) {
			PreferenceHelper.putBoolean(context, "meeting_mode_flag", true);
		}
		
		if (meetingReceiver != null) {
			context.unregisterReceiver(meetingReceiver);
		}
		if (phoneStateReceiver != null) {
			context.unregisterReceiver(phoneStateReceiver);
			phoneStateReceiver = null;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// Touches are handled only while the switch bitmap is loaded; otherwise the last pressed
		// value is returned. Every event first cancels a pending long press, so a MOVE or UP
		// before 500 ms stops it.
		if (switchBitmap != null && !switchBitmap.isRecycled()) {
			if (longPressRunnable != null) {
				view.removeCallbacks(longPressRunnable);
			}
			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN: {
				if (isInsideIcon(x, y)) {
					pressed = true;
					// Only a single-pointer down arms the long press.
					if (event.getPointerCount() == 1) {
						startLongPress(event.getX(), event.getY());
					}
				} else {
					pressed = false;
				}
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				break;
			}
			case MotionEvent.ACTION_UP: {
				// An UP after the long press fired is swallowed, so holding the switch does not
				// also toggle the mode.
				if (longPressed) {
					longPressed = false;
				} else {
					if (pressed) {
						
						// the explanation dialog is only shown the first time
						boolean dialogShown = PreferenceHelper.getBoolean(context, "work_meeting_name");
						if (!dialogShown) {
							showMeetingTimeDialog();
						}
						PreferenceHelper.putBoolean(context, "work_meeting_name", true);
						
						// Any non-zero state, including 2, toggles back to 0.
						if (meetingState == 0) {
							meetingState = 1;
							StatisticsManager2.getInstance(context).sendStat(
									"会议开启", "ss_app", "", "3", "meeton", "");
						} else {
							meetingState = 0;
							StatisticsManager2.getInstance(context).sendStat(
									"会议关闭", "ss_app", "", "3", "meetoff", "");
						}
						// Same reload-then-refreshMode order as the constructor; invalidate makes
						// the parent redraw with the new bitmap and label.
						reload();
						refreshMode();
						view.invalidate();
						
					}
					
				}
				break;
			}
			}
		}
		return pressed;
	}

	private void refreshMode() {
		applyMeetingMode();
	}

	private void startLongPress(final float x, final float y) {
		longPressRunnable.setPressPoint(x, y);
		view.postDelayed(longPressRunnable, 500);
	}

	/**
	 * Runs after the delay, with the coordinates of the ACTION_DOWN rather than the current finger
	 * position.
	 */
	void onLongPress(final int x, final int y) {
		ItemClickHandler.handleItemClick(context, view, itemBean, x, y);
		handler.sendEmptyMessage(2);
		handler.sendEmptyMessage(0);
	}

	/**
	 * Strict bounds against the origin last set in drawContent, so the box sits at (0,0) until the
	 * first draw and an edge touch counts as outside. Example: icon at x 300 and 120 wide means x
	 * 300 fails, 301 passes and 420 fails.
	 */
	private boolean isInsideIcon(float x, float y) {
		return x > iconX && x < iconX + switchBitmap.getWidth() && y > iconY
				&& y < iconY + switchBitmap.getHeight();
	}

	@Override
	public void draw(Canvas canvas) {
		drawContent(canvas);
	}

	private void drawContent(Canvas canvas) {
		switch (themeType) {
		case 1: {

			// draw switch
			if (switchBitmap != null && !switchBitmap.isRecycled()) {
				canvas.save();
				iconX = (int) (centerX - switchBitmap.getWidth() * 0.5f);
				iconY = (int) (centerY + 130f * ScreenMetrics.widthScale);
				canvas.translate(iconX, iconY);
				canvas.drawBitmap(switchBitmap, 0, 0, bitmapPaint);
				canvas.restore();

				// draw text
				canvas.save();
				// Any state outside 0 to 2 leaves an empty label.
				String text = "";
				if (meetingState == 0) {
					text = "Meeting";
				} else if (meetingState == 1) {
					text = "Meeting is on.";
				} else if (meetingState == 2) {
					text = meetingText;
				}
				// The label is centered on the switch. Example: a 120×60 switch at (300,845) with
				// text 100 wide and 20 high gives the origin (310,865), and the baseline is drawn
				// 20 below it.
				float textWidth = textPaint.measureText(text);
				int textHeight = getTextHeight(textPaint);
				canvas.translate(iconX + switchBitmap.getWidth() * 0.5f
						- textWidth * 0.5f, iconY + switchBitmap.getHeight()
						* 0.5f - textHeight * 0.5f);
				canvas.drawText(text, 0, textHeight, textPaint);
				canvas.restore();
			}

			// draw light
			if (showLight) {
				if (lightBitmap != null && !lightBitmap.isRecycled()) {
					canvas.save();
					// lightPosition is treated as the light's center.
					canvas.translate(lightPosition.x - lightBitmap.getWidth()
							* 0.5f, lightPosition.y - lightBitmap.getHeight()
							* 0.5f);
					canvas.drawBitmap(lightBitmap, 0, 0, bitmapPaint);
					canvas.restore();
				}
			}

			break;
		}

		default:
			break;
		}

	}

	/**
	 * Measures the digit glyphs rather than the actual label, so every label is centered with the
	 * same height at a given paint size.
	 */
	private int getTextHeight(Paint paint) {
		Rect rect = new Rect();
		paint.getTextBounds("00", 0, "00".length(), rect);
		return rect.height();
	}

	@Override
	public void reload() {
		// Re-reads the style each time. Styles other than 1 leave the bitmaps and paints as they
		// were.
		themeType = ThemeSettings.getStyle(context);
		switch (themeType) {
		case 1: {
			// light bitmap
			lightBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap("light_1");
			// switch bitmap
			if (meetingState == 0) {
				switchBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap(
						"meeting_off");
			} else {
				switchBitmap = ThemeBitmapLoader.getInstance(context).loadBitmap(
						"meeting_on");
			}

			// text paints

			textPaint = new Paint();
			textPaint.setTypeface(LaunchUtils.getTypeface(context));
			textPaint.setColor(Color.WHITE);
			// Scaled by ScreenMetrics.scale: at 1.5 the label is 48 and the title 69.
			textPaint.setTextSize(32f * ScreenMetrics.scale);
			textPaint.setAntiAlias(true);

			titlePaint = new Paint();
			titlePaint.setTypeface(LaunchUtils.getTypeface(context));
			titlePaint.setColor(Color.WHITE);
			titlePaint.setTextSize(46f * ScreenMetrics.scale);
			titlePaint.setAntiAlias(true);

			break;
		}
		default:
			break;
		}

	}

	private void showMeetingTimeDialog() {
		// Launcher.instance is used as the dialog's context and must be set when the first tap
		// arrives.
		AlertDialog.Builder builder = new AlertDialog.Builder(Launcher.instance);
		builder.setTitle("Meeting time");
		builder.setMessage("Meeting screen is on now, all the sounds are off, incoming calls will only vibrate for one second.");
		builder.setPositiveButton("Got it", new MeetingDialogListener(this));
		builder.create().show();
	}

	/**
	 * Brings the device-level effects in line with meetingState: on for 1 and 2, off for anything
	 * else.
	 */
	private void applyMeetingMode() {
		if (meetingState == 1 || meetingState == 2) {
			PreferenceHelper.setMeetingActive(context, true);
			postNotification("Meeting is on.");
			// While the mode is on, this receiver watches phone state and outgoing calls.
			phoneStateReceiver = new PhoneStateReceiver(this);
			IntentFilter filter = new IntentFilter("android.intent.action.PHONE_STATE");
			filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
			context.registerReceiver(phoneStateReceiver, filter);
		} else {
			PreferenceHelper.setMeetingActive(context, false);
			cancelNotification();
			// The null check covers the off path that the constructor runs when the state is 0.
			if (phoneStateReceiver != null) {
				context.unregisterReceiver(phoneStateReceiver);
				phoneStateReceiver = null;
			}
		}
	}

	private void postNotification(String text) {
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(
				R.drawable.ic_launcher_home, text,
				System.currentTimeMillis());
		// The notice clears itself when tapped. Its tap fires the meeting_on_flag broadcast, which
		// MeetingReceiver turns into resetMeetingMode, so tapping the notice leaves meeting mode.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		Intent intent = new Intent();
		intent.setAction("meeting_on_flag");
		PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0, intent,
				0);
		notification.setLatestEventInfo(context, text,
				"Click to leave meeting mode.", contentIntent);
		// The drawable id doubles as the notification id, so each post replaces the previous
		// notice and cancel targets the same one.
		notificationManager.notify(R.drawable.ic_launcher_home, notification);
	}

	private void cancelNotification() {
		if (notificationManager != null) {
			notificationManager.cancel(R.drawable.ic_launcher_home);
			// pressed still holds the last touch on the switch, so a "Meeting is off." notice is
			// posted and cancelled at once after a tap, or after a later reset, that turned the
			// mode off.
			if (pressed && meetingState == 0) {
				postNotification("Meeting is off.");
				notificationManager.cancel(R.drawable.ic_launcher_home);
			}
		}
	}

	/**
	 * Registered in the constructor and unregistered in recycle.
	 */
	MeetingReceiver meetingReceiver;

	/**
	 * Forces the mode off for MeetingReceiver, with the same steps as an off tap but without
	 * statistics or the dialog.
	 */
	final void resetMeetingMode() {
		meetingState = 0;
		reload();
		refreshMode();
		view.invalidate();
	}

}
