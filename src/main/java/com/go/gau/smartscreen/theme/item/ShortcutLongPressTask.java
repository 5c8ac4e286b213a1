/*
 * Runnable that AppShortcutItem2 posts for a hold. run marks the item as long-pressed, so its next
 * in-bounds release skips dispatch, and then calls onLongPress.
 */
package com.go.gau.smartscreen.theme.item;

class ShortcutLongPressTask implements Runnable {
    private int pressX;
    private int pressY;
    final AppShortcutItem2 owner;

    ShortcutLongPressTask(AppShortcutItem2 shortcutItem) {
	owner = shortcutItem;
    }

    public void setPoint(float x, float y) {
	pressX = (int) x;
	pressY = (int) y;
    }

    @Override
    public void run() {
	owner.longPressed = true;
	owner.onLongPress();
    }
}
