/*
 * Saves the tapped background, broadcasts it and closes the chooser.
 */
package com.go.gau.smartscreen.theme;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.go.gau.smartscreen.theme.util.ThemeSettings;

/**
 * Applies the tapped background (type position + 1) as BackgroundTypeListener does, then closes
 * the screen.
 */
class BackGroundSelectItemClickListener implements AdapterView.OnItemClickListener {
	final BackGroundSelectActivity activity;

	BackGroundSelectItemClickListener(BackGroundSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Adapter positions start at 0 and background types at 1, so the first item, position 0,
		// is saved as type 1.
		ThemeSettings.setBackgroundType(activity, position + 1);
		// The Launcher listens for this same action, but it rebuilds only when the stored style
		// changed, so a new background alone keeps the current scene view.
		Intent intent = new Intent("com.sytadex.go.launcherex.theme.supervenus.change_backgroud");
		intent.putExtra("background_type", position + 1);
		activity.sendBroadcast(intent);
		activity.finish();
	}
}
