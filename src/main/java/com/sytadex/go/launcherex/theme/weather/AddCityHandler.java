/*
 * Handler that turns search-result messages into updates on an AddCityActivity. Each message first
 * closes the progress dialog unless the activity keeps it. It then branches on what: 1 gives a
 * server-error toast, 2 replaces the shown cities with the attached result, 3 shows the
 * empty-result text, and 4 gives a no-network toast.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.go.gau.smartscreen.R;
import com.go.weather.model.CityInfo;
import com.go.weather.model.CityListResult;

import java.lang.ref.WeakReference;

class AddCityHandler extends Handler {

	/**
	 * Weak, so pending messages do not keep a finished activity in memory; handleMessage returns
	 * early once the activity has been collected.
	 */
	WeakReference activityRef;
	
	AddCityHandler(AddCityActivity activity) {
		activityRef = new WeakReference(activity);
	}
	
	public void handleMessage(Message msg) {
		final AddCityActivity activity = (AddCityActivity) activityRef.get();

		if (null == activity) {
			return;
		}

		if (!activity.keepProgress) {
			if (null != activity.progressDialog) {
				activity.progressDialog.dismiss();
			}
		}

		switch (msg.what) {
		case 1:
			Toast.makeText(activity, R.string.addcity_search_server_error,
					Toast.LENGTH_SHORT).show();
			activity.updateResultText(false);
			break;
		case 2:
			activity.hasResult = true;
			activity.result = null;
			activity.cities.clear();
			// msg.obj must be a CityListResult; its display names rebuild the list behind
			// cityAdapter.
			activity.result = (CityListResult) msg.obj;
			for (CityInfo city : activity.result.getCities()) {
				activity.cities.add(city.getDisplayName());
			}
			activity.updateResultText(false);
			activity.cityAdapter.notifyDataSetChanged();
			if (!activity.result.isLastPage()) {
				activity.listView.setSelection(0);
			}
			break;
		case 3:
			activity.updateResultText(true);
			break;
		case 4:
			Toast.makeText(activity, R.string.addcity_search_no_network,
					Toast.LENGTH_SHORT).show();
			activity.updateResultText(false);
			break;
		}

		super.handleMessage(msg);
	}
}
