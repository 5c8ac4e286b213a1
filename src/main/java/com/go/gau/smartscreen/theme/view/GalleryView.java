/*
 * Gallery subclass that adds nothing of its own. The three constructors only pass through, so it
 * can be built in code or inflated from a layout with attributes and a style.
 */
package com.go.gau.smartscreen.theme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The horizontal picture strip of the background picker.
 */
@SuppressWarnings("deprecation")
public class GalleryView extends Gallery {

	public GalleryView(Context context) {
		super(context);
	}

	public GalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GalleryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
