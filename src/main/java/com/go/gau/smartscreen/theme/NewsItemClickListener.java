/*
 * Starts the tapped news app by its package name, then closes the chooser.
 */
package com.go.gau.smartscreen.theme;

import android.view.View;
import android.widget.AdapterView;

import com.go.gau.smartscreen.data.NewsAppInfo;

import java.util.ArrayList;

/**
 * A tap on a news app icon starts that app and closes the chooser.
 */
class NewsItemClickListener implements AdapterView.OnItemClickListener {

	private final NewsSelectedActivity activity;
	private final ArrayList<NewsAppInfo> apps;

	NewsItemClickListener(NewsSelectedActivity activity, ArrayList<NewsAppInfo> apps) {
		this.activity = activity;
		this.apps = apps;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position picks straight from this list, so the list must be in the same order as the
		// grid's adapter.
		LaunchUtils.startLaunchIntent(activity, apps.get(position).getPackageName());
		activity.finish();
	}
}
