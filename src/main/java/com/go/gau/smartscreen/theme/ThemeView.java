/*
 * Every hook here is empty, so a subclass that keeps running items must override pause, resume and
 * applyTheme to stop and release them.
 */
package com.go.gau.smartscreen.theme;

import android.content.Context;
import android.view.View;

/**
 * A scene drawn on the home screen. Subclasses pause and resume their items and release them in
 * applyTheme when the scene is left.
 */
public class ThemeView extends View {

	public ThemeView(Context context) {
		super(context);
	}

	public void pause() {
	}

	public void resume() {
	}

	public void applyTheme() {
	}
}
