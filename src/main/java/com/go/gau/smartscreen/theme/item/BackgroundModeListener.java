/*
 * Saves the background mode chosen in the activity's radio group through ThemeSettings: the first
 * button stores mode 1 and the second stores mode 2.
 */
package com.go.gau.smartscreen.theme.item;

import android.widget.RadioGroup;

import com.go.gau.smartscreen.theme.launch.ThemeSettings;

class BackgroundModeListener implements RadioGroup.OnCheckedChangeListener {

	final BackGroundSettingActivity activity;

	BackgroundModeListener(BackGroundSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Changes that arrive before both buttons exist are ignored, and an id matching neither
        // button stores nothing.
        if(activity.bgRadioButton1 == null || activity.bgRadioButton2 == null){
            return;
        }

		if (checkedId == activity.bgRadioButton1.getId()) {
			ThemeSettings.setBackgroundMode(activity, 1);
		} else if (checkedId == activity.bgRadioButton2.getId()) {
			ThemeSettings.setBackgroundMode(activity, 2);
		}
	}

}
