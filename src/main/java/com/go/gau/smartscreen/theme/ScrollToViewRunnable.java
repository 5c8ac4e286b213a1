/*
 * The row's top is read only when run executes, so the offset is right only once the row has been
 * laid out.
 */
package com.go.gau.smartscreen.theme;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Scrolls the settings screen to the row that holds the target view.
 */
class ScrollToViewRunnable implements Runnable {
	final ModeSettingActivity activity;
	final TextView target;
	final ScrollView scrollView;

	ScrollToViewRunnable(ModeSettingActivity activity, TextView target, ScrollView scrollView) {
		this.activity = activity;
		this.target = target;
		this.scrollView = scrollView;
	}

	@Override
	public void run() {
		// The target's parent is taken as the row, and its top is used as the scroll offset, which
		// matches the scroll content only when the row sits directly in it.
		scrollView.smoothScrollTo(0, ((View) target.getParent()).getTop());
	}
}
