/*
 * On click, opens the weather widget's store page through ThemeUtils.gotoMarket. If that returns
 * false, it opens a direct download address for the widget package in the browser instead.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.view.View;

import com.go.gau.smartscreen.theme.ThemeUtils;

class WidgetDownloadListener implements View.OnClickListener {

	final BrowseCityActivity activity;
	
	WidgetDownloadListener(BrowseCityActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (!ThemeUtils.gotoMarket(
				activity, "market://details?id=com.sytadex.go.launcherex.gowidget.weatherwidget&referrer=utm_source%3Dweatherinfo%26utm_medium%3DHyperlink%26utm_campaign%3DGOLocker")) {
			ThemeUtils.gotoBrowser(
					activity, "http://download.example/soft/widget/goweatherex/goweatherex_203.apk");
		}
	}
}
