/*
 * Checks the widget database: the default widget rows and buttons each scene gets in a new
 * database, that deactivation affects a single scene's row, and that a failing upgrade step keeps
 * the file's old version. WidgetDatabase keeps one helper in a static field, which the upgrade
 * test closes and clears by reflection so its hand-made file is opened afresh.
 */
package com.go.gau.smartscreen.theme.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.go.gau.smartscreen.theme.item.bean.ButtonItemDetailBean;
import com.go.gau.smartscreen.theme.item.bean.ThemeItemBean;
import com.go.gau.smartscreen.theme.util.ScreenMetrics;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetDaoTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Collects each row's getType value, in query order.
	 */
	private static List<String> keys(List widgets) {
		List<String> keys = new ArrayList<String>();
		for (Object widget : widgets) {
			keys.add(((ThemeItemBean) widget).getType());
		}
		return keys;
	}

	@Test
	public void freshDatabaseGivesEachSceneItsDefaultWidgetsAndButtons() {
		// Button positions are scaled by ScreenMetrics.widthScale, so the metrics are refreshed
		// first.
		ScreenMetrics.refresh(context);
		WidgetDao widgets = new WidgetDao(context);
		assertEquals("[time, weather, music]", keys(widgets.queryWidgets(4)).toString());
		assertEquals("[dice, time, party_music, party_share, party_camera]", keys(widgets.queryWidgets(6)).toString());
		assertEquals("[weather, time, task, meeting]", keys(widgets.queryWidgets(1)).toString());
		assertEquals("[time, weather, sleep_time]", keys(widgets.queryWidgets(2)).toString());

		List buttons = new ButtonItemDao(context).getButtonsByScreen(1);
		assertEquals(4, buttons.size());
		ButtonItemDetailBean sms = (ButtonItemDetailBean) buttons.get(0);
		assertEquals(3, sms.getmBTouch());
		assertEquals("sms_1", sms.getmBPictureName());
		// The first button of screen 1 sits at 110 times the width factor, compared within 0.01.
		assertEquals(110 * ScreenMetrics.widthScale, sms.getmEX(), 0.01f);
		assertEquals(5, new ButtonItemDao(context).getButtonsByScreen(3).size());
	}

	@Test
	public void deactivatedWidgetNoLongerComesBack() {
		WidgetDao widgets = new WidgetDao(context);
		// Scene 4 lists time, weather, music, so index 1 is weather.
		ThemeItemBean weather = (ThemeItemBean) widgets.queryWidgets(4).get(1);
		widgets.deactivate(weather.getId());
		assertFalse(keys(widgets.queryWidgets(4)).contains("weather"));
		// Deactivation applies to the one row, so scene 1's own weather row stays.
		assertTrue(keys(widgets.queryWidgets(1)).contains("weather"));
	}

	@Test
	public void failedUpgradeStepKeepsTheOldVersion() throws Exception {
		// A version 2 file whose style table already holds type 20, which version 3 inserts.
		File file = context.getDatabasePath("screen_info");
		file.getParentFile().mkdirs();
		// Builds a version 2 file by hand with the type column UNIQUE, so the later insert of type
		// 20 collides with the row added here.
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
		old.execSQL("create table screen_widget_table (id INTEGER primary key autoincrement,screen INTEGER,active INTEGER,key TEXT)");
		old.execSQL("create table button_style_table (id INTEGER primary key autoincrement,type TEXT UNIQUE ,title TEXT,picture_name TEXT,touch INTEGER)");
		old.execSQL("insert into button_style_table values (NULL, 20, 'WhatsApp', 'whatsapp_1', 0)");
		old.setVersion(2);
		old.close();
		// The helper of an earlier test in this process would be reused for the existing file.
		Field instance = WidgetDatabase.class.getDeclaredField("instance");
		instance.setAccessible(true);
		if (instance.get(null) != null) {
			((WidgetDatabase) instance.get(null)).close();
		}
		instance.set(null, null);

		// The first query triggers the upgrade, and the UNIQUE violation surfaces as an
		// SQLiteException.
		assertThrows(SQLiteException.class, () -> new WidgetDao(context).queryWidgets(1));
		old = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		// The file still reports version 2, so the failed upgrade was not recorded.
		assertEquals(2, old.getVersion());
		old.close();
	}
}
