package com.go.gau.smartscreen.theme.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashSet;

/**
 * Opens the shared database and lets each registered DbClient create or upgrade its own tables.
 */
public class WidgetDatabase extends SQLiteOpenHelper {

	static final HashSet<DbClient> clients = new HashSet<DbClient>(1);
	private static volatile WidgetDatabase instance;
	private static volatile SQLiteDatabase database;
	private static int version = 3;
	private static String databaseName = "screen_info";
	static {
		// A client missing from this set is rejected by DbClient.openDatabase. HashSet order is
		// unspecified, so clients must not depend on each other's tables during create.
		clients.add(WidgetDao.client);
		clients.add(ButtonStyleDao.helper);
	    clients.add(ButtonItemDao.helper);
	
	}
	
	private WidgetDatabase(Context context, String name, int version) {
		super(context, name, null, version);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		for (DbClient client : clients){
			client.create(db);
		}
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		for (DbClient client : clients){
			client.upgrade(db, oldVersion, newVersion);
		}
	}
	
	/**
	 * If the file has been deleted, this closes the old helper and builds a new one so onCreate
	 * runs again.
	 */
	public static synchronized SQLiteDatabase getDatabase(Context context){
	     // Reopen when the database file is gone or no helper exists yet
	     if (!context.getDatabasePath(databaseName).exists() || instance == null){
	    	 if (instance != null) {
	    		 instance.close();
	    	 }
	    	 instance = new WidgetDatabase(context, databaseName, version);
	    	 database = instance.getWritableDatabase();
	     } 
	     return database;
	}


}
