/*
 * Receiver tied to PopularcityActivity that finishes it when a broadcast arrives while the default
 * locale's language is "zh", in any letter case. Any other language leaves the activity open.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Locale;

class LocaleChangeReceiver extends BroadcastReceiver {
	final PopularcityActivity activity;

	LocaleChangeReceiver(PopularcityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) {
			activity.finish();
		}
	}

}
