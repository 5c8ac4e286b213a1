/*
 * Creates and seeds screen_button_table, and on upgrade runs ButtonItemDao's per-version steps.
 */
package com.go.gau.smartscreen.theme.dao;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

class ButtonItemDbHelper extends DbClient {

    @Override
    void create(SQLiteDatabase db) {

        // Any failure in creating or seeding is printed and not rethrown, so create returns
        // normally even if the table is left without its defaults.
        try {
            db.execSQL("create table if not exists screen_button_table (id INTEGER primary key autoincrement," +
                            "screen INTEGER, type INTEGER, x TEXT, y TEXT, alive INTEGER )"
            );

            ButtonItemDao.insertDefaults(db);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.upgrade(db, oldVersion, newVersion);

        // Runs each version from oldVersion through newVersion inclusive; 2 to 3 calls steps 2 and
        // 3. A failing step is logged and stops the loop, later versions are skipped, and no
        // exception reaches the caller.
        int ver = oldVersion;
        while (ver <= newVersion) {
            try {
                ButtonItemDao.upgradeToVersion(ver, db);
            } catch (Exception e) {
                Log.i("ss", "ButtonItemDao  onUpgrade error ..");
                e.printStackTrace();
                break;
            }
            ver++;
        }
    }

}
