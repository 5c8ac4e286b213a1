/*
 * Reads and edits rows of screen_widget_table, where each row holds a screen number, an active
 * flag and a widget key. Every method gets the shared database through the static WidgetSchema
 * client. That client's create and upgrade call back into the static seeding methods here. reset
 * empties the table and reseeds it with the same rows a freshly created database gets.
 */
package com.go.gau.smartscreen.theme.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.go.gau.smartscreen.theme.item.bean.ThemeItemBean;

import java.util.ArrayList;
import java.util.List;

public class WidgetDao {
	private Context context;
    /**
     * WidgetDatabase's static block adds this to its client set, which openDatabase requires.
     */
    static final DbClient client = new WidgetSchema();
	public WidgetDao(Context context) {
		this.context = context;
	}
	
	/**
	 * A negative screen returns every row, active or not. Zero or more returns only the active
	 * rows of that screen. An empty list comes back if no database is obtained.
	 */
	public List queryWidgets(int screen){
		SQLiteDatabase database = client.openDatabase(context);
		String sql = "SELECT * FROM screen_widget_table";
		String[] selectionArgs = null;
		List list = new ArrayList();
		if (database != null){
			if(screen > -1){
				 sql += " where active = 1 and screen = ? ";
				 selectionArgs = new String[] {String.valueOf(screen)};
			}				
			// selectionArgs stays null when no placeholder was appended, so the unfiltered query
			// binds nothing.
			Cursor cursor = database.rawQuery(sql, selectionArgs);
		    if (cursor != null){
		    	while (cursor.moveToNext()) {
		    		int id = cursor.getInt(cursor.getColumnIndex("id"));
		    		int rowScreen = cursor.getInt(cursor.getColumnIndex("screen"));
		    		int active = cursor.getInt(cursor.getColumnIndex("active"));
		    		String key = cursor.getString(cursor.getColumnIndex("key"));
		    		ThemeItemBean widget = new ThemeItemBean();
		    		widget.setId(id);
		    		widget.setActive(active);
		    		widget.setScreen(rowScreen);
		    		widget.setKey(key);
		    		list.add(widget);
		        }
		        cursor.close();
		    }
		}				
		return list;
	}
	
	/**
	 * Returns false only when execSQL throws. An id that matches no row still returns true,
	 * because no row count is checked.
	 */
	public boolean deactivate(int id) {
		SQLiteDatabase database = client.openDatabase(context);
		String sql = "update screen_widget_table set active = 0 where id = " + id;
		boolean isSuccess = true;
		try {
			database.execSQL(sql);
		} catch (Exception e) {
			isSuccess = false;
			e.printStackTrace();
		}
		return isSuccess;
	}

    
    /**
     * The delete runs first so that reseeding starts from an empty table rather than adding to the
     * existing rows.
     */
    public void reset(){
	       SQLiteDatabase database = client.openDatabase(context);
	       clearTable(database);
           insertDefaults(database);
           insertMeetingWidget(database);
    }
    
    private void clearTable(SQLiteDatabase database){
        database.execSQL("delete from screen_widget_table");
    }
    
    /**
     * Inserts each default row in list order, after the default list is rebuilt on every call.
     */
    static void insertDefaults(SQLiteDatabase database){
        List widgets = defaultWidgets();
        for (Object obj : widgets){
            ThemeItemBean widget = (ThemeItemBean)obj;
            database.execSQL(insertSql, new Object[]{widget.getScreen(), widget.getActive(), widget.getKey()});
        }
    }
    /**
     * Values follow the table's column order id, screen, active, key. The NULL id lets the
     * autoincrement column assign it.
     */
    private static final String insertSql = 
    		"insert into screen_widget_table values (NULL, ?, ? , ?)";
    
    /**
     * Adds one meeting row. It runs both when the table is first created and when an upgrade
     * passes through version 3.
     */
    static void insertMeetingWidget(SQLiteDatabase database){
    	ThemeItemBean widget = new ThemeItemBean(1, 1, "meeting");
    	database.execSQL(insertSql, new Object[]{widget.getScreen(), widget.getActive(), widget.getKey()});
    }
    
    /**
     * Grouped by the first constructor value (4, 6, 1, 2, 3). Keys such as time and weather recur
     * across groups.
     */
    private static List defaultWidgets(){
    	
    	List list = new ArrayList();
    	list.add(new ThemeItemBean(4, 1, "time"));
    	list.add(new ThemeItemBean(4, 1, "weather"));
    	list.add(new ThemeItemBean(4, 1, "music"));
    	
    	list.add(new ThemeItemBean(6, 1, "dice"));
    	list.add(new ThemeItemBean(6, 1, "time"));    	
    	list.add(new ThemeItemBean(6, 1, "party_music"));    	
    	list.add(new ThemeItemBean(6, 1, "party_share")); 
    	list.add(new ThemeItemBean(6, 1, "party_camera")); 
    	
    	list.add(new ThemeItemBean(1, 1, "weather"));
    	list.add(new ThemeItemBean(1, 1, "time"));
    	list.add(new ThemeItemBean(1, 1, "task"));
    	
    	list.add(new ThemeItemBean(2, 1, "time"));
    	list.add(new ThemeItemBean(2, 1, "weather"));
    	list.add(new ThemeItemBean(2, 1, "sleep_time"));
    	
    	list.add(new ThemeItemBean(3, 1, "time"));
    	list.add(new ThemeItemBean(3, 1, "weather"));
    	list.add(new ThemeItemBean(3, 1, "music"));
    	return list;
    }
    
    /**
     * WidgetSchema.upgrade calls this once for each version from old to new inclusive. For
     * example, 2 to 3 runs case 2, which does nothing, and then case 3, which adds the meeting
     * row.
     */
    static void upgradeTo(int version, SQLiteDatabase database){
    	switch(version){
    	case 3:
    		insertMeetingWidget(database);
    		break;
    	}
    }
}
