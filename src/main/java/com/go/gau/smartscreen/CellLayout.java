/*
 * A ViewGroup that takes exactly the size its parent offers and leaves the placing of children to
 * subclasses.
 */
package com.go.gau.smartscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The home screen's cell area: takes the size it is given; subclasses place their children.
 */
public class CellLayout extends ViewGroup {

	public CellLayout(Context context) {
		super(context);
	}

	public CellLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Both spec sizes are used as they are, whatever the mode, and no child is measured here.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
	}

	/**
	 * Empty, so children are never positioned unless a subclass overrides this.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}
}
