/*
 * Reads installed launcher activities from the PackageManager and keeps favourites in a small
 * SQLite table of flattened component names. Each call opens its own database and closes it before
 * it returns, so no connection outlives a call. loadFavorites needs the list that loadAllApps
 * returns, because it turns a stored name back into an entry only by matching it against that
 * list.
 */
package com.go.gau.smartscreen.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The installed apps and the stored favourites. A favourite is kept by the component it starts,
 * in the order it was chosen.
 */
public class LauncherModel {

	private static class FavoritesDatabase extends SQLiteOpenHelper {
		FavoritesDatabase(Context context) {
			// Version 1 with an empty onUpgrade, so raising the version would leave the existing
			// table unchanged.
			super(context, "favorites", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// UNIQUE on component lets the insert below ignore a second add of the same app.
			// AUTOINCREMENT ids give the order of choosing that loadFavorites sorts by.
			db.execSQL("create table favorites (id INTEGER PRIMARY KEY AUTOINCREMENT, component TEXT UNIQUE)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	private static SQLiteDatabase open(Context context) {
		return new FavoritesDatabase(context).getWritableDatabase();
	}

	public static void addFavoriteToDatabase(Context context, AppItemInfo info) {
		SQLiteDatabase db = open(context);
		// A duplicate component is ignored instead of failing, so the row keeps the position from
		// the first time the app was chosen. info.intent must carry a component.
		db.execSQL("insert or ignore into favorites (component) values (?)",
				new Object[] { info.intent.getComponent().flattenToString() });
		db.close();
	}

	public static void deleteFavoriteFromDatabase(Context context, AppItemInfo info) {
		SQLiteDatabase db = open(context);
		db.execSQL("delete from favorites where component = ?",
				new Object[] { info.intent.getComponent().flattenToString() });
		db.close();
	}

	/** Every launcher activity with its icon, sorted by title. */
	public static ArrayList<SelectableAppInfo> loadAllApps(Context context, IconCache iconCache) {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> resolved = context.getPackageManager().queryIntentActivities(main, 0);
		// Sorted by the label each ResolveInfo shows, so the picker and the all-apps dialog both
		// list apps in that order.
		Collections.sort(resolved, new ResolveInfo.DisplayNameComparator(context.getPackageManager()));
		ArrayList<SelectableAppInfo> apps = new ArrayList<SelectableAppInfo>();
		for (ResolveInfo resolveInfo : resolved) {
			SelectableAppInfo app = new SelectableAppInfo();
			app.key = new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
			app.title = resolveInfo.loadLabel(context.getPackageManager());
			// Each entry gets a fresh explicit launcher intent for its own component, which serves
			// both to start the app and as its icon key.
			app.intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(app.key);
			app.icon = iconCache.getIcon(app.intent);
			apps.add(app);
		}
		return apps;
	}

	/** The stored favourites that are still among the installed apps. */
	public static ArrayList<AppItemInfo> loadFavorites(Context context, ArrayList<SelectableAppInfo> allApps) {
		ArrayList<AppItemInfo> favorites = new ArrayList<AppItemInfo>();
		SQLiteDatabase db = open(context);
		Cursor c = db.rawQuery("select component from favorites order by id", null);
		while (c.moveToNext()) {
			// Each stored row scans every app. A row whose app is gone matches nothing and is
			// skipped, but it stays in the table.
			for (SelectableAppInfo app : allApps) {
				if (app.key.flattenToString().equals(c.getString(0))) {
					favorites.add(new AppItemInfo(app));
				}
			}
		}
		c.close();
		db.close();
		return favorites;
	}
}
