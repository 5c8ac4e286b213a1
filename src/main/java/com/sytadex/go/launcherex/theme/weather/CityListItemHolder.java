/*
 * Caches a browse-list row's title and drill-down icon views with the owning activity.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.widget.ImageView;
import android.widget.TextView;

class CityListItemHolder {
	
	TextView titleView;
	ImageView moreIcon;
	
	final BrowseCityActivity activity;
	CityListItemHolder(BrowseCityActivity activity) {
		this.activity = activity;
	}
}
