/*
 * Runnable that PressItem posts for a hold. setPoint truncates the coordinates to ints, so 12.7
 * becomes 12, and run flags the item before calling onLongPress with them.
 */
package com.go.gau.smartscreen.theme.item;

class LongPressTask3 implements Runnable {
    private int pressX;
    private int pressY;
    final PressItem owner;

    LongPressTask3(PressItem pressItem) {
	owner = pressItem;
    }

    public void setPoint(float x, float y) {
	pressX = (int) x;
	pressY = (int) y;
    }

    @Override
    public void run() {
	owner.longPressed = true;
	owner.onLongPress(pressX, pressY);
    }
}
