package com.go.gau.smartscreen.theme.item;

import android.os.Message;

import java.util.TimerTask;

/**
 * Task to refresh Handler
 * @see TimerTask
 *
 */
class RefreshTask extends TimerTask {
	final SleepModeItem owner;
	/**
	 * constructor
	 */
	RefreshTask(SleepModeItem sleepModeItem) {
		owner = sleepModeItem;
	}
	
	/**
	 * Runs on the Timer thread, so it only posts a message to owner.invalidateHandler and does no view work
	 * itself.
	 */
	@Override
	public void run() {
		owner.invalidateHandler.sendMessage(new Message());
	}
}
