package com.go.gau.smartscreen.theme.timepicker;

/**
 * Told the chosen time when the picker's Done is pressed; hourOfDay is 0-23.
 */
public interface OnTimeSetListener {

	void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute);
}
