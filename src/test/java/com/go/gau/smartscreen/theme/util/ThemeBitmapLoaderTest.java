/*
 * Checks that ThemeBitmapLoader scales a raw picture to the screen set by the qualifiers, and
 * returns null for an unknown name.
 */
package com.go.gau.smartscreen.theme.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ThemeBitmapLoaderTest {

	@Test
	public void rawNameGivesBitmapScaledToTheScreenAndUnknownNameNull() {
		Context context = RuntimeEnvironment.getApplication();
		// The screen metrics are refreshed from this test's configuration before the loader is
		// used.
		ScreenMetrics.refresh(context);
		ThemeBitmapLoader loader = ThemeBitmapLoader.getInstance(context);

		// 1080x1920 is 1.5 times the 720x1280 design: an icon of 100 design pixels becomes 150.
		// (A name no scene loads, as the loader's cache outlives a test.)
		Bitmap icon = loader.loadBitmap("facebookmessage_1");
		assertEquals(150, icon.getWidth());
		assertEquals(150, icon.getHeight());
		assertNull(loader.loadBitmap("no_such_picture"));
	}
}
