/*
 * Creates button_style_table, seeds it and brings it to the version 3 layout in one pass. On
 * upgrade it runs ButtonStyleDao's per-version steps and lets any failure propagate to the caller.
 */
package com.go.gau.smartscreen.theme.dao;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

class ButtonStyleDbHelper extends DbClient {

    @Override
    void create(SQLiteDatabase db) {

        // type is UNIQUE, so any later insert with a type already present fails. The table starts
        // with five columns to match insertDefaultStyles.
        db.execSQL("create table if not exists button_style_table (id INTEGER primary key autoincrement,"
                        + "type TEXT UNIQUE ,title TEXT,picture_name TEXT,touch INTEGER)"
        );

        // Order matters: the five-value insert must come before the package columns are added, and
        // the package update and the seven-value insert must come after.
        ButtonStyleDao.insertDefaultStyles(db);
        ButtonStyleDao.addPackageColumns(db);
        ButtonStyleDao.updatePackageInfo(db);
        ButtonStyleDao.insertPackageStyles(db);
    }

    @Override
    void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.upgrade(db, oldVersion, newVersion);

        // With oldVersion 2 and newVersion 3, steps 2 and 3 run, and only step 3 changes the
        // table.
        int ver = oldVersion;
        // Both ends are inclusive. The first failing version throws, so SQLiteOpenHelper rolls the
        // whole upgrade back and keeps the old version.
        while (ver <= newVersion) {
            try {
                ButtonStyleDao.upgradeToVersion(ver, db);
            } catch (Exception e) {
                Log.i("ss", " onUpgrade error ..");
                e.printStackTrace();
                throw e;
            }
            ver++;
        }
    }

}
