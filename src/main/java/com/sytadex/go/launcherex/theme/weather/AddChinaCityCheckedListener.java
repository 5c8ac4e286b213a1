/*
 * Reacts to a change in AddChinaCityActivity's temperature-unit radio group. It stores unit 1 or 2
 * through ThemeSettings, then starts WeatherService with the "city_change" action.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.widget.RadioGroup;

import com.go.gau.smartscreen.theme.util.ThemeSettings;

class AddChinaCityCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final AddChinaCityActivity activity;

	AddChinaCityCheckedListener(AddChinaCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The unit is stored only when both button fields are set and the id matches one of them.
		// In every case, including when nothing is stored, the service is still started below.
		if (activity.celsiusRadio != null && activity.fahrenheitRadio != null) {
			if (checkedId == activity.celsiusRadio.getId()) {
				ThemeSettings.setTempUnit(activity, 1);
			} else if (checkedId == activity.fahrenheitRadio.getId()) {
				ThemeSettings.setTempUnit(activity, 2);

			}
		}
        //进入Weather进行数据请求
        WeatherService.startWithAction(activity, "city_change");
	}

}
