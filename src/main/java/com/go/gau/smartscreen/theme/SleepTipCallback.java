/*
 * A single call with no arguments; SleepTipManager's own implementation hides the tip until the
 * next one is due.
 */
package com.go.gau.smartscreen.theme;

/**
 * Answers the bed-time tip of the night scene's sleep badge: SleepTimeItem calls it when the user
 * taps the badge's sleep button, or after it has opened the sleep time settings.
 */
public interface SleepTipCallback {
	void onSleepTip();
}
