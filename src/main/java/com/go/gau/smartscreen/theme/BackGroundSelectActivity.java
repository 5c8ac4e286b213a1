/*
 * Shows a gallery of background drawables on a screen without a title bar, and passes selection
 * and click handling to two listener objects that each receive this activity.
 */
package com.go.gau.smartscreen.theme;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.go.gau.smartscreen.R;
import com.go.gau.smartscreen.theme.view.GalleryAdapter;
import com.go.gau.smartscreen.theme.view.GalleryView;

public class BackGroundSelectActivity extends Activity {

	/**
	 * Each entry is a drawable resource id that is given to the adapter. The array is public and
	 * static, so code can reach it without an instance of this activity.
	 */
	public static Integer[] backgrounds = {R.drawable.apps_customize_bg, R.drawable.apps_customize_bg,R.drawable.apps_customize_bg};
	private GalleryView gallery;
	private GalleryAdapter adapter;
	TextView titleView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature is requested before setContentView runs further down, because the
		// feature must be set before any content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_bg_select);
		initViews();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tvTitle);
		gallery = (GalleryView) findViewById(R.id.mygallery);
		adapter = new GalleryAdapter(this, backgrounds);
		gallery.setFadingEdgeLength(0);
		// The gallery has 50 pixels between items and no fading edges. The adapter is attached
		// before the two listeners.
		gallery.setSpacing(50);
		gallery.setAdapter(adapter);
		gallery.setOnItemSelectedListener(new BackGroundSelectSpinnerListener(this));
		gallery.setOnItemClickListener(new BackGroundSelectItemClickListener(this));
	}

}
