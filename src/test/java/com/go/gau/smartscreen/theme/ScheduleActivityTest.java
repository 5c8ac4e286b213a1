/*
 * Checks the schedule prompt's two answers: yes opens a time picker and stores the picked HH:mm
 * value, no stores nothing, and both finish the activity.
 */
package com.go.gau.smartscreen.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.go.gau.smartscreen.R;
import com.go.gau.smartscreen.theme.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScheduleActivityTest {

	@Test
	public void yesPicksAndStoresTheSleepTime() {
		ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
		activity.findViewById(R.id.schedule_yes).performClick();
		// The picker is a fragment dialog, so the pending transaction must run before the dialog
		// exists.
		activity.getSupportFragmentManager().executePendingTransactions();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// Only the HH:mm format is checked, not a particular time.
		assertTrue(PreferenceHelper.getString(activity, "sleep_time_name").matches("\\d\\d:\\d\\d"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void noClosesWithoutStoring() {
		ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
		activity.findViewById(R.id.schedule_no).performClick();

		// Nothing was stored, so the sleep time preference is still unset.
		assertEquals("", PreferenceHelper.getString(activity, "sleep_time_name"));
		assertTrue(activity.isFinishing());
	}
}
