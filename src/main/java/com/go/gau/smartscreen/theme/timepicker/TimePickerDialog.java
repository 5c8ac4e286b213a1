/*
 * newInstance stores the listener and starting time in fields. onCreateDialog builds the picker
 * from them and wraps it in an AlertDialog titled by AmPmCirclesView.selectedMode. Done passes the
 * picker's 0-23 hour and minute to the listener. Cancel has no handler, so it only dismisses the
 * dialog.
 */
package com.go.gau.smartscreen.theme.timepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.go.gau.smartscreen.R;

/**
 * A time picker dialog; Done hands the chosen time to the OnTimeSetListener, Cancel closes it.
 */
public class TimePickerDialog extends DialogFragment implements DialogInterface.OnClickListener {

	/**
	 * Indexed by AmPmCirclesView.selectedMode, so 0, 1 and 2 pick these titles in order. Any other
	 * value would fall outside the array.
	 */
	private static final int[] TITLES = { R.string.time_picker_title_sleep,
			R.string.time_picker_title_work_start, R.string.time_picker_title_work_end };

	private OnTimeSetListener listener;
	private int initialHourOfDay;
	private int initialMinute;
	private boolean is24HourMode;
	private boolean vibrate;
	private RadialPickerLayout picker;

	public static TimePickerDialog newInstance(OnTimeSetListener listener, int hourOfDay, int minute,
			boolean is24HourMode, boolean vibrate) {
		TimePickerDialog dialog = new TimePickerDialog();
		dialog.listener = listener;
		dialog.initialHourOfDay = hourOfDay;
		dialog.initialMinute = minute;
		dialog.is24HourMode = is24HourMode;
		dialog.vibrate = vibrate;
		return dialog;
	}

	public void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
		// picker is null until onCreateDialog runs. The field is still kept, so the picker built
		// later starts with it.
		if (picker != null) {
			picker.setVibrate(vibrate);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		picker = new RadialPickerLayout(getActivity());
		picker.initialize(initialHourOfDay, initialMinute, is24HourMode, vibrate);
		return new AlertDialog.Builder(getActivity())
				.setTitle(TITLES[AmPmCirclesView.selectedMode])
				.setView(picker)
				.setPositiveButton(R.string.time_picker_done, this)
				.setNegativeButton(R.string.time_picker_cancel, null)
				.create();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// With no listener, Done just closes the dialog, since AlertDialog buttons dismiss it
		// themselves.
		if (listener != null) {
			listener.onTimeSet(picker, picker.getHours(), picker.getMinutes());
		}
	}
}
