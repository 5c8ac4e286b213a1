/*
 * Checks the wake-up screen that ends a sleep: it shows the texts passed in its intent, and its OK
 * button restores the scene and mode stored when sleep began, clears the sleep flag and broadcasts
 * the scene change. It also checks that a scene picked during sleep is not overwritten.
 */
package com.go.gau.smartscreen.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.go.gau.smartscreen.R;
import com.go.gau.smartscreen.theme.util.PreferenceHelper;
import com.go.gau.smartscreen.theme.util.ThemeSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WakeupResultActivityTest {

	private Application app = RuntimeEnvironment.getApplication();

	/**
	 * Stores what entering sleep leaves behind: the previous scene and mode, the pre_mode_is_sleep
	 * flag, and scene 5 with mode 1 as the current ones.
	 */
	private void sleepFrom(int scene, String mode) {
		PreferenceHelper.putInt(app, "selected_type", scene);
		PreferenceHelper.putString(app, "selected_mode", mode);
		PreferenceHelper.putBoolean(app, "pre_mode_is_sleep", true);
		ThemeSettings.setStyle(app, 5);
		ThemeSettings.setMode(app, 1);
	}

	@Test
	public void showsTheSleptTimeAndClosingLeavesTheSleepScene() {
		sleepFrom(4, "0");
		Intent intent = new Intent(app, WakeupResultActivity.class)
				.putExtra("sleepTimeTip", "You have slept for 8 hour ")
				.putExtra("sleepRandomResult", "Refreshed.");
		WakeupResultActivity activity = Robolectric.buildActivity(WakeupResultActivity.class, intent).setup().get();
		assertEquals("You have slept for 8 hour ", ((TextView) activity.findViewById(R.id.wakeup_time_tip)).getText().toString());
		assertEquals("Refreshed.", ((TextView) activity.findViewById(R.id.wakeup_random_result)).getText().toString());

		activity.findViewById(R.id.wakeup_ok).performClick();

		assertTrue(activity.isFinishing());
		assertEquals(4, ThemeSettings.getStyle(app));
		// The stored mode string "0" comes back as mode 0.
		assertEquals(0, ThemeSettings.getMode(app));
		assertEquals(false, PreferenceHelper.getBoolean(app, "pre_mode_is_sleep"));
		assertEquals("com.sytadex.go.launcherex.theme.supervenus.change_backgroud",
				shadowOf(app).getBroadcastIntents().get(0).getAction());
	}

	@Test
	public void aSceneChosenDuringSleepStays() {
		sleepFrom(4, "0");
		ThemeSettings.setStyle(app, 6);

		// The current scene is 6, not the sleep scene 5, so launch leaves it alone and sends no
		// broadcast.
		ScheduleLauncher.launch(app);

		assertEquals(6, ThemeSettings.getStyle(app));
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
	}
}
