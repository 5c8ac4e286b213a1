package com.sytadex.go.launcherex.theme.weather;

import android.os.Message;

import com.go.weather.model.CityListResult;
import com.go.weather.search.SearchResultCallback;

/**
 * Turns search callbacks into handler messages: non-empty result 2 with the result attached, empty
 * result or no result 3, no network 4, server error 1.
 */
class AddChinaCityListener implements SearchResultCallback {

	final AddChinaCityActivity activity;
	
	AddChinaCityListener(AddChinaCityActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSearchResult(CityListResult result, int offset) {

		if (result.getCities().isEmpty()) {
			activity.handler.sendEmptyMessage(3);
		} else {
			Message m = new Message();
			m.what = 2;
			m.obj = result;
			activity.handler.sendMessage(m);
		}
	}

	@Override
	public void onNoNetwork() {
		activity.handler.sendEmptyMessage(4);
	}

	@Override
	public void onServerError() {
		activity.handler.sendEmptyMessage(1);
	}

	@Override
	public void onNoResult() {
		activity.handler.sendEmptyMessage(3);
	}
}
