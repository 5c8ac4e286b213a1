/*
 * Shows the two unit radios, which TemperatureUtils.checkUnit checks from the stored choice before
 * the group's listener is attached. Later changes go to TempSelectCheckedListener and the close
 * button to CloseClickListener. Both listeners are handed the activity, whose package-visible
 * radio fields hold the two buttons.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.go.gau.smartscreen.R;

/**
 * The temperature unit screen: Celsius or Fahrenheit, shown checked as stored (unit 0 follows the
 * weather app's unit), and close.
 */
public class TempSelectActivity extends Activity {
	RadioButton celsiusRadio;
	RadioButton fahrenheitRadio;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.temp_select_layout);
		celsiusRadio = (RadioButton) findViewById(R.id.temp_select_celsius);
		fahrenheitRadio = (RadioButton) findViewById(R.id.temp_select_fahrenheit);
		// Checked before the listener is set, so opening the screen stores nothing.
		TemperatureUtils.checkUnit(this, celsiusRadio, fahrenheitRadio);
		((RadioGroup) findViewById(R.id.temp_select_group))
				.setOnCheckedChangeListener(new TempSelectCheckedListener(this));
		findViewById(R.id.temp_select_close).setOnClickListener(new CloseClickListener(this));
	}
}
