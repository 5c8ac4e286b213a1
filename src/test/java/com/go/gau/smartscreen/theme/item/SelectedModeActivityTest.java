/*
 * Robolectric tests of the mode picker. Each test opens it the way the scene does: a tap on the
 * settings entry item inside a real Launcher, then the picker is built from the intent that tap
 * started. Tests click grid positions and check what ThemeSettings, PreferenceHelper, the
 * statistics event list and the broadcast list hold afterwards. ThemeSettings is set before the
 * picker opens because the picker reads the current scene and mode when it is built.
 */
package com.go.gau.smartscreen.theme.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.GridView;

import com.go.gau.smartscreen.Launcher;
import com.go.gau.smartscreen.R;
import com.go.gau.smartscreen.theme.ModeSettingActivity;
import com.go.gau.smartscreen.theme.WakeupResultActivity;
import com.go.gau.smartscreen.theme.statistics.StatisticsManager2;
import com.go.gau.smartscreen.theme.util.PreferenceHelper;
import com.go.gau.smartscreen.theme.util.ScreenMetrics;
import com.go.gau.smartscreen.theme.util.ThemeSettings;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectedModeActivityTest {

	/**
	 * Action expected on the last broadcast after a pick; the tests compare it with the newest
	 * intent only, not the whole list.
	 */
	private static final String CHANGE = "com.sytadex.go.launcherex.theme.supervenus.change_backgroud";

	/**
	 * Values written through this application before the picker opens are the ones the picker and
	 * the entry item read.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Fails the test unless the tap started exactly SelectedModeActivity. The picker is built from
	 * that same intent, so any extras the entry item put on it reach the activity.
	 */
	private SelectedModeActivity openPicker() {
		// The settings icon on the scene opens the picker, as a tap on the program's screen does.
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		SelectedModeEntryItem entry = new SelectedModeEntryItem(launcher, new Handler(Looper.getMainLooper()), null);
		// Guards against a tap that would land off screen, where the entry item could never
		// receive it.
		assertTrue(entry.centerX < ScreenMetrics.screenWidth && entry.centerY < ScreenMetrics.screenHeight);
		// A DOWN then an UP at the item's centre make one tap, and the item must consume both
		// (return true).
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			assertTrue(entry.onTouchEvent(MotionEvent.obtain(0, 0, action, entry.centerX, entry.centerY, 0)));
		}
		// getNextStartedActivity removes the intent from the shadow's queue, so a second call
		// would not see it again.
		Intent started = shadowOf(launcher).getNextStartedActivity();
		assertEquals(SelectedModeActivity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(SelectedModeActivity.class, started).setup().get();
	}

	/**
	 * getChildAt counts visible children, so position matches the adapter position only while the
	 * grid shows its first item. The position is also passed as the row id.
	 */
	private void pick(SelectedModeActivity picker, int position) {
		GridView grid = picker.findViewById(R.id.mode_grid);
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	@Test
	public void pickingPartyStoresSceneSixFixedAndBroadcasts() {
		// Start from scene 1 in mode 1. In the auto test, mode 0 is what picking auto stores.
		ThemeSettings.setStyle(app, 1);
		ThemeSettings.setMode(app, 1);
		SelectedModeActivity picker = openPicker();
		pick(picker, 2);
		assertEquals(6, ThemeSettings.getStyle(app));
		assertEquals(1, ThemeSettings.getMode(app));
		// The mode being left is kept.
		assertEquals(1, (int) PreferenceHelper.getInt(app, "selected_type"));
		// After picking position 2, the fourth field of the newest event is expected to be "2".
		List<String[]> events = StatisticsManager2.getInstance(app).events;
		assertEquals("2", events.get(events.size() - 1)[3]);
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals(CHANGE, sent.get(sent.size() - 1).getAction());
		// A pick closes the picker itself.
		assertTrue(picker.isFinishing());
	}

	@Test
	public void pickingAutoSetsTheAutoFlagAndATimeOfDayScene() {
		// Start in scene 6, the scene Party stores, so the grid must mark Party as the current
		// entry.
		ThemeSettings.setStyle(app, 6);
		ThemeSettings.setMode(app, 1);
		SelectedModeActivity picker = openPicker();
		// Party is marked as the current entry.
		GridView grid = picker.findViewById(R.id.mode_grid);
		assertTrue(grid.getChildAt(2).findViewById(R.id.mode_item).isSelected());
		pick(picker, 0);
		assertEquals(0, ThemeSettings.getMode(app));
		int scene = ThemeSettings.getStyle(app);
		// Auto picks a scene from the time of day, so any scene from 1 to 4 is accepted instead of
		// one fixed number.
		assertTrue("scene " + scene, scene >= 1 && scene <= 4);
	}

	@Test
	public void pickingSleepAgainInsideTheSleepSceneStillWakesToTheSceneLeft() {
		// Position 5 stores scene 5. Picking it a second time while already in scene 5 must not
		// overwrite the remembered scene 6, so the wake-up OK button still restores scene 6 and
		// mode 1.
		ThemeSettings.setStyle(app, 6);
		ThemeSettings.setMode(app, 1);
		pick(openPicker(), 5);
		assertEquals(5, ThemeSettings.getStyle(app));
		pick(openPicker(), 5);
		Robolectric.buildActivity(WakeupResultActivity.class).setup().get().findViewById(R.id.wakeup_ok).performClick();
		assertEquals(6, ThemeSettings.getStyle(app));
		assertEquals(1, ThemeSettings.getMode(app));
	}

	@Test
	public void aCancelledTouchOnTheSettingsIconOpensNothing() {
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		SelectedModeEntryItem entry = new SelectedModeEntryItem(launcher, new Handler(Looper.getMainLooper()), null);
		// Events are counted before the gesture, so the check covers only what the cancelled touch
		// produced.
		int sent = StatisticsManager2.getInstance(app).events.size();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL }) {
			entry.onTouchEvent(MotionEvent.obtain(0, 0, action, entry.centerX, entry.centerY, 0));
		}
		// A DOWN followed by CANCEL must start nothing and log no statistics event.
		assertNull(shadowOf(launcher).getNextStartedActivity());
		assertEquals(sent, StatisticsManager2.getInstance(app).events.size());
	}

	@Test
	public void settingsButtonOpensModeSettingsAndConfirmCloses() {
		// Built with no intent, so this path does not depend on the entry item.
		SelectedModeActivity picker = Robolectric.buildActivity(SelectedModeActivity.class).setup().get();
		picker.findViewById(R.id.mode_setting_button).performClick();
		assertEquals(ModeSettingActivity.class.getName(),
				shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
		assertTrue(picker.isFinishing());

		// A fresh picker is needed because the first one is already finishing.
		SelectedModeActivity other = Robolectric.buildActivity(SelectedModeActivity.class).setup().get();
		other.findViewById(R.id.mode_confirm_button).performClick();
		assertTrue(other.isFinishing());
	}
}
