/*
 * Shows two radio groups, one for the background type and one for the temperature unit, and on
 * opening checks the buttons that match the values ThemeSettings holds. After that, checked
 * changes in each group go to BackgroundTypeListener and UnitCheckListener, and the back image
 * gets a FinishClickListener.
 */
package com.go.gau.smartscreen.theme.item;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.go.gau.smartscreen.R;
import com.go.gau.smartscreen.theme.util.ThemeSettings;
import com.go.weather.settings.WeatherSettings;

public class BackGroundSettingActivity extends Activity {
	private RadioGroup backgroundGroup;
	private RadioGroup tempGroup;
	private ImageView backButton;

	RadioButton bgRadioButton1;
	RadioButton bgRadioButton2;
	RadioButton bgRadioButton3;

	RadioButton tempRadioButton1;
	RadioButton tempRadioButton2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.background_list_layout);

		backgroundGroup = (RadioGroup) findViewById(R.id.background_radiogroup);
		bgRadioButton1 = (RadioButton) findViewById(R.id.background_radiobutton1);
		bgRadioButton2 = (RadioButton) findViewById(R.id.background_radiobutton2);
		bgRadioButton3 = (RadioButton) findViewById(R.id.background_radiobutton3);

		tempGroup = (RadioGroup) findViewById(R.id.temp_radiogroup);
		tempRadioButton1 = (RadioButton) findViewById(R.id.temp_radiobutton1);
		tempRadioButton2 = (RadioButton) findViewById(R.id.temp_radiobutton2);
		backButton = (ImageView) findViewById(R.id.back_button);

		// Stored types 1 to 3 map to the three background buttons in order; any other value leaves
		// the group with nothing checked.
		switch (ThemeSettings.getBackgroundType(this)) {
		case 1:
			bgRadioButton1.setChecked(true);
			break;
		case 2:
			bgRadioButton2.setChecked(true);
			break;
		case 3:
			bgRadioButton3.setChecked(true);
			break;
		default:
			break;
		}

		// Units 1 and 2 pick a button directly; for 0, a weather unit type of 1 checks the first
		// button and any other type checks the second.
		switch (ThemeSettings.getTempUnit(this)) {
		case 0:
			// Follow the weather app's temperature unit
			if (1 == WeatherSettings.getTempUnitType(this)) {
				if (tempRadioButton1 != null) {
					tempRadioButton1.setChecked(true);
				}
			} else {
				if (tempRadioButton2 != null) {
					tempRadioButton2.setChecked(true);
				}
			}
			break;
		case 1:
			tempRadioButton1.setChecked(true);
			break;
		case 2:
			tempRadioButton2.setChecked(true);
			break;
		default:
			break;
		}

		// Listeners are attached only after the saved values are checked, so restoring the state
		// does not reach them as a user change.
		backgroundGroup.setOnCheckedChangeListener(new BackgroundTypeListener(
				this));
		tempGroup.setOnCheckedChangeListener(new UnitCheckListener(this));
		backButton.setOnClickListener(new FinishClickListener(this));
	}
}
