package com.go.gau.smartscreen.theme.item;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.widget.GridView;

import com.go.gau.smartscreen.R;
import com.go.gau.smartscreen.theme.util.PreferenceHelper;
import com.go.gau.smartscreen.theme.util.ThemeSettings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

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
		if (ThemeSettings.getMode(this) == 0) {
			adapter.setSelectedIndex(0);
		} else {
			int scene = ThemeSettings.getThemeMode(this);
			adapter.setSelectedIndex(scene >= 1 && scene <= 6 ? POSITIONS[scene] : -1);
		}
		GridView grid = (GridView) findViewById(R.id.mode_grid);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new ModeItemClickListener(this));
		findViewById(R.id.mode_setting_button).setOnClickListener(new ModeSettingClickListener(this));
		findViewById(R.id.mode_confirm_button).setOnClickListener(new SelectedModeButtonListener(this));
	}

	/**
	 * Works out autoMode from the time of day with the clock's rules: morning from 06:00 to the
	 * work start, workday in the work hours, night after the work end and before 06:00, weekend
	 * in the day on Saturday and Sunday. Exactly 00:00 or 06:00 keeps the current scene.
	 */
	void resetMode() {
		autoMode = ThemeSettings.getThemeMode(context);
		String startT = PreferenceHelper.getString(context, "work_start_time_name");
		String endT = PreferenceHelper.getString(context, "work_end_time_name");
		if (TextUtils.isEmpty(startT)) {
			startT = "09:00";
		}
		if (TextUtils.isEmpty(endT)) {
			endT = "18:00";
		}
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			Date now = sdf.parse(sdf.format(new Date()));
			Date start = sdf.parse(startT);
			Date end = sdf.parse(endT);
			Date midnight = sdf.parse("00:00");
			Date six = sdf.parse("06:00");
			Date nextMidnight = sdf.parse("24:00");
			boolean night = (now.after(midnight) && now.before(six))
					|| (now.after(end) && now.before(nextMidnight));
			if (now.after(six) && now.before(start)) {
				autoMode = 4;
			}
			if ((now.after(start) && now.before(end)) || now.equals(start) || now.equals(end)) {
				autoMode = 1;
			}
			Time time = new Time();
			time.setToNow();
			if (time.weekDay == Time.SUNDAY || time.weekDay == Time.SATURDAY) {
				autoMode = 3;
			}
			if (night) {
				autoMode = 2;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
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
