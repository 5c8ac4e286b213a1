/*
 * Carries the down point to the music item's long press; setPoint must be called before posting,
 * or the press lands at 0,0.
 */
package com.go.gau.smartscreen.theme.item;

/**
 * The music item's long press, posted 500 ms after a down.
 */
class LongPressRunnable2 implements Runnable {
	final MusicItem owner;
	private float pressX;
	private float pressY;

	LongPressRunnable2(MusicItem item) {
		owner = item;
	}

	public void setPoint(float x, float y) {
		pressX = x;
		pressY = y;
	}

	@Override
	public void run() {
		// Set first, so the UP that ends this press does not also play or skip.
		owner.mSkipNextClick = true;
		owner.onLongPress((int) pressX, (int) pressY);
	}
}
