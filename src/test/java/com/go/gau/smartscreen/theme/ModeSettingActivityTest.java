/*
 * Drives the mode settings screen under Robolectric and checks what its time rows, reset row and
 * toggles leave in preferences, on screen and in broadcasts. Clicking a time row chooses which
 * preference the next onTimeSet call writes, so each test clicks the row before calling onTimeSet.
 * Dialogs and posted work only run once the main looper is idled, which the two helpers do around
 * every dialog step. Preferences and the widget database persist within a test, so values are read
 * back through PreferenceHelper and WidgetDao and not from the view alone.
 */
package com.go.gau.smartscreen.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.go.gau.smartscreen.R;
import com.go.gau.smartscreen.theme.dao.WidgetDao;
import com.go.gau.smartscreen.theme.item.bean.ThemeItemBean;
import com.go.gau.smartscreen.theme.util.PreferenceHelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModeSettingActivityTest {

	/**
	 * The same application context the activity uses, so preference reads here see what the
	 * activity wrote.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Idles the main looper first so a dialog the activity posted has been shown before it is
	 * fetched; the cast fails if the latest dialog is not an AlertDialog.
	 */
	private static AlertDialog latestDialog() {
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * Clicks one of the dialog's buttons, such as DialogInterface.BUTTON_POSITIVE or
	 * BUTTON_NEGATIVE, and then runs whatever the click posted.
	 */
	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void workStartOutsideSixToNoonIsRefusedWithItsToast() {
		ModeSettingActivity activity = Robolectric.buildActivity(ModeSettingActivity.class).setup().get();
		TextView start = activity.findViewById(R.id.work_start_time);
		assertEquals("09:00", start.getText().toString());
		activity.findViewById(R.id.work_start_time_relative_layout).performClick();
		// 12:01 is one minute past the noon limit, so the toast appears and neither the stored
		// value nor the label moves from the 09:00 default.
		activity.onTimeSet(null, 12, 1);
		assertEquals("Start time should be between 6:00 am-12:00 pm.", ShadowToast.getTextOfLatestToast());
		assertEquals("09:00", PreferenceHelper.getString(app, "work_start_time_name"));
		assertEquals("09:00", start.getText().toString());
		// 05:59 is one minute before the lower limit and is refused the same way.
		activity.onTimeSet(null, 5, 59);
		assertEquals("09:00", PreferenceHelper.getString(app, "work_start_time_name"));
		// Both ends are accepted.
		activity.onTimeSet(null, 6, 0);
		assertEquals("06:00", PreferenceHelper.getString(app, "work_start_time_name"));
		activity.onTimeSet(null, 12, 0);
		assertEquals("12:00", start.getText().toString());
	}

	@Test
	public void workEndPickedOnTheDialPassesTheRangeCheck() {
		ModeSettingActivity activity = Robolectric.buildActivity(ModeSettingActivity.class).setup().get();
		activity.findViewById(R.id.work_end_time_relative_layout).performClick();
		// Accepting the dial without moving it stores its initial 18:00, which lies inside the end
		// range.
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("18:00", PreferenceHelper.getString(app, "work_end_time_name"));
		// 21:01 is one minute past the 9 pm limit, so the stored 18:00 stays.
		activity.onTimeSet(null, 21, 1);
		assertEquals("End time should be between 12:00 pm-9:00 pm.", ShadowToast.getTextOfLatestToast());
		assertEquals("18:00", PreferenceHelper.getString(app, "work_end_time_name"));
	}

	@Test
	public void firstSleepTimeShowsTheTipOnce() {
		ModeSettingActivity activity = Robolectric.buildActivity(ModeSettingActivity.class).setup().get();
		activity.findViewById(R.id.sleep_time_relative_layout).performClick();
		// The first sleep time ever stored brings up a tip dialog once it is saved.
		activity.onTimeSet(null, 23, 5);
		assertEquals("23:05", PreferenceHelper.getString(app, "sleep_time_name"));
		AlertDialog tip = latestDialog();
		assertTrue(tip.isShowing());
		press(tip, DialogInterface.BUTTON_POSITIVE);
		assertFalse(tip.isShowing());
		activity.onTimeSet(null, 22, 30);
		// Setting a second sleep time shows no new dialog, so the latest one is still the
		// dismissed tip.
		assertEquals(tip, latestDialog());
	}

	@Test
	public void resetRestoresADeletedDefaultWidget() {
		WidgetDao widgets = new WidgetDao(app);
		// Scene 4's default rows are time, weather, music, so index 1 is weather, and deactivating
		// it leaves two rows.
		ThemeItemBean weather = (ThemeItemBean) widgets.queryWidgets(4).get(1);
		assertEquals("weather", weather.getType());
		widgets.deactivate(weather.getId());
		assertEquals(2, widgets.queryWidgets(4).size());

		ModeSettingActivity activity = Robolectric.buildActivity(ModeSettingActivity.class).setup().get();
		activity.findViewById(R.id.reset_original_layout).performClick();
		// Cancelling the confirmation leaves the deleted row deleted.
		press(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, widgets.queryWidgets(4).size());

		activity.findViewById(R.id.reset_original_layout).performClick();
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("weather", ((ThemeItemBean) widgets.queryWidgets(4).get(1)).getType());
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// The positive choice reactivates the default rows and asks the shown scene to rebuild
		// through the update_view_action broadcast.
		assertEquals("update_view_action", sent.get(sent.size() - 1).getAction());
	}

	@Test
	public void togglesAreKeptAndTheSleepBadgeScrollsToSleepTime() {
		ModeSettingActivity activity = Robolectric.buildActivity(ModeSettingActivity.class,
				new Intent().putExtra("scroll_to_sleep_time", true)).setup().get();
		// The checkbox click alone stores the new state; no save step is involved.
		activity.findViewById(R.id.wifi_checkbox).performClick();
		assertTrue(PreferenceHelper.getBoolean(app, "wifi_name"));
		// The scroll is posted, so it only happens once the looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		// Scrolled toward the sleep time row, as far as the screen's content allows.
		assertTrue(activity.findViewById(R.id.scroll_view).getScrollY() > 0);
	}
}
