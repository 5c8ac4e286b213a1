package com.go.gau.smartscreen.theme.dao;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

class WidgetSchema extends DbClient{
	
    @Override
    void create(SQLiteDatabase db) {
        // The defaults are inserted on every call, so this must run only on a new database, as
        // onCreate does.
        db.execSQL("create table if not exists screen_widget_table (id INTEGER primary key autoincrement,screen INTEGER,active INTEGER,key TEXT)");
        WidgetDao.insertDefaults(db);
        WidgetDao.insertMeetingWidget(db);
    }
    
    @Override
    void upgrade(SQLiteDatabase db, int oldVersion,
            int newVersion) {
    	super.upgrade(db, oldVersion, newVersion);
    	try {
	        // Every version from oldVersion to newVersion inclusive is replayed. A failure is
	        // logged and rethrown, so SQLiteOpenHelper rolls the upgrade back.
	        for(int i = oldVersion; i <= newVersion; i++){
	        	WidgetDao.upgradeTo(i, db);
	        }
        } catch (Exception e) {
        	Log.i("ss", "WidgetItemDao  onUpgrade error ..");
        	e.printStackTrace();
        	throw e;
        }
    }
    
}
