/*
 * Base type for theme-screen items. It holds the handler and the centre and size fields used by
 * subclasses, and provides empty lifecycle, draw, reload and roll hooks; onTouchEvent returns
 * false.
 */
package com.go.gau.smartscreen.theme.item;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.MotionEvent;

public class ThemeItem {
	public Handler handler;
	public float centerX;
	public float centerY;
	public float width;
    public float height;

	public ThemeItem(Context context) {
		
	}
	
	public void recycle() {
		
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
	
	public void draw(Canvas canvas) {
		
	}
	
	public void reload() {
		
	}
	
	public void resume() {
		
	}
	
	public void pause() {
		
	}
	
	public void autoRoll() {
		
	}
}
