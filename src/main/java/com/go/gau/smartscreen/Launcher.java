package com.go.gau.smartscreen;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.go.gau.smartscreen.theme.MiddleCellLayout;
import com.go.gau.smartscreen.theme.MorningLayout;
import com.go.gau.smartscreen.theme.NightLayout;
import com.go.gau.smartscreen.theme.PartyLayout;
import com.go.gau.smartscreen.theme.SceneLayout;
import com.go.gau.smartscreen.theme.ThemeView;
import com.go.gau.smartscreen.theme.util.ScreenMetrics;
import com.go.gau.smartscreen.theme.util.ThemeSettings;

/**
 * The home screen: a full-screen MiddleCellLayout that shows the view of the stored scene, and
 * swaps it when the scene changes.
 */
public class Launcher extends Activity {

	public static Launcher instance;

	private MiddleCellLayout cellLayout;
	private ThemeView themeView;
	private int scene;

	private final BroadcastReceiver sceneReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (ThemeSettings.getStyle(Launcher.this) != scene) {
				themeView.applyTheme();
				cellLayout.removeView(themeView);
				showScene();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		ScreenMetrics.refresh(this);
		cellLayout = new MiddleCellLayout(this);
		setContentView(cellLayout);
		showScene();
		registerReceiver(sceneReceiver,
				new IntentFilter("com.sytadex.go.launcherex.theme.supervenus.change_backgroud"));
	}

	private void showScene() {
		scene = ThemeSettings.getStyle(this);
		switch (scene) {
		case 2:
			themeView = new NightLayout(this);
			break;
		case 4:
			themeView = new MorningLayout(this);
			break;
		case 6:
			themeView = new PartyLayout(this);
			break;
		default:
			themeView = new SceneLayout(this, scene);
			break;
		}
		cellLayout.addThemeView(themeView, 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		themeView.resume();
	}

	@Override
	protected void onPause() {
		themeView.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(sceneReceiver);
		themeView.applyTheme();
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}
}
