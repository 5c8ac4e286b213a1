/*
 * Theme view that hands drawing, touch, pause and resume to an ItemController built with the value
 * 4. On applyTheme it reports a scene statistic with that same value and then releases the
 * controller. A start time is recorded with SceneStatistician when the view is constructed.
 */
package com.go.gau.smartscreen.theme;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.go.gau.smartscreen.Launcher;

public class MorningLayout extends ThemeView {

	private ItemController itemController;
	private Context context;
	private Launcher launcher;

	public MorningLayout(Context context) 
	{
		super(context);
		this.context = context;
		initialize();
		
		launcher = Launcher.instance;
		itemController = new ItemController(this.context, this, 4);
		SceneStatistician.getInstance().recordStartTime();
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	private void initialize() {
	}


	@Override
	protected void onDraw(Canvas canvas) {
		// Items are drawn before super.onDraw, so anything the parent class draws ends up on top
		// of them.
		if (itemController != null) {
			itemController.drawItems(canvas);
		}
		super.onDraw(canvas);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean consumed = false;
		// Only down, up and cancel are passed to the controller, and every other action returns
		// false. Returning false for ACTION_DOWN means the rest of that gesture is not delivered
		// to this view.
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			if (itemController != null) {
				consumed = itemController.dispatchTouchEvent(event);

			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (itemController != null) {
				consumed = itemController.dispatchTouchEvent(event);
				

			}
			break;
		}
		return consumed;
	}
	@Override
	public void pause() 
	{
		if(itemController != null)
		{
			itemController.pauseItems();
		}
	}
	@Override
	public void resume() {
		if(itemController != null)
		{
			itemController.resumeItems();
		}
	}
	
	
	@Override
	public void applyTheme() 
	{
		// The statistic is sent whether or not the controller exists, and the release comes after
		// it.
		SceneStatistician.getInstance().sendSceneStatistic(4);
		if(itemController!=null){
			itemController.release();
		}
	}
}
