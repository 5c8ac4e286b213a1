/*
 * Click handler that sends the user to the weather widget's market page, falling back to a
 * download link opened in the browser.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.view.View;

import com.go.gau.smartscreen.theme.ThemeUtils;

class DownloadClickListener implements View.OnClickListener {
	final PopularcityActivity activity;

	DownloadClickListener(PopularcityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// 启动Market将weather安装，失败时到浏览器打开下载地址
		final String weatherWidgetInstallUrl = "market://details?id=com.sytadex.go.launcherex.gowidget.weatherwidget&referrer=utm_source%3Dweatherinfo%26utm_medium%3DHyperlink%26utm_campaign%3DGOLocker";
		final String defaultWidgetInstallLink = "http://download.example/apps/weather.apk";
		// The browser is tried only when gotoMarket returns false, meaning the market link could
		// not be opened.
		if (!ThemeUtils.gotoMarket(activity, weatherWidgetInstallUrl)) {
			ThemeUtils.gotoBrowser(activity, defaultWidgetInstallLink);
		}
	}

}
