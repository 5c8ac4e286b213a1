/*
 * Builds the party scene's ItemController directly over a plain View and checks two of its
 * widgets: accelerometer shakes that roll the dice, and the music widget's app shortcuts. Dice
 * rolls are observed only through the statistics events StatisticsManager2 records, and since that
 * instance outlives a single test, counts are compared with a baseline taken before shaking. Each
 * controller is released at the end so its sensor listener does not receive later shakes.
 */
package com.go.gau.smartscreen.theme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;

import com.go.gau.smartscreen.Launcher;
import com.go.gau.smartscreen.theme.item.AppShortcutItem;
import com.go.gau.smartscreen.theme.item.PressItem;
import com.go.gau.smartscreen.theme.item.ThemeItem;
import com.go.gau.smartscreen.theme.statistics.StatisticsManager2;
import com.go.gau.smartscreen.theme.util.ThemeSettings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * The party scene (6) as its ItemController builds it: shakes roll the dice, and the party_music
 * widget shows the installed music apps.
 */
@RunWith(RobolectricTestRunner.class)
public class PartySceneTest {

	/**
	 * Built in setUp so the scene and mode preferences are stored before any controller reads
	 * them.
	 */
	private Launcher launcher;
	/**
	 * Plain view handed to each controller as its host.
	 */
	private View host;

	@Before
	public void setUp() {
		launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		// Party is a fixed scene: the clock's auto mode would move it.
		ThemeSettings.setStyle(launcher, 6);
		ThemeSettings.setMode(launcher, 1);
		host = new View(launcher);
	}

	/**
	 * Counts the recorded statistics events whose fifth field is "dice"; this is the only sign of
	 * a roll the tests read.
	 */
	private int diceRolls() {
		int rolls = 0;
		for (String[] event : StatisticsManager2.getInstance(launcher).events) {
			if (event[4].equals("dice")) {
				rolls++;
			}
		}
		return rolls;
	}

	/**
	 * Sends one accelerometer reading of g times standard gravity on the y axis, with zero on x
	 * and z, to every listener registered with the shadow sensor manager.
	 */
	private void shake(ShadowSensorManager sensors, Sensor sensor, float g) {
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
				.setValues(new float[] { 0, g * SensorManager.GRAVITY_EARTH, 0 }).build());
	}

	@Test
	public void aShakeOf170RollsTheDiceAndOneOf150DoesNot() {
		ShadowSensorManager sensors = shadowOf((SensorManager) launcher.getSystemService(Context.SENSOR_SERVICE));
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);
		ItemController controller = new ItemController(launcher, host, 6);
		int rolls = diceRolls();

		// A roll depends on the change between consecutive readings, so the first 1 g reading only
		// sets the starting point; the jump to 2.5 g and the drop back to 1 g stay below the
		// threshold, while the jump to 2.7 g crosses it.
		shake(sensors, accelerometer, 1f);
		shake(sensors, accelerometer, 2.5f); // 150
		shake(sensors, accelerometer, 1f); // -150
		assertEquals(rolls, diceRolls());
		shake(sensors, accelerometer, 2.7f); // 170
		assertEquals(rolls + 1, diceRolls());

		// Release must unregister the accelerometer listener, leaving the shadow with none.
		controller.release();
		assertEquals(0, sensors.getListeners().size());
	}

	@Test
	public void withTwoMusicAppsThePartyMusicWidgetShowsTwoShortcutsAndATapLaunchesTheRightOne() {
		// Two installed packages give the party_music widget two apps; the test expects pandora to
		// be the second shortcut.
		for (String pkg : new String[] { "com.shazam.android", "com.pandora.android" }) {
			PackageInfo info = new PackageInfo();
			info.packageName = pkg;
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = pkg;
			shadowOf(launcher.getPackageManager()).installPackage(info);
		}
		ItemController controller = new ItemController(launcher, host, 6);
		List<ThemeItem> shortcuts = new ArrayList<ThemeItem>();
		// The widget also contributes one PressItem, counted apart from the shortcuts.
		int plates = 0;
		for (Object item : controller.items) {
			if (item instanceof AppShortcutItem) {
				shortcuts.add((ThemeItem) item);
			} else if (item instanceof PressItem) {
				plates++;
			}
		}
		assertEquals(2, shortcuts.size());
		assertEquals(1, plates);

		ThemeItem pandora = shortcuts.get(1);
		// A tap is a DOWN followed by an UP at the item's centre; the launch is posted, hence the
		// idle afterwards.
		controller.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, pandora.centerX, pandora.centerY, 0));
		controller.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, pandora.centerX, pandora.centerY, 0));
		ShadowLooper.idleMainLooper();

		Intent started = shadowOf(launcher.getApplication()).getNextStartedActivity();
		assertEquals(new ComponentName("com.pandora.android", "com.pandora.android.Main"), started.getComponent());
		// Exactly one activity was started for the tap.
		assertEquals(null, shadowOf(launcher.getApplication()).getNextStartedActivity());
		controller.release();
	}

	@Test
	public void whileTheLauncherIsPausedAShakeRollsNoDiceAndAfterItResumesItDoes() {
		ShadowSensorManager sensors = shadowOf((SensorManager) launcher.getSystemService(Context.SENSOR_SERVICE));
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);
		// A second, full Launcher whose lifecycle is driven here, so that pause and resume reach
		// the party scene it shows.
		ActivityController<Launcher> party = Robolectric.buildActivity(Launcher.class).setup();
		int rolls = diceRolls();

		party.pause();
		// The 1 g reading comes first so the 2.7 g one is a jump from it, as in the first test.
		shake(sensors, accelerometer, 1f);
		shake(sensors, accelerometer, 2.7f);
		assertEquals(rolls, diceRolls());
		party.resume();
		shake(sensors, accelerometer, 1f);
		shake(sensors, accelerometer, 2.7f);
		assertEquals(rolls + 1, diceRolls());
		// Ends the launcher's whole lifecycle once the checks are done.
		party.pause().stop().destroy();
	}
}
