/*
 * Reacts to a background radio choice by saving the chosen type and broadcasting it. Buttons 1–3
 * map to types 1–3. An unmatched id still broadcasts type 1 but saves nothing.
 */
package com.go.gau.smartscreen.theme.item;

import android.content.Intent;
import android.widget.RadioGroup;

import com.go.gau.smartscreen.theme.util.ThemeSettings;

class BackgroundTypeListener implements RadioGroup.OnCheckedChangeListener {
	final BackGroundSettingActivity owner;
	BackgroundTypeListener(BackGroundSettingActivity activity) {
		owner = activity;
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Intent intent = new Intent();
		intent.setAction("com.sytadex.go.launcherex.theme.supervenus.change_backgroud");
		// Default, so the broadcast always carries a type even when checkedId matches none of the
		// three buttons.
		intent.putExtra("background_type", 1);
		if (checkedId == owner.bgRadioButton1.getId()) {
			intent.putExtra("background_type", 1);
			ThemeSettings.setBackgroundType(owner, 1);
		} else if (checkedId == owner.bgRadioButton2.getId()) {
			intent.putExtra("background_type", 2);
			ThemeSettings.setBackgroundType(owner, 2);
		} else if (checkedId == owner.bgRadioButton3.getId()) {
			intent.putExtra("background_type", 3);
			ThemeSettings.setBackgroundType(owner, 3);
		}
		owner.sendBroadcast(intent);

	}

}
