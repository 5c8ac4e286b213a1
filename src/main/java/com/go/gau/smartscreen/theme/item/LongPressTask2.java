/*
 * Delayed long-press action for a WeatherItem: it keeps the last touch point, marks the next click
 * as skipped, then fires the long press there.
 */
package com.go.gau.smartscreen.theme.item;

class LongPressTask2 implements Runnable {
	final WeatherItem owner;
	private int touchX;
	private int touchY;

	LongPressTask2(WeatherItem weatherItem) {
		owner = weatherItem;
	}

	public void setTouchPosition(float x, float y) {
		touchX = (int) x;
		touchY = (int) y;
	}

	@Override
	public void run() {
		owner.skipNextClick = true;
		owner.onLongPress(touchX, touchY);
	}
}
