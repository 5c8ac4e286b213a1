/*
 * Redraws the sleep-mode item's view for any message, on the looper of the thread that created it.
 */
package com.go.gau.smartscreen.theme.item;

import android.os.Handler;
import android.os.Message;

class InvalidateHandler extends Handler {
	final SleepModeItem owner;
	/**
	 * constructor
	 */
	InvalidateHandler(SleepModeItem item ) {
		owner = item;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.view.invalidate();
	}
}
