/*
 * Runnable that CameraButtonItem posts for a held press. It stores the press point as truncated
 * ints and, when run, sets the owner's longPressFired before calling onLongPress with that point.
 */
package com.go.gau.smartscreen.theme.item;

class LongPressTask implements Runnable {

    private int pressX;
	private int pressY;
	final CameraButtonItem owner;

	LongPressTask(CameraButtonItem cameraButtonItem) {
		this.owner = cameraButtonItem;
	}

	public void setPressPoint(float x, float y) {
	    this.pressX = (int) x;
	    this.pressY = (int) y;
	}
    
	@Override
	public void run() {
		this.owner.longPressFired = true;
		this.owner.onLongPress(this.pressX, this.pressY);
	}
}
