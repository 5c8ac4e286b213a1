/*
 * Restores the saved style and mode, then sends the scene-change broadcast so the Launcher swaps
 * in that scene's view.
 */
package com.go.gau.smartscreen.theme;

import android.content.Context;
import android.content.Intent;

import com.go.gau.smartscreen.theme.util.PreferenceHelper;
import com.go.gau.smartscreen.theme.util.ThemeSettings;

/**
 * Leaves the sleep scene for the scene that was shown when sleep began, which the sleep badge and
 * the mode picker store in selected_type and selected_mode.
 */
public class ScheduleLauncher {

	public static void launch(Context context) {
		// Once another scene has been picked, there is no sleep scene left to leave.
		if (ThemeSettings.getStyle(context) != 5) {
			return;
		}
		// Written back as the style; Launcher.showScene picks the view from this value.
		ThemeSettings.setStyle(context, PreferenceHelper.getInt(context, "selected_type"));
		// selected_mode holds the auto flag as text.
		ThemeSettings.setMode(context, Integer.parseInt(PreferenceHelper.getString(context, "selected_mode")));
		Intent intent = new Intent();
		intent.setAction("com.sytadex.go.launcherex.theme.supervenus.change_backgroud");
		// No extras are sent. The receiver compares the stored style, which now differs from 5,
		// and rebuilds the scene.
		context.sendBroadcast(intent);
	}
}
