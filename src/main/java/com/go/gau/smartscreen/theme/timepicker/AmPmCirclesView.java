/*
 * A RadioGroup whose AM and PM buttons get the fixed ids 1 and 2, which setPm checks by. Until
 * setPm is called nothing is checked, so isPm reports false. selectedMode is a static that callers
 * set before opening TimePickerDialog, which reads it to pick the title.
 */
package com.go.gau.smartscreen.theme.timepicker;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * The AM and PM choice of the 12-hour picker: two round radio buttons.
 */
public class AmPmCirclesView extends RadioGroup {

	/**
	 * Which time the next picker sets: 0 sleep, 1 work start, 2 work end. It picks the picker's
	 * title.
	 */
	public static int selectedMode = 0;

	private RadioButton amButton;
	private RadioButton pmButton;

	public AmPmCirclesView(Context context) {
		super(context);
		amButton = new RadioButton(context);
		amButton.setText("AM");
		// The ids must differ for RadioGroup to keep exactly one of the two checked.
		amButton.setId(1);
		pmButton = new RadioButton(context);
		pmButton.setText("PM");
		pmButton.setId(2);
		addView(amButton);
		addView(pmButton);
	}

	public boolean isPm() {
		return pmButton.isChecked();
	}

	public void setPm(boolean pm) {
		check(pm ? pmButton.getId() : amButton.getId());
	}
}
