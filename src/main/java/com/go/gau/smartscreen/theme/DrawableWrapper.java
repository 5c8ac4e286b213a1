/*
 * Forwards drawing, bounds and paint settings to one wrapped drawable, so a subclass can override
 * draw alone and still size and paint like the inner drawable. Every method first checks for a
 * null inner drawable. In that case it does nothing or reports empty defaults: no intrinsic size
 * and transparent opacity.
 */
package com.go.gau.smartscreen.theme;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * @名称：DrawableWrapper.java
 * @描述：Drawable装饰器，所有绘制和属性设置都交给被包装的drawable
 */
public class DrawableWrapper extends Drawable {
	
	private Drawable drawable;
	private boolean mutated;

	public DrawableWrapper(Drawable drawable) {
		this.drawable = drawable;
	}

	public Drawable getDrawable() {
		return drawable;
	}

	@Override
	public void draw(Canvas canvas) {
		if (drawable != null) {
			drawable.draw(canvas);
		}
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		if (drawable != null) {
			// Bounds set on the wrapper reach the inner drawable only through this; otherwise it
			// would keep its own bounds and draw at the wrong size or position.
			drawable.setBounds(bounds);
		}
	}

	@Override
	public int getIntrinsicWidth() {
		// -1 is Drawable's value for having no intrinsic size.
		return drawable != null ? drawable.getIntrinsicWidth() : -1;
	}

	@Override
	public int getIntrinsicHeight() {
		return drawable != null ? drawable.getIntrinsicHeight() : -1;
	}

	@Override
	public int getOpacity() {
		return drawable != null ? drawable.getOpacity() : PixelFormat.TRANSPARENT;
	}

	@Override
	public void setFilterBitmap(boolean filter) {
		if (drawable != null) {
			drawable.setFilterBitmap(filter);
		}
	}

	@Override
	public void setDither(boolean dither) {
		if (drawable != null) {
			drawable.setDither(dither);
		}
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		if (drawable != null) {
			drawable.setColorFilter(cf);
		}
	}

	@Override
	public void setAlpha(int alpha) {
		if (drawable != null) {
			drawable.setAlpha(alpha);
		}
	}

	@Override
	public Drawable mutate() {
		// Mutates the inner drawable at most once, and the flag turns later calls into no-ops. The
		// super.mutate() check ties the step to Drawable's contract that mutate returns this.
		if (drawable != null && !mutated && super.mutate() == this) {
			drawable.mutate();
			mutated = true;
		}
		return this;
	}
}
