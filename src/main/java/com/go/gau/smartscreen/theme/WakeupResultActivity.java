/*
 * Shows the two text extras and, on closing, leaves the sleep scene through ScheduleLauncher.
 */
package com.go.gau.smartscreen.theme;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.go.gau.smartscreen.R;

/**
 * Shown on waking from the sleep scene after ten minutes or more: how long the user slept (extra
 * sleepTimeTip) and a line picked for that length (extra sleepRandomResult). Closing it leaves the
 * sleep scene.
 */
public class WakeupResultActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wakeup_result);
		((TextView) findViewById(R.id.wakeup_time_tip)).setText(getIntent().getStringExtra("sleepTimeTip"));
		((TextView) findViewById(R.id.wakeup_random_result)).setText(getIntent().getStringExtra("sleepRandomResult"));
		// The activity is its own click listener for its one button.
		findViewById(R.id.wakeup_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	/**
	 * The button and the back key both end here.
	 */
	@Override
	public void finish() {
		// launch runs before super.finish and changes the scene only while the stored style is
		// still 5, so a second finish does not switch the scene again.
		ScheduleLauncher.launch(this);
		super.finish();
	}
}
