/*
 * Tests TimePickerDialog shown as a fragment in a FragmentActivity host that is also its
 * OnTimeSetListener, so the time reported when the positive button is clicked ends up in
 * host.picked. show commits the fragment at once and returns the dialog it created. findPicker
 * searches that dialog's view tree for the RadialPickerLayout so its children can be read and
 * changed.
 */
package com.go.gau.smartscreen.theme.timepicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TimePickerDialogTest {

	/**
	 * The host is a public static nested class so that Robolectric can create it. picked stays
	 * null until onTimeSet runs.
	 */
	public static class Host extends FragmentActivity implements OnTimeSetListener {
		String picked;

		@Override
		public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
			// The values are not zero-padded, so 13:05 is recorded as "13:5".
			picked = hourOfDay + ":" + minute;
		}
	}

	private AlertDialog show(Host host, int hour, int minute) {
		TimePickerDialog.newInstance(host, hour, minute, false, false).show(host.getSupportFragmentManager(), "t");
		// Running pending transactions shows the dialog now, so the latest dialog is this one.
		host.getSupportFragmentManager().executePendingTransactions();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * The search is depth-first in child order and returns the first match, or null when there is
	 * none.
	 */
	private static RadialPickerLayout findPicker(View view) {
		if (view instanceof RadialPickerLayout) {
			return (RadialPickerLayout) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				RadialPickerLayout found = findPicker(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void doneReportsTheShownTime() {
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		show(host, 13, 5).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs anything the click posted before the result is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("13:5", host.picked);
	}

	@Test
	public void twelveHourFaceMapsMidnightAndNoon() {
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		AlertDialog dialog = show(host, 0, 30);
		RadialPickerLayout picker = findPicker(dialog.getWindow().getDecorView());
		// Hour 0 on the 12-hour face shows 12, while getHours still gives 0. Switching to PM and
		// confirming then reports 12:30, so 12 with PM maps to noon.
		assertEquals(12, ((NumberPicker) picker.getChildAt(0)).getValue());
		assertEquals(0, picker.getHours());
		((AmPmCirclesView) picker.getChildAt(2)).setPm(true);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("12:30", host.picked);
	}
}
