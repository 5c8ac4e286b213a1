/*
 * Shows the scene picker grid and marks the stored choice before any click can happen. Stored mode
 * 0 highlights position 0 (auto); otherwise the stored scene is mapped through POSITIONS to its
 * grid position. The grid, settings and confirm clicks go to separate listener objects that are
 * handed this activity and use its package-private fields and methods. setMode writes the choice
 * to ThemeSettings, and confirmSelection only closes the screen.
 */
package com.go.gau.smartscreen.theme.item;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.format.Time;
import android.widget.GridView;

import com.go.gau.smartscreen.R;
import com.go.gau.smartscreen.theme.util.ThemeSettings;

/**
 * The scene picker: seven icons (auto and the six scenes), a settings button and a confirm
 * button.
 */
public class SelectedModeActivity extends Activity {

	/**
	 * Picker position of each scene 1-6; position 0 is auto.
	 */
	private static final int[] POSITIONS = { -1, 3, 4, 6, 1, 5, 2 };

	Context context;
	/**
	 * The scene the time of day gives; resetMode works it out.
	 */
	int autoMode;
	ModeIconAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selected_mode);
		context = this;
		adapter = new ModeIconAdapter(this);
		// The mode decides first: in auto mode the stored scene is ignored for highlighting.
		if (ThemeSettings.getMode(this) == 0) {
			adapter.setSelectedIndex(0);
		} else {
			int scene = ThemeSettings.getStyle(this);
			// The range check keeps the lookup inside POSITIONS, and an out-of-range scene gives
			// -1. For example, scene 3 selects grid position 6.
			adapter.setSelectedIndex(scene >= 1 && scene <= 6 ? POSITIONS[scene] : -1);
		}
		GridView grid = (GridView) findViewById(R.id.mode_grid);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new ModeItemClickListener(this));
		findViewById(R.id.mode_setting_button).setOnClickListener(new ModeSettingClickListener(this));
		findViewById(R.id.mode_confirm_button).setOnClickListener(new SelectedModeButtonListener(this));
	}

	/**
	 * Works out autoMode from the time of day with the clock's rules (SmartClockItem.timeSlot);
	 * an hour that gives no scene keeps the current one.
	 */
	void resetMode() {
		Time time = new Time();
		time.setToNow();
		autoMode = SmartClockItem.timeSlot(context, time.weekDay, ThemeSettings.getStyle(context));
	}

	/**
	 * Stores the scene and the auto flag (0 auto, 1 fixed).
	 */
	void setMode(int scene, int flag) {
		ThemeSettings.setStyle(context, scene);
		ThemeSettings.setMode(context, flag);
	}

	void confirmSelection() {
		finish();
	}
}
