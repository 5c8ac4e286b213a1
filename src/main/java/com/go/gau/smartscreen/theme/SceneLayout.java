/*
 * The constructor builds the ItemController and starts the scene timer. Drawing, touches and
 * lifecycle calls all go to the controller, and applyTheme sends the elapsed time before it
 * releases the items.
 */
package com.go.gau.smartscreen.theme;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * Theme view of the scenes that have no layout of their own (1 workday, 3 weekend, 5 sleep): it
 * draws and forwards touches to an ItemController built with the scene it is given, the same
 * number sent in applyTheme.
 */
public class SceneLayout extends ThemeView {

	private ItemController itemController;
	private int scene;

	public SceneLayout(Context context, int scene) {
		super(context);
		this.scene = scene;
		itemController = new ItemController(context, this, scene);
		SceneStatistician.getInstance().recordStartTime();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Items are drawn before the base view's own drawing.
		itemController.drawItems(canvas);
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only down, up and cancel reach the controller. Moves and every other action return
		// false, so the controller never sees a drag.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			return itemController.dispatchTouchEvent(event);
		}
		return false;
	}

	@Override
	public void pause() {
		itemController.pauseItems();
	}

	@Override
	public void resume() {
		itemController.resumeItems();
	}

	@Override
	public void applyTheme() {
		// The statistic goes first, while scene still names the scene being left, and the items
		// are released after it.
		SceneStatistician.getInstance().sendSceneStatistic(scene);
		itemController.release();
	}
}
