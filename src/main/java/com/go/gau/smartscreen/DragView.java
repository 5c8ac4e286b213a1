/*
 * Shows a scaled copy of part of a bitmap as a floating view inside the launcher's drag layer. It
 * is placed so that a registration point stays under the finger. The constructor crops and scales
 * the bitmap, sets up a short drop animation and measures the view. showAt then adds the view to
 * the layer, sets its layout params and starts the animation, and updatePosition moves it by
 * editing those same params. removeLater posts the removal to run later.
 */
package com.go.gau.smartscreen;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class DragView extends View {
	private Paint paint;
	private int registrationX;
	private int registrationY;
	private Point touchOffset = null;
	private Rect bounds = null;
	/**
	 * Set by showAt and reused by updatePosition, so showAt must run before any move.
	 */
	DragLayoutParams layoutParams;
	DragLayer dragLayer = null;
	ValueAnimator dropAnimator;
	private boolean drawn = false;
	/**
	 * Extra shift that updatePosition adds on top of the registration offset.
	 */
	float offsetX = 0f;
	float offsetY = 0f;
	private Bitmap bitmap;

	public DragView(Launcher launcher, Bitmap bitmap, int registrationX,
			int registrationY, final int left, final int top, int width,
			int height) {
		super(launcher);
		dragLayer = launcher.getDragLayer();
		final Resources resource = getResources();
		final int dragViewExtraPixels = resource
				.getInteger(R.integer.config_dragViewExtraPixels);

		final Matrix scale = new Matrix();
		// The crop grows by a configured pixel count relative to its width. With 20 extra pixels
		// and a width of 80, the factor is 100/80 = 1.25. The same factor is applied to the
		// height, so the aspect ratio holds.
		float scaleWidth = (float) (dragViewExtraPixels + width) / width;
		if (scaleWidth != 1.0f) {
			scale.setScale(scaleWidth, scaleWidth);
		}
		final int dragOffsetX = resource
				.getDimensionPixelSize(R.dimen.dragViewOffsetX);
		final int dragOffsetY = resource
				.getDimensionPixelSize(R.dimen.dragViewOffsetY);

		dropAnimator = ValueAnimator.ofFloat(0f, 1f);
		dropAnimator.setDuration(110);
		dropAnimator
				.setInterpolator(new DecelerateInterpolator(2.5f));
		dropAnimator
				.addUpdateListener(new DragAnimationListener(this, dragOffsetX,
						dragOffsetY));
        this.bitmap = Bitmap.createBitmap(bitmap, left, top, width, height,
                scale, true);
		// Bounds keep the unscaled crop size, so getDragWidth and getDragHeight report the
		// pre-scale size while the view itself measures to the scaled bitmap.
		setBounds(new Rect(0, 0, width, height));

        this.registrationX = registrationX;
        this.registrationY = registrationY;
        // Measure once so the size is known before the first layout pass
        int ms = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(ms, ms);
		
    }

	public int getDragWidth() {
		return bounds.width();
	}

	public int getDragHeight() {
		return bounds.height();
	}

	public void setTouchOffset(Point point) {
		touchOffset = point;
	}

	public Point getTouchOffset() {
		return touchOffset;
	}

	public void setBounds(Rect bounds) {
		this.bounds = bounds;
	}

	public Rect getBounds() {
		return bounds;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawn = true;
		canvas.drawBitmap(bitmap, 0f, 0f, paint);
	}

	public void setPaint(Paint paint) {
		this.paint = paint;
		invalidate();
	}

	public boolean isDrawn() {
		return drawn;
	}

	@Override
	public void setAlpha(float alpha) {
		super.setAlpha(alpha);
		if (paint == null) {
			paint = new Paint();
		}
		// Maps 0..1 view alpha to 0..255 paint alpha, so 0.5 becomes 127.
		paint.setAlpha((int) (alpha * 255));
		invalidate();
	}

	public void showAt(int x, int y) {
		dragLayer.addView(this);
		DragLayoutParams lp = new DragLayoutParams(0, 0);
		lp.width = bitmap.getWidth();
		lp.height = bitmap.getHeight();
		// Places the view's top-left corner so the registration point lands on (x, y); x = 300
		// with registrationX = 50 gives 250.
		lp.x = x - registrationX;
		lp.y = y - registrationY;
		lp.positioned = true;
        setLayoutParams(lp);
		layoutParams = lp;

		dropAnimator.start();
	}
    
	void updatePosition(int x, int y) {
		DragLayoutParams lp = layoutParams;
		lp.x = x - registrationX + (int) offsetX;
		lp.y = y - registrationY + (int) offsetY;
		// Asks the parent layer to lay out again, since the layer positions its children from
		// these params.
		dragLayer.requestLayout();
	}

	void removeLater() {
		// Runs through the view's message queue, so removal happens after the current event or
		// frame has finished.
		post(new DragViewRemover(this));
	}
}
