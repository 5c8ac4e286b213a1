package com.go.gau.smartscreen.theme.item;

/**
 * Sets ignoreRelease before calling onLongPress, so the flag is already set when the launch runs.
 */
class PressRunnable implements Runnable {

    final SmartClockItem owner;
    private int touchX, touchY;

    PressRunnable(SmartClockItem owner) {
        this.owner = owner;
    }

    public void setPosition(float x, float y) {
        this.touchX = (int) x;
        this.touchY = (int) y;
    }

    @Override
    public void run() {
        owner.ignoreRelease = true;
        owner.onLongPress(touchX, touchY);
    }

}
