package com.go.gau.smartscreen.theme.item;

/**
 * 处理长按事件
 */
class LongPressRunnable implements Runnable {

	final CalendarItem	owner;

	private int			pressX;
	private int			pressY;

	LongPressRunnable(CalendarItem item) {
		owner = item;
	}

	public void setPosition(float x, float y) {
		pressX = (int) x;
		pressY = (int) y;
	}

	@Override
	public void run() {
		// Set before onLongPress, so the following ACTION_UP does not also open the calendar.
		owner.longPressed = true;
		owner.onLongPress(pressX, pressY);
	}
}
