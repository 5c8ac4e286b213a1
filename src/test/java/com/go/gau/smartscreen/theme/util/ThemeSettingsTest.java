/*
 * Checks that ThemeSettings keeps the scene, the mode, the temperature unit and the background
 * type apart, and that it still stores and reads settings when the app targets Nougat.
 */
package com.go.gau.smartscreen.theme.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeSettingsTest {

	@Test
	public void keepsSceneAutoFlagAndUnitApart() {
		Context context = RuntimeEnvironment.getApplication();
		ThemeSettings.setStyle(context, 6);
		ThemeSettings.setMode(context, 1);
		ThemeSettings.setTempUnit(context, 2);

		assertEquals(6, ThemeSettings.getStyle(context));
		assertEquals(1, ThemeSettings.getMode(context));
		// getSelectedMode gives the same mode as getMode, but as a string.
		assertEquals("1", ThemeSettings.getSelectedMode(context));
		assertEquals(2, ThemeSettings.getTempUnit(context));
		// The background type was never set in this test, so 1 is the value it reads when unset.
		assertEquals(1, ThemeSettings.getBackgroundType(context));
	}

	@Test
	public void settingsAreStoredAndReadForAnAppThatTargetsNougatOrLater() {
		Context context = RuntimeEnvironment.getApplication();
		// From Nougat on, the platform refuses preferences that other apps could read.
		context.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
		ThemeSettings.setStyle(context, 3);

		assertEquals(3, ThemeSettings.getStyle(context));
		// A key that was never written reads as false.
		assertEquals(false, PreferenceHelper.getBoolean(context, "pre_mode_is_sleep"));
	}
}
