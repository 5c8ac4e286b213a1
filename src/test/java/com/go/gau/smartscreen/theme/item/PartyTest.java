/*
 * Builds the party scene's dice, camera button, back plate and app shortcuts from scene 6's widget
 * beans, on a real Launcher window so that holds can show dialogs. DiceItem rolls in real time, so
 * its tests sleep and poll its fields instead of advancing the looper. The camera button and the
 * shortcuts are checked through the activities they start, with packages and launcher activities
 * installed in the shadow package manager. CameraActionActivity is driven on its own: it asks a
 * capture app for a photo in DCIM/Camera and, once it has the result, registers the file with the
 * media store and a media scan.
 */
package com.go.gau.smartscreen.theme.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.go.gau.smartscreen.Launcher;
import com.go.gau.smartscreen.theme.dao.WidgetDao;
import com.go.gau.smartscreen.theme.item.bean.ThemeItemBean;
import com.go.gau.smartscreen.theme.util.ScreenMetrics;
import com.go.gau.smartscreen.theme.util.ThemeSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The party scene's dice, camera button and app shortcuts, built the way ItemController builds
 * them for scene 6.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PartyTest {

	private Launcher launcher;
	private View host;
	private final Handler handler = new Handler(Looper.getMainLooper());

	@Before
	public void setUp() {
		launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		// Style 6 is set before any item is built, and the decor view serves as every item's host.
		ThemeSettings.setStyle(launcher, 6);
		host = launcher.getWindow().getDecorView();
	}

	private ThemeItemBean widget(String type) {
		// A missing type fails with AssertionError instead of handing null to an item.
		for (Object o : new WidgetDao(launcher).queryWidgets(6)) {
			if (((ThemeItemBean) o).getType().equals(type)) {
				return (ThemeItemBean) o;
			}
		}
		throw new AssertionError("no " + type + " widget on scene 6");
	}

	private static void touch(ThemeItem item, int action) {
		// Touches the item's centre, which the constructor has already scaled to the screen.
		item.onTouchEvent(MotionEvent.obtain(0, 0, action, item.centerX, item.centerY, 0));
	}

	private static void tap(ThemeItem item) {
		touch(item, MotionEvent.ACTION_DOWN);
		touch(item, MotionEvent.ACTION_UP);
		ShadowLooper.idleMainLooper();
	}

	private Intent nextStarted() {
		return shadowOf(launcher.getApplication()).getNextStartedActivity();
	}

	/** Installs the package with a launcher activity of the given class. */
	private ComponentName install(String pkg, String cls) {
		// The package needs applicationInfo as well as a name; its activity then gets a
		// MAIN/LAUNCHER filter so a launch-intent lookup for the package resolves to it.
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		shadowOf(launcher.getPackageManager()).installPackage(info);
		ComponentName cn = new ComponentName(pkg, cls);
		shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(cn);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(launcher.getPackageManager()).addIntentFilterForActivity(cn, filter);
		return cn;
	}

	private static boolean waitWhileRolling(DiceItem dice) throws InterruptedException {
		// Polls the wall clock every 50 ms for up to five seconds, since the roll runs in real
		// time rather than on the paused looper; returns false if the dice are still rolling at
		// the limit.
		long end = System.currentTimeMillis() + 5000;
		while (dice.rolling && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		return !dice.rolling;
	}

	@Test
	public void aTapOnTheDiceRollsThemToNewFacesAfterTheRollTime() throws Exception {
		DiceItem dice = new DiceItem(launcher, handler, host, widget("dice"));
		// 360 is the dice centre's x in layout units, multiplied by the screen's width scale.
		assertEquals(360 * ScreenMetrics.widthScale, dice.centerX, 0.01f);

		tap(dice);
		// Right after the tap the dice are in state 1, and the first face is taken from the
		// rotating faces.
		assertTrue(dice.rolling);
		assertEquals(1, dice.rollState);
		assertNotNull(dice.firstFace);
		assertTrue(Arrays.asList(dice.rotateFaces).contains(dice.firstFace));

		long start = System.currentTimeMillis();
		assertTrue(waitWhileRolling(dice));
		// The roll takes more than 1.5 s of real time and ends in state 2, with all four faces
		// drawn from the resting faces.
		assertTrue(System.currentTimeMillis() - start > 1500);
		assertEquals(2, dice.rollState);
		List<Bitmap> faces = Arrays.asList(dice.normalFaces);
		for (Bitmap face : new Bitmap[] { dice.firstFace, dice.secondFace, dice.thirdFace, dice.fourthFace }) {
			assertNotNull(face);
			assertTrue(faces.contains(face));
		}
	}

	@Test
	public void pausedDiceDoNotRollAndAShakeRollsOnlyDiceAtRest() throws Exception {
		DiceItem dice = new DiceItem(launcher, handler, host, widget("dice"));
		// Paused dice ignore both a tap and autoRoll, and stay in state 0.
		dice.pause();
		tap(dice);
		dice.autoRoll();
		assertFalse(dice.rolling);
		assertEquals(0, dice.rollState);

		dice.resume();
		// After resume, autoRoll starts a roll; the 20 ms sleep would show a restart as a new
		// rollStartTime, and none happens while the dice roll.
		dice.autoRoll();
		assertEquals(1, dice.rollState);
		long started = dice.rollStartTime;
		Thread.sleep(20);
		dice.autoRoll();
		assertEquals(started, dice.rollStartTime);
		// Waits for the roll to end so it does not run on into later tests.
		assertTrue(waitWhileRolling(dice));
	}

	@Test
	public void aHoldOnTheDiceCameraOrBackPlateOpensTheDeleteDialogAndTheReleaseDoesNothingElse() {
		ThemeItem[] items = {
				new DiceItem(launcher, handler, host, widget("dice")),
				new CameraButtonItem(launcher, handler, host, widget("party_camera")),
				new PressItem(launcher, handler, new PointF(360, 330), "back_music", host,
						widget("party_music")) };
		for (ThemeItem item : items) {
			ShadowDialog.reset();
			touch(item, MotionEvent.ACTION_DOWN);
			// Nothing shows at 499 ms and the dialog appears at 500 ms, so all three items hold
			// for exactly 500 ms.
			ShadowLooper.idleMainLooper(499, TimeUnit.MILLISECONDS);
			assertNull(ShadowDialog.getLatestDialog());
			ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			touch(item, MotionEvent.ACTION_UP);
			ShadowLooper.idleMainLooper();
			// The release after the dialog starts no activity, and the dice never began a roll.
			assertNull(nextStarted());
		}
		assertEquals(0, ((DiceItem) items[0]).rollState);
	}

	@Test
	public void aSmallMoveWithinTheCameraOrBackPlateKeepsTheHold() {
		ThemeItem[] items = { new CameraButtonItem(launcher, handler, host, widget("party_camera")),
				new PressItem(launcher, handler, new PointF(360, 330), "back_music", host, widget("party_music")) };
		for (ThemeItem item : items) {
			ShadowDialog.reset();
			touch(item, MotionEvent.ACTION_DOWN);
			// A move of 3 by 2 pixels keeps the hold, so the dialog still appears at 500 ms.
			item.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, item.centerX + 3, item.centerY - 2, 0));
			ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			touch(item, MotionEvent.ACTION_UP);
		}
	}

	@Test
	public void theCameraButtonStartsTheFirstInstalledCameraApp() {
		install("com.google.android.GoogleCamera", "com.android.camera.CameraLauncher");
		install("com.sec.android.app.camera", "com.sec.android.app.camera.Camera");
		// Both camera packages are installed and the one installed second is expected, so the item
		// goes by its own order of candidates, not by install order.
		CameraButtonItem camera = new CameraButtonItem(launcher, handler, host, widget("party_camera"));

		tap(camera);

		assertEquals(new ComponentName("com.sec.android.app.camera", "com.sec.android.app.camera.Camera"),
				nextStarted().getComponent());
	}

	@Test
	public void withoutACameraAppThePhotoIsTakenIntoDcimCameraAndRegistered() throws Exception {
		// With no camera package installed, the button starts CameraActionActivity instead.
		tap(new CameraButtonItem(launcher, handler, host, widget("party_camera")));
		Intent started = nextStarted();
		assertEquals(CameraActionActivity.class.getName(), started.getComponent().getClassName());

		// Installed before the activity starts, because without a capture app the activity only
		// finishes.
		installCaptureApp();
		Activity activity = Robolectric.buildActivity(CameraActionActivity.class, started).setup().get();
		ShadowActivity shadow = shadowOf(activity);
		ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
		Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The output file lies in DCIM/Camera and is named four digits, then five
		// underscore-joined pairs of digits, then .jpg.
		File photo = new File(output.getPath());
		assertTrue(photo.getParent().endsWith("/DCIM/Camera"));
		assertTrue(photo.getName().matches("\\d{4}(_\\d\\d){5}\\.jpg"));

		// The camera app writes the photo; the result registers it with the media store.
		photo.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// An OK result inserts one row, sends a scan of the same URI as the last broadcast and
		// finishes the activity.
		shadow.receiveResult(request.intent, Activity.RESULT_OK, null);

		assertEquals(1, shadowOf(activity.getContentResolver()).getInsertStatements().size());
		List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
		Intent scan = broadcasts.get(broadcasts.size() - 1);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(output, scan.getData());
		assertTrue(activity.isFinishing());
	}

	/** A capture app answers CameraActionActivity's request. */
	private void installCaptureApp() {
		// Its only activity answers ACTION_IMAGE_CAPTURE in the default category, which an
		// implicit activity start requires.
		ComponentName capture = new ComponentName("com.example.snap", "com.example.snap.Capture");
		shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(capture);
		IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(launcher.getPackageManager()).addIntentFilterForActivity(capture, filter);
	}

	@Test
	public void aCameraActionActivityRecreatedDuringTheCaptureRegistersThePhotoItAskedFor() {
		installCaptureApp();
		// Built without an intent, setup alone makes the activity ask for the capture; its output
		// URI is kept for comparison.
		ActivityController<CameraActionActivity> controller = Robolectric.buildActivity(CameraActionActivity.class).setup();
		Uri output = shadowOf(controller.get()).getNextStartedActivityForResult().intent
				.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

		// After recreation the activity must not ask again, and a result with request code 1 still
		// scans the URI chosen before recreation.
		controller.recreate();
		ShadowActivity shadow = shadowOf(controller.get());
		assertNull(shadow.getNextStartedActivityForResult());
		shadow.callOnActivityResult(1, Activity.RESULT_OK, null);

		List<Intent> broadcasts = shadowOf(controller.get().getApplication()).getBroadcastIntents();
		assertEquals(output, broadcasts.get(broadcasts.size() - 1).getData());
	}

	@Test
	public void withoutAnAppThatTakesPhotosCameraActionActivityJustFinishes() {
		// No capture app is installed here, so setup ends with the activity finishing and no
		// request made.
		Activity activity = Robolectric.buildActivity(CameraActionActivity.class).setup().get();
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void partyShortcutsSitInTheirSlotsAndLaunchTheirApps() {
		ComponentName spotify = install("com.spotify.music", "com.spotify.music.MainActivity");
		ComponentName akazoo = install("com.akazoo.music", "com.akazoo.music.Home");
		ComponentName kakao = install("com.kakao.talk", "com.kakao.talk.activity.SplashActivity");
		// Shortcuts take a layout position and a package name and scale the position like other
		// items, e.g. 365 by 330 times the width and height scales.
		AppShortcutItem first = new AppShortcutItem(launcher, handler, new PointF(250, 330), "com.spotify.music");
		AppShortcutItem second = new AppShortcutItem(launcher, handler, new PointF(365, 330), "com.akazoo.music");
		AppShortcutItem share = new AppShortcutItem(launcher, handler, new PointF(250, 490), "com.kakao.talk");
		assertEquals(365 * ScreenMetrics.widthScale, second.centerX, 0.01f);
		assertEquals(330 * ScreenMetrics.heightScale, second.centerY, 0.01f);

		// Each tap starts the launcher activity that install registered for that package.
		tap(first);
		assertEquals(spotify, nextStarted().getComponent());
		// Akazoo names no activity of its own: it starts by its launch intent.
		tap(second);
		assertEquals(akazoo, nextStarted().getComponent());
		tap(share);
		assertEquals(kakao, nextStarted().getComponent());
	}
}
