package com.go.gau.smartscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A paged view with no page content: both sync callbacks do nothing, and its touch and long-click
 * handlers return false so events pass on unhandled.
 */
public class FavoriteSelectPageView extends PagedView implements OnLongClickListener, OnTouchListener{
	
	public FavoriteSelectPageView(Context context) {
		super(context);
	}

	public FavoriteSelectPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FavoriteSelectPageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	

	@Override
	public void syncPages() {
		
	}

	@Override
	public void syncPageItems(int page, boolean immediate) {
		
	}

	/**
	 * Returning false leaves the touch to other handlers.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public boolean onLongClick(View v) {
		return false;
	}

}
