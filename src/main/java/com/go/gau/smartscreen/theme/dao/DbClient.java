/*
 * Base for each set of tables that shares the one widget database. Subclasses build their tables
 * in create and may migrate them in upgrade, and openDatabase hands out the shared connection.
 */
package com.go.gau.smartscreen.theme.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

abstract class DbClient {

    abstract void create(SQLiteDatabase db);
    

    void upgrade(SQLiteDatabase db, int oldVersion,
            int newVersion) {
    }
    

    SQLiteDatabase openDatabase(Context context) {
        checkRegistered();
        return WidgetDatabase.getDatabase(context);
    }
    
    private void checkRegistered() {
        // Only instances already in WidgetDatabase.clients get through. Any other instance throws
        // before a database is opened.
        if (! WidgetDatabase.clients.contains(this)) {
            throw new RuntimeException("Client is not registed!");
        }
    }
}
