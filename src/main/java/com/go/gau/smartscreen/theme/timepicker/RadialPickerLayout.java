/*
 * Lays out two NumberPickers and an AmPmCirclesView side by side. initialize sets the ranges and
 * values for the chosen hour format, and getHours turns the wheels back into 0-23. Every wheel
 * turn or AM/PM change gives a clock-tick haptic while vibrate is on. Call initialize before
 * reading the time: until then the hour wheel has no range and is24HourMode is false.
 */
package com.go.gau.smartscreen.theme.timepicker;

import android.content.Context;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioGroup;

/**
 * The picker's face: an hour wheel, a minute wheel and, in 12-hour mode, the AM/PM choice.
 */
public class RadialPickerLayout extends LinearLayout implements NumberPicker.OnValueChangeListener,
		RadioGroup.OnCheckedChangeListener {

	private NumberPicker hourPicker;
	private NumberPicker minutePicker;
	private AmPmCirclesView amPmView;
	private boolean is24HourMode;
	private boolean vibrate;

	public RadialPickerLayout(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		hourPicker = new NumberPicker(context);
		minutePicker = new NumberPicker(context);
		minutePicker.setMinValue(0);
		minutePicker.setMaxValue(59);
		minutePicker.setFormatter(new NumberPicker.Formatter() {
			@Override
			public String format(int value) {
				// Pads minutes to two digits, so 5 shows as 05.
				return value < 10 ? "0" + value : String.valueOf(value);
			}
		});
		amPmView = new AmPmCirclesView(context);
		addView(hourPicker);
		addView(minutePicker);
		addView(amPmView);
	}

	/**
	 * Shows hourOfDay (0-23) and minute; in 12-hour mode hour 0 shows as 12 AM and 13 as 1 PM.
	 */
	public void initialize(int hourOfDay, int minute, boolean is24HourMode, boolean vibrate) {
		this.is24HourMode = is24HourMode;
		this.vibrate = vibrate;
		// Listeners are detached while starting values are set. This matters because check on the
		// AM/PM group notifies its listener and would fire a tick during setup.
		hourPicker.setOnValueChangedListener(null);
		minutePicker.setOnValueChangedListener(null);
		amPmView.setOnCheckedChangeListener(null);
		if (is24HourMode) {
			hourPicker.setMinValue(0);
			hourPicker.setMaxValue(23);
			hourPicker.setValue(hourOfDay);
			amPmView.setVisibility(GONE);
		} else {
			hourPicker.setMinValue(1);
			hourPicker.setMaxValue(12);
			// Example: hour 0 shows 12 (AM), 13 shows 1 (PM), and 12 shows 12 with PM checked.
			hourPicker.setValue(hourOfDay % 12 == 0 ? 12 : hourOfDay % 12);
			amPmView.setPm(hourOfDay >= 12);
			amPmView.setVisibility(VISIBLE);
		}
		minutePicker.setValue(minute);
		hourPicker.setOnValueChangedListener(this);
		minutePicker.setOnValueChangedListener(this);
		amPmView.setOnCheckedChangeListener(this);
	}

	/**
	 * The chosen hour of the day, 0-23.
	 */
	public int getHours() {
		if (is24HourMode) {
			return hourPicker.getValue();
		}
		// 12 % 12 is 0, so 12 AM gives 0, 12 PM gives 12, and 1 PM gives 13.
		return hourPicker.getValue() % 12 + (amPmView.isPm() ? 12 : 0);
	}

	public int getMinutes() {
		return minutePicker.getValue();
	}

	public void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		tryVibrate();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		tryVibrate();
	}

	private void tryVibrate() {
		if (vibrate) {
			// Goes through the view, so the system's haptic feedback setting still applies.
			performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
		}
	}
}
