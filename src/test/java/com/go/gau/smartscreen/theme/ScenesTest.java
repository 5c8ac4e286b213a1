/*
 * Starts the Launcher with a stored scene number and inspects the ThemeView it shows, reaching the
 * view's private ItemController by reflection to list the items built from the widget database.
 * Scene switches arrive through the change_backgroud broadcast after the new scene number is
 * stored, and rebuilds arrive through update_view_action; after each broadcast the main looper is
 * idled so the receivers run. Registered receivers are counted and their owner fields compared to
 * check that rebuilds and switches leave nothing tied to an old controller.
 */
package com.go.gau.smartscreen.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;

import com.go.gau.smartscreen.Launcher;
import com.go.gau.smartscreen.theme.dao.WidgetDao;
import com.go.gau.smartscreen.theme.item.bean.ThemeItemBean;
import com.go.gau.smartscreen.theme.util.ItemClickHandler;
import com.go.gau.smartscreen.theme.util.ThemeSettings;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

/** The launcher shows the stored scene's view, built from the database, and swaps it. */
@RunWith(RobolectricTestRunner.class)
public class ScenesTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void fixedScenes() {
		// The clock's auto mode would move the scene with the time of day.
		ThemeSettings.setMode(app, 1);
	}

	/**
	 * The shown scene sits two levels down, as the content frame's first child's first child; the
	 * cast fails if another view is there.
	 */
	private static ThemeView shownScene(Launcher launcher) {
		ViewGroup content = launcher.findViewById(android.R.id.content);
		return (ThemeView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
	}

	/**
	 * Reads the view's private itemController field; getDeclaredField throws if the view's class
	 * declares no field of that name.
	 */
	private static ItemController controller(ThemeView view) throws Exception {
		Field field = view.getClass().getDeclaredField("itemController");
		field.setAccessible(true);
		return (ItemController) field.get(view);
	}

	/**
	 * Item class simple names, so scene contents can be compared as strings without casting.
	 */
	private static List<String> itemNames(ItemController controller) {
		List<String> names = new ArrayList<String>();
		for (Object item : controller.items) {
			names.add(item.getClass().getSimpleName());
		}
		return names;
	}

	/**
	 * Stores the scene before building a fresh Launcher, since the launcher reads the stored scene
	 * when it starts.
	 */
	private List<String> sceneItems(int scene) throws Exception {
		ThemeSettings.setStyle(app, scene);
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		return itemNames(controller(shownScene(launcher)));
	}

	@Test
	public void eachSceneIsBuiltFromItsRows() throws Exception {
		// An installed music app lets the party scene's music widget produce an AppShortcutItem.
		PackageInfo spotify = new PackageInfo();
		spotify.packageName = "com.spotify.music";
		spotify.applicationInfo = new ApplicationInfo();
		spotify.applicationInfo.packageName = spotify.packageName;
		shadowOf(app.getPackageManager()).installPackage(spotify);

		List<String> party = sceneItems(6);
		assertTrue(party.toString(), party.containsAll(List.of("DiceItem", "SmartClockItem", "AppShortcutItem",
				"PressItem", "CameraButtonItem")));
		List<String> night = sceneItems(2);
		assertTrue(night.toString(), night.contains("SleepTimeItem") && !night.contains("AppShortcutItem2"));
		// The sleep scene holds exactly these two items, in this order.
		assertEquals(List.of("SelectedModeEntryItem", "SleepModeItem"), sceneItems(5));
		List<String> workday = sceneItems(1);
		assertTrue(workday.toString(), workday.containsAll(List.of("AppShortcutItem2", "WeatherItem", "CalendarItem", "MeetingItem")));
	}

	@Test
	public void rebuildsKeepOneLiveCopyAndSceneChangeReleasesTheOldController() throws Exception {
		ThemeSettings.setStyle(app, 4);
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		ThemeView morning = shownScene(launcher);
		ItemController old = controller(morning);
		int receivers = shadowOf(app).getRegisteredReceivers().size();
		// Two rebuilds in a row; if a rebuild registered receivers without dropping the old ones,
		// the count would grow.
		for (int i = 0; i < 2; i++) {
			app.sendBroadcast(new Intent("update_view_action"));
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(receivers, shadowOf(app).getRegisteredReceivers().size());
		// The music widget is kept, so it stays bound and its music plays on.
		assertTrue(shadowOf(app).getUnboundServiceConnections().isEmpty());

		// The new scene is stored before the broadcast, because the receiver builds whichever
		// scene is stored.
		ThemeSettings.setStyle(app, 6);
		app.sendBroadcast(new Intent("com.sytadex.go.launcherex.theme.supervenus.change_backgroud"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shownScene(launcher) instanceof PartyLayout);
		// The old scene view is detached from the hierarchy.
		assertEquals(null, morning.getParent());
		// Every remaining receiver of these two kinds must belong to the new controller, not to
		// the one shown with the morning scene.
		for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
			BroadcastReceiver receiver = wrapper.getBroadcastReceiver();
			if (receiver instanceof BackgroundChangeReceiver) {
				assertNotSame(old, ((BackgroundChangeReceiver) receiver).owner);
			} else if (receiver instanceof UpdateViewReceiver) {
				assertNotSame(old, ((UpdateViewReceiver) receiver).owner);
			}
		}
	}

	@Test
	public void deletedWidgetIsGoneAfterTheRebuild() throws Exception {
		ThemeSettings.setStyle(app, 4);
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		ItemController morning = controller(shownScene(launcher));
		assertTrue(itemNames(morning).contains("MusicItem"));

		// Picks scene 4's music row by key; if several matched, the last one would win.
		ThemeItemBean music = null;
		for (Object bean : new WidgetDao(app).queryWidgets(4)) {
			if (((ThemeItemBean) bean).getKey().equals("music")) {
				music = (ThemeItemBean) bean;
			}
		}
		// The long-press dialog's delete deactivates the row and asks for a rebuild.
		ItemClickHandler.handleItemClick(launcher, shownScene(launcher), music, 0, 0);
		// The delete action is the dialog's positive button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals("update_view_action", sent.get(sent.size() - 1).getAction());
		// Scene 4 started with three rows, so two remain.
		assertEquals(2, new WidgetDao(app).queryWidgets(4).size());
		// The same controller object no longer lists MusicItem, so the rebuild refills the
		// existing controller in place.
		assertTrue(itemNames(morning).toString(), !itemNames(morning).contains("MusicItem"));
	}
}
