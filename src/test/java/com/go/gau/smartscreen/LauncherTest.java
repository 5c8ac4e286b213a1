package com.go.gau.smartscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;

import com.go.gau.smartscreen.theme.MiddleCellLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void launcherStartsWithCellLayoutFillingTheWindow() {
		ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
		Launcher launcher = controller.get();
		assertSame(launcher, Launcher.instance);
		ViewGroup content = launcher.findViewById(android.R.id.content);
		View cells = content.getChildAt(0);
		assertEquals(MiddleCellLayout.class, cells.getClass());
		assertEquals(content.getWidth(), cells.getWidth());
		assertEquals(content.getHeight(), cells.getHeight());
	}
}
