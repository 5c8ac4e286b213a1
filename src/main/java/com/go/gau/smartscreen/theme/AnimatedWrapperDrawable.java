/*
 * Draws a wrapped drawable through an optional view Animation. Each draw samples the animation at
 * the current animation clock, applies the resulting matrix to the canvas, draws the inner
 * drawable, then restores the canvas. Nothing here requests another frame, so the owner must keep
 * redrawing until isAnimationFinished returns true.
 */
package com.go.gau.smartscreen.theme;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

/**
 * @名称：AnimatedWrapperDrawable.java
 * @描述：带动画的图片（图标）
 */
public class AnimatedWrapperDrawable extends DrawableWrapper {
	private Animation animation;
	/**
	 * Reused on every draw, so a frame allocates no new Transformation.
	 */
	private Transformation transformation = new Transformation();

	public AnimatedWrapperDrawable(Drawable drawable, Animation anim) {
		super(drawable);
		animation = anim;
	}

	/**
	 * 判断动画是否停止
	 */
	public boolean isAnimationFinished() {
		// A null animation counts as finished, since draw then paints the drawable with no
		// transform.
		return null == animation || animation.hasEnded();
	}

	@Override
	public void draw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if (drawable != null) {
			// Saving first and restoring to this count keeps the animation matrix from affecting
			// anything drawn on the canvas afterwards.
			int saveCount = canvas.save();
			if (animation != null) {
				long currentTime = AnimationUtils.currentAnimationTimeMillis();
				animation.getTransformation(currentTime, transformation);
				canvas.concat(transformation.getMatrix());
			}
			drawable.draw(canvas);
			canvas.restoreToCount(saveCount);
		}
	}
}
