/*
 * Builds the Launcher at 720 by 1280 dp, mdpi, with native graphics so drawing produces real
 * pixels. It drains the main looper, draws the window's decor view into an ARGB_8888 bitmap of its
 * laid-out size, and writes that bitmap as PNG.
 */
package com.go.gau.smartscreen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host's part of the README's start command: Robolectric stands in for Android, starts the
 * Launcher and writes what it shows to target/launcher.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w720dp-h1280dp-mdpi")
public class StartLauncher {

	@Test
	public void start() throws Exception {
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		// Lets the start's broadcasts (the clock's scene of the hour) arrive, as the host's loop would.
		ShadowLooper.idleMainLooper();
		View root = launcher.getWindow().getDecorView();
		// The bitmap takes the decor view's size after setup; a zero width or height would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target directory must exist. try-with-resources closes the file even when compress
		// throws.
		try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
