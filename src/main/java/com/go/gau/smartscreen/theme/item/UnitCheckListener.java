package com.go.gau.smartscreen.theme.item;

import android.content.Intent;
import android.widget.RadioGroup;

import com.go.gau.smartscreen.theme.util.ThemeSettings;
import com.sytadex.go.launcherex.theme.weather.WeatherService;

class UnitCheckListener implements RadioGroup.OnCheckedChangeListener {
	final BackGroundSettingActivity owner;
	UnitCheckListener(BackGroundSettingActivity activity) {
		owner = activity;
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Stores the unit and tells the scenes, then restarts the weather service so WeatherItem
		// gets a weather broadcast and shows the new unit.
		if (owner.tempRadioButton1 != null && owner.tempRadioButton2 != null) {
			if (checkedId == owner.tempRadioButton1.getId()) {
				ThemeSettings.setTempUnit(owner, 1);
			} else if (checkedId == owner.tempRadioButton2.getId()) {
				ThemeSettings.setTempUnit(owner,
						2);
			}
			owner.sendBroadcast(new Intent("com.sytadex.go.launcherex.theme.change.temp.action"));
		}
		WeatherService.startWithAction(owner, "city_change");
	}
}
