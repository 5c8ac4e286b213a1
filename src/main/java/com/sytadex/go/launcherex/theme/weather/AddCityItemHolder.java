/*
 * Holds one add-city list row's icon and title views plus its owning activity.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.widget.ImageView;
import android.widget.TextView;

class AddCityItemHolder {
	ImageView icon;
	TextView title;
	final AddCityActivity activity;
	
	AddCityItemHolder(AddCityActivity activity) {
		this.activity = activity;
	}
}
