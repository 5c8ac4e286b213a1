/*
 * Checks the launcher's first screen after setup and one idle pass of the main looper. The
 * activity must be Launcher.instance. The content's only child must be a MiddleCellLayout of the
 * content's size. That layout must hold a single scene view whose class matches the stored scene.
 */
package com.go.gau.smartscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;

import com.go.gau.smartscreen.theme.MiddleCellLayout;
import com.go.gau.smartscreen.theme.MorningLayout;
import com.go.gau.smartscreen.theme.NightLayout;
import com.go.gau.smartscreen.theme.PartyLayout;
import com.go.gau.smartscreen.theme.SceneLayout;
import com.go.gau.smartscreen.theme.util.ThemeSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void launcherStartsWithCellLayoutFillingTheWindowAndTheStoredScene() {
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		// In auto mode the clock moves the start to the scene of the hour.
		ShadowLooper.idleMainLooper();
		assertSame(launcher, Launcher.instance);
		ViewGroup content = launcher.findViewById(android.R.id.content);
		ViewGroup cells = (ViewGroup) content.getChildAt(0);
		assertEquals(MiddleCellLayout.class, cells.getClass());
		assertEquals(content.getWidth(), cells.getWidth());
		assertEquals(content.getHeight(), cells.getHeight());

		View scene = cells.getChildAt(0);
		assertEquals(1, cells.getChildCount());
		// Indexed by scene minus one: scenes 1, 3 and 5 share SceneLayout, while 2, 4 and 6 have
		// their own classes. For example, a stored scene 4 expects MorningLayout.
		Class<?>[] views = { SceneLayout.class, NightLayout.class, SceneLayout.class, MorningLayout.class,
				SceneLayout.class, PartyLayout.class };
		// The scene is read after idling, so it is the one the hour's broadcast may have stored.
		assertEquals(views[ThemeSettings.getStyle(launcher) - 1], scene.getClass());
		assertEquals(cells.getWidth(), scene.getWidth());
	}
}
