/*
 * Keeps the down point and, when the delay expires, marks the item as long-pressed before calling
 * its onLongPress with that point.
 */
package com.go.gau.smartscreen.theme.item;

 class PressRunnable3 implements Runnable {
	private int pressX;
	private int pressY;
	final MeetingItem owner;
	

	PressRunnable3(MeetingItem meetingitem) {
		owner = meetingitem;
	}
	
	public void setPressPoint(float x, float y){
		// Truncated to whole pixels for onLongPress.
		pressX = (int) x;
		pressY = (int) y;
	}

	@Override
	public void run() {
		owner.longPressed = true;
		owner.onLongPress(pressX, pressY);
	}
}
