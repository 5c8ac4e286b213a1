/*
 * Robolectric tests of the scene's items: app shortcut buttons, the news chooser, the install
 * dialog, DialogActivity and the apps button. Each test fakes installed packages in the shadow
 * PackageManager and taps an item built from the stored button beans. It then reads the next
 * started intent, the latest dialog or toast, and the ordered list of message codes the items sent
 * to a recording handler. Taps idle the main looper so that posted messages and dialogs exist
 * before the test asserts on them.
 */
package com.go.gau.smartscreen.theme.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.go.gau.smartscreen.Launcher;
import com.go.gau.smartscreen.R;
import com.go.gau.smartscreen.data.NewsAppInfo;
import com.go.gau.smartscreen.theme.NewsSelectedActivity;
import com.go.gau.smartscreen.theme.dao.ButtonItemDao;
import com.go.gau.smartscreen.theme.item.bean.ButtonItemDetailBean;
import com.go.gau.smartscreen.theme.util.ScreenMetrics;
import com.go.gau.smartscreen.theme.util.ThemeSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The scene's shortcut buttons, the news chooser, the install dialog, DialogActivity and the apps
 * button, built the way ItemController builds them.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortcutsTest {

	/**
	 * Built fresh for each test in setUp, so fake packages and started intents do not carry over
	 * between tests.
	 */
	private Launcher launcher;
	private View host;
	/**
	 * Holds the what of every message the items send, in arrival order, so tests can compare exact
	 * sequences such as 0, 2, 0.
	 */
	private final List<Integer> messages = new ArrayList<Integer>();
	private Handler handler;

	@Before
	public void setUp() {
		launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		// The decor view is passed to items as their host view.
		host = launcher.getWindow().getDecorView();
		// Messages are recorded only when the main looper runs, which tap and the explicit idle
		// calls do.
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				messages.add(msg.what);
			}
		};
	}

	/**
	 * Returns an item for the first bean of the scene whose touch code matches; for example,
	 * shortcut(1, 3) is the SMS button on scene 1. A wrong pair throws AssertionError at once
	 * instead of a NullPointerException later.
	 */
	private AppShortcutItem2 shortcut(int scene, int touch) {
		for (Object o : new ButtonItemDao(launcher).getButtonsByScreen(scene)) {
			ButtonItemDetailBean bean = (ButtonItemDetailBean) o;
			if (bean.getmBTouch() == touch) {
				return new AppShortcutItem2(launcher, handler, bean, host);
			}
		}
		throw new AssertionError("no button " + touch + " on scene " + scene);
	}

	/**
	 * Idling after the UP runs whatever the item posted, so the message list, dialogs and started
	 * intents are complete before the test checks them.
	 */
	private static void tap(ThemeItem item) {
		item.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, item.centerX, item.centerY, 0));
		item.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, item.centerX, item.centerY, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private PackageManager pm() {
		return launcher.getPackageManager();
	}

	/**
	 * Registers only the package, with no activities. This is enough where the code checks only
	 * whether a package is present, as with the store package later.
	 */
	private void install(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		shadowOf(pm()).installPackage(info);
	}

	/** Installs the package with one activity that answers the filter. */
	private ComponentName installApp(String pkg, String label, IntentFilter filter) {
		install(pkg);
		// The single activity is named from the package, e.g. com.example.sms.Main, and carries
		// the label that resolve results and lists show.
		ComponentName cn = new ComponentName(pkg, pkg + ".Main");
		ActivityInfo activity = shadowOf(pm()).addActivityIfNotPresent(cn);
		activity.nonLocalizedLabel = label;
		shadowOf(pm()).addIntentFilterForActivity(cn, filter);
		return cn;
	}

	/**
	 * The MAIN/LAUNCHER filter gives the package a launch intent and makes it show up in queries
	 * for launchable apps.
	 */
	private ComponentName installLauncherApp(String pkg, String label) {
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		return installApp(pkg, label, filter);
	}

	/**
	 * Returns null when nothing was started, which the tests use to assert that no launch
	 * happened.
	 */
	private Intent nextStarted() {
		return shadowOf(launcher.getApplication()).getNextStartedActivity();
	}

	@Test
	public void smsShortcutStartsTheSmsApp() throws Exception {
		// Answers MAIN with the mms-sms data type, the form the SMS shortcut is expected to
		// resolve.
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("vnd.android-dir/mms-sms");
		installApp("com.example.sms", "Messages", filter);

		tap(shortcut(1, 3));

		Intent started = nextStarted();
		assertEquals("com.example.sms", pm().resolveActivity(started, 0).activityInfo.packageName);
		// A completed tap sends codes 0, 2, 0.
		assertEquals(Arrays.asList(0, 2, 0), messages);
	}

	@Test
	public void smsFallsBackToTheLaunchIntentOfTheFirstSmsReceiver() {
		// With strict checking, starting an intent that resolves to no activity throws, which
		// pushes the item onto its fallback path.
		shadowOf(launcher.getApplication()).checkActivities(true);
		ComponentName app = installLauncherApp("com.example.sms", "Messages");
		// A receiver for SMS_DELIVER in the same package as the launcher app: the fallback must
		// start that package's launch intent.
		ComponentName receiver = new ComponentName("com.example.sms", "com.example.sms.Deliver");
		shadowOf(pm()).addReceiverIfNotPresent(receiver);
		shadowOf(pm()).addIntentFilterForReceiver(receiver,
				new IntentFilter("android.provider.Telephony.SMS_DELIVER"));

		tap(shortcut(1, 3));

		assertEquals(app, nextStarted().getComponent());
	}

	@Test
	public void newsShortcutWithTwoNewsAppsOpensTheChooserAndATapThereStartsOne() {
		// Two launchable apps whose package names the news shortcut recognises. With two of them,
		// it opens the chooser and passes their names in appInfoList.
		installLauncherApp("flipboard.app", "Flip");
		installLauncherApp("com.nytimes.android", "Times");

		tap(shortcut(4, 1));

		Intent chooser = nextStarted();
		assertEquals(NewsSelectedActivity.class.getName(), chooser.getComponent().getClassName());
		ArrayList<String> names = chooser.getStringArrayListExtra("appInfoList");
		assertEquals(2, names.size());
		assertTrue(names.containsAll(Arrays.asList("flipboard.app", "com.nytimes.android")));

		// A name that is not installed is left out of the grid.
		names.add("com.zite");
		// The list is put back so the chooser is built with three names, one of them not
		// installed.
		chooser.putStringArrayListExtra("appInfoList", names);
		NewsSelectedActivity activity = Robolectric.buildActivity(NewsSelectedActivity.class, chooser)
				.setup().get();
		GridView grid = activity.findViewById(R.id.news_selected_gridview);
		// Only the two installed names get grid entries.
		assertEquals(2, grid.getAdapter().getCount());
		String chosen = ((NewsAppInfo) grid.getAdapter().getItem(1)).getPackageName();
		// A null view is passed, so the chooser must act on the position alone.
		grid.performItemClick(null, 1, 1);

		assertEquals(chosen, shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void newsShortcutWithNoneOrOneNewsApp() {
		AppShortcutItem2 news = shortcut(4, 1);
		tap(news);
		assertEquals("Oops, no news apps are found.", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());

		IntentFilter browser = new IntentFilter(Intent.ACTION_VIEW);
		browser.addCategory(Intent.CATEGORY_BROWSABLE);
		browser.addDataScheme("http");
		installApp("com.example.browser", "Browser", browser);
		tap(news);
		assertEquals("https://www.bing.com/news", nextStarted().getDataString());

		ComponentName feedly = installLauncherApp("com.devhd.feedly", "Feedly");
		tap(news);
		assertEquals(feedly, nextStarted().getComponent());
	}

	@Test
	public void missingAppOpensTheInstallDialogWhoseYesOpensTheStorePage() {
		// Scene 3, touch 9 is the button whose target package is not installed, so a tap shows the
		// install dialog.
		tap(shortcut(3, 9));

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(launcher.getString(R.string.dialog_content), shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// With no store app installed, Yes opens the https store page for the package.
		assertEquals("https://play.google.com/store/apps/details?id=com.google.android.apps.maps",
				nextStarted().getDataString());

		// With the store installed, Yes opens its market page instead.
		install("com.android.vending");
		tap(shortcut(3, 9));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent market = nextStarted();
		assertEquals("market://details?id=com.google.android.apps.maps", market.getDataString());
		// The market intent is pinned to the store package, so only that app can handle it.
		assertEquals("com.android.vending", market.getPackage());
	}

	@Test
	public void componentThatFailsToStartOpensDialogActivityWhichOffersTheStore() {
		// The package is installed, yet the item's start is expected to fail under strict
		// checking. It then falls back to DialogActivity, carrying the package name in the extra
		// pkg.
		shadowOf(launcher.getApplication()).checkActivities(true);
		installLauncherApp("com.google.android.apps.maps", "Maps");

		tap(shortcut(3, 9));

		Intent started = nextStarted();
		assertEquals("com.google.android.apps.maps", started.getStringExtra("pkg"));
		// The component is swapped for DialogActivity and checked to resolve. Strict checking is
		// then turned off so DialogActivity's own store start is not rejected.
		started.setComponent(new ComponentName(launcher, DialogActivity.class));
		assertEquals(started.getComponent(), pm().resolveActivity(started, 0).activityInfo.getComponentName());
		shadowOf(launcher.getApplication()).checkActivities(false);

		DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, started).setup().get();
		dialog.findViewById(R.id.payForLayout).performClick();
		assertEquals("https://play.google.com/store/apps/details?id=com.google.android.apps.maps",
				shadowOf(dialog).getNextStartedActivity().getDataString());
		// The pay option opens the store page but leaves the dialog open; the free option closes
		// it.
		assertFalse(dialog.isFinishing());
		dialog.findViewById(R.id.freeGetJarLayout).performClick();
		assertTrue(dialog.isFinishing());

		DialogActivity again = Robolectric.buildActivity(DialogActivity.class, started).setup().get();
		again.findViewById(R.id.back_button).performClick();
		assertTrue(again.isFinishing());
	}

	@Test
	public void dialogContainerKeepsItsFixedSizeWhenOfferedLess() {
		// Even when measured AT_MOST 100 px each way, the container reports its two dimension
		// resources as its size, not the smaller size it was offered.
		DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class).setup().get();
		View container = (View) dialog.findViewById(R.id.back_button).getParent();
		int small = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST);
		container.measure(small, small);
		assertEquals(dialog.getResources().getDimensionPixelSize(R.dimen.upgrade_container_width), container.getMeasuredWidth());
		assertEquals(dialog.getResources().getDimensionPixelSize(R.dimen.upgrade_container_height), container.getMeasuredHeight());
	}

	@Test
	public void facebookShortcutStartsTheInstalledApp() {
		shadowOf(launcher.getApplication()).checkActivities(true);
		ComponentName facebook = installLauncherApp("com.facebook.katana", "Facebook");

		tap(shortcut(2, 4));

		Intent started = nextStarted();
		assertEquals(facebook, started.getComponent());
		// Launched with FLAG_ACTIVITY_NEW_TASK set.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void mailShortcutOpensAnEmptyComposer() {
		// A bean built by hand with touch code 11; the picture name is only needed for the item to
		// load an image.
		ButtonItemDetailBean bean = new ButtonItemDetailBean();
		bean.setmBPictureName("sms_1");
		bean.setmBTouch(11);
		bean.setmEX(100);
		bean.setmEY(100);

		tap(new AppShortcutItem2(launcher, handler, bean, host));

		Intent mail = nextStarted();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:", mail.getDataString());
		// The composer is opened with a bare mailto: URI and no extras at all.
		assertNull(mail.getExtras());
	}

	@Test
	public void longPressAsksToDeleteTheButtonAndTheReleaseLaunchesNothing() {
		AppShortcutItem2 sms = shortcut(1, 3);
		sms.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, sms.centerX, sms.centerY, 0));
		// Holding DOWN for 500 ms of looper time raises the delete-item dialog. The later UP then
		// launches nothing, and the codes stay 0, 2, 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

		assertEquals(launcher.getString(R.string.delete_item_message),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		sms.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, sms.centerX, sms.centerY, 0));
		shadowOf(Looper.getMainLooper()).idle();

		assertNull(nextStarted());
		assertEquals(Arrays.asList(0, 2, 0), messages);
	}

	@Test
	public void appsButtonListsTheInstalledAppsAndStartsTheOneTapped() {
		installLauncherApp("com.example.zeta", "Zeta");
		ComponentName alpha = installLauncherApp("com.example.alpha", "Alpha");

		// A tap on the scene's own apps button: its controller's handler opens the list.
		AppsButtonItem probe = new AppsButtonItem(launcher, handler, true);
		// Content frame, then its first child, then that child's first child: the scene view that
		// receives the touches.
		View scene = ((ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		scene.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, probe.centerX, probe.centerY, 0));
		scene.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, probe.centerX, probe.centerY, 0));
		shadowOf(Looper.getMainLooper()).idle();

		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		List<CharSequence> names = Arrays.asList(shadowOf(list).getItems());
		int a = names.indexOf("Alpha");
		// Alpha is listed before Zeta even though Alpha was installed second, so the list does not
		// follow install order.
		assertTrue(a >= 0 && a < names.indexOf("Zeta"));
		shadowOf(list).clickOnItem(a);

		assertEquals(alpha, nextStarted().getComponent());
	}

	@Test
	public void appsButtonSendsMessageOneOnlyForAReleaseInsideWhileTheLauncherIsUp() {
		AppsButtonItem apps = new AppsButtonItem(launcher, handler, true);
		apps.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, apps.centerX, apps.centerY, 0));
		// A release 100 px to the right of the centre, followed by a tap after Launcher.instance
		// is cleared. The five codes include no 1, because neither the release outside nor the
		// release with no launcher instance sends it.
		apps.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, apps.centerX + 100, apps.centerY, 0));
		Launcher.instance = null;
		tap(apps);

		assertEquals(Arrays.asList(0, 0, 0, 2, 0), messages);
	}

	@Test
	public void theAppsButtonAndTheSettingsIconMoveToTheNewLayoutOnReload() {
		// The items are built under scene 1, then reload under scene 2 and must take scene 2's
		// positions. For example, the apps button moves to 550 × widthScale, 1120 × heightScale.
		ThemeSettings.setStyle(launcher, 1);
		AppsButtonItem apps = new AppsButtonItem(launcher, handler, true);
		SelectedModeEntryItem entry = new SelectedModeEntryItem(launcher, handler, host);
		ThemeSettings.setStyle(launcher, 2);
		apps.reload();
		entry.reload();

		assertEquals(550 * ScreenMetrics.widthScale, apps.centerX, 0.01f);
		assertEquals(1120 * ScreenMetrics.heightScale, apps.centerY, 0.01f);
		assertEquals(20 * ScreenMetrics.widthScale, entry.centerX, 0.01f);
	}
}
