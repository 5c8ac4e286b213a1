package com.go.gau.smartscreen;

import android.app.Activity;
import android.os.Bundle;

import com.go.gau.smartscreen.theme.MiddleCellLayout;
import com.go.gau.smartscreen.theme.util.ScreenMetrics;

/**
 * The home screen: a full-screen MiddleCellLayout that shows the scene of the moment.
 */
public class Launcher extends Activity {

	public static Launcher instance;

	private MiddleCellLayout cellLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		ScreenMetrics.refresh(this);
		cellLayout = new MiddleCellLayout(this);
		setContentView(cellLayout);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}
}
