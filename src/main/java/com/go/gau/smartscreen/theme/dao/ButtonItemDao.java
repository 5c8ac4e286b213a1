/*
 * Stores shortcut buttons placed on numbered screens in screen_button_table and reads them back
 * joined with button_style_table by type. A static helper opens the database for every call, and
 * it seeds the defaults when it creates the table; resetToDefaults repeats that seeding on demand.
 * No single row is removed: deactivateButton sets alive to 0, and the read and count queries keep
 * only rows whose alive is 1.
 */
package com.go.gau.smartscreen.theme.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.go.gau.smartscreen.theme.util.ScreenMetrics;
import com.go.gau.smartscreen.theme.item.bean.ButtonItemBean;
import com.go.gau.smartscreen.theme.item.bean.ButtonItemDetailBean;

import java.util.ArrayList;
import java.util.List;

public class ButtonItemDao {

    /**
     * One helper for all instances; each call passes its own context to openDatabase.
     */
    static final DbClient helper = new ButtonItemDbHelper();
    private Context context;

    static void upgradeToVersion(int newVersion, SQLiteDatabase db) {
        // no upgrade steps for this table
        switch (newVersion) {
        }
    }

    public ButtonItemDao(Context context) {
        super();
        this.context = context;
    }

    /**
     * Called by the helper when it creates the table and by resetToDefaults. Values bind in column
     * order screen, type, x, y, alive, and the NULL id lets autoincrement assign one.
     */
    static void insertDefaults(SQLiteDatabase db) {

        List btns = createDefaultButtons();
        for (Object btn : btns) {
            ButtonItemBean buttonItemBean = (ButtonItemBean) btn;
			db.execSQL(
					"insert into screen_button_table values (NULL, ?, ? , ? , ? , ?)",
					new Object[] { buttonItemBean.getScreen(),
							buttonItemBean.getType(), buttonItemBean.getX(),
							buttonItemBean.getY(), buttonItemBean.getAlive() });
        }
    }

    /**
     * 根据屏幕位置，获取屏幕快捷方式按钮
     */
    public List getButtonsByScreen(int screen) {
        SQLiteDatabase db = helper.openDatabase(context);
        List btns = new ArrayList();
        // An unavailable database gives an empty list instead of an error.
        if (db == null) {
            return btns;
        }

        // The inner join drops any live button whose type has no row in button_style_table. The
        // selected column names match the getColumnIndex keys below.
        Cursor c = db.rawQuery("select sc.id, sc.type, title , picture_name , touch , screen , x , y , alive from button_style_table as st , screen_button_table as sc where sc.alive = 1 and sc.screen = ? and sc.type = st.type ", new String[]{String.valueOf(screen)});
        if (c == null) {
            return btns;
        }

        while (c.moveToNext()) {

            int id = c.getInt(c.getColumnIndex("id"));
            int type = c.getInt(c.getColumnIndex("type"));
            String title = c.getString(c.getColumnIndex("title"));
            String pictureName = c.getString(c.getColumnIndex("picture_name"));
            int touch = c.getInt(c.getColumnIndex("touch"));

            int rowScreen = c.getInt(c.getColumnIndex("screen"));
            // x and y sit in TEXT columns, so the floats bound at insert are stored as text and
            // getFloat converts them back; the text 150.0 reads as 150.0f.
            float x = c.getFloat(c.getColumnIndex("x"));
            float y = c.getFloat(c.getColumnIndex("y"));
            int alive = c.getInt(c.getColumnIndex("alive"));

            ButtonItemDetailBean detailBean = new ButtonItemDetailBean();
            detailBean.setmEId(id);
            detailBean.setmBType(type);
            detailBean.setmBTitle(title);
            detailBean.setmBPictureName(pictureName);
            detailBean.setmBTouch(touch);
            detailBean.setmEScreen(rowScreen);
            detailBean.setmEX(x);
            detailBean.setmEY(y);
            detailBean.setmEAlive(alive);

            btns.add(detailBean);
        }
        c.close();

        return btns;
    }

    /**
     * Deletes every row and reinserts the defaults, scaled by the current ScreenMetrics values.
     * With autoincrement ids the new rows get fresh ids, so ids kept from earlier reads match no
     * row.
     */
    public void resetToDefaults() {
        SQLiteDatabase db = helper.openDatabase(context);
        clearTable(db);
        insertDefaults(db);
    }

    private void clearTable(SQLiteDatabase db) {
        db.execSQL("delete from screen_button_table");
    }

    /**
     * The row stays but drops out of getButtonsByScreen and isTypeUsedOnScreen. execSQL reports no
     * row count, so true means only that the statement ran, even if no row has this id.
     */
    public boolean deactivateButton(int id) {
        SQLiteDatabase db = helper.openDatabase(context);
        String sql = "update screen_button_table set alive = 0 where id = " + id;
        boolean success;
        try {
            db.execSQL(sql);
            success = true;
        } catch (Exception e) {
            success = false;
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Returns true whenever the statement runs, including when no row has this id; false only when
     * execSQL throws.
     */
    public boolean updateButtonType(int id, int type) {
        SQLiteDatabase db = helper.openDatabase(context);
        String sql = "update screen_button_table set type = " + type + " where id = " + id;
        boolean success;
        try {
            db.execSQL(sql);
            success = true;
        } catch (Exception e) {
            success = false;
            e.printStackTrace();
        }
        return success;
    }

    public boolean isTypeUsedOnScreen(int screen, int type) {
        SQLiteDatabase db = helper.openDatabase(context);
        try {
            // count(*) yields one row even when nothing matches, so the result is true only for a
            // count above zero. A button whose type has no style row is not counted because of the
            // join.
            String sql = "select count(*) as count " +
                    "from screen_button_table as sc , " +
                    "button_style_table as st " +
                    "where sc.screen = ? and sc.type = st.type " +
                    "and st.type = ? " +
                    "and sc.alive = 1 ";

            Cursor c = db.rawQuery(sql, new String[]{String.valueOf(screen), String.valueOf(type)});
            if (c == null) {
                return false;
            }
            boolean result = false;
            if (c.moveToNext()) {
                int count = c.getInt(c.getColumnIndex("count"));
                if (count > 0) {
                    result = true;
                }
            }
            c.close();
            return result;
        } catch (Exception e) {
            // Any query failure is reported as not used.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds 17 defaults in four groups keyed by the first argument. The third and fourth
     * arguments are multiplied by ScreenMetrics.widthScale and heightScale; with widthScale 1.5,
     * the first entry's 100 becomes 150.0. Values are computed on each call, so the defaults
     * follow the scales current at that moment.
     */
    private static List createDefaultButtons() {
        List defaultData = new ArrayList();
        defaultData.add(new ButtonItemBean(4, 1, 100 * ScreenMetrics.widthScale, 615 * ScreenMetrics.heightScale, 1));
        defaultData.add(new ButtonItemBean(4, 2, 270 * ScreenMetrics.widthScale, 615 * ScreenMetrics.heightScale, 1));
        defaultData.add(new ButtonItemBean(4, 3, 440 * ScreenMetrics.widthScale, 617 * ScreenMetrics.heightScale, 1));
        defaultData.add(new ButtonItemBean(4, 4, 610 * ScreenMetrics.widthScale, 617 * ScreenMetrics.heightScale, 1));

        defaultData.add(new ButtonItemBean(2, 10, 150 * ScreenMetrics.widthScale, 920 * ScreenMetrics.heightScale, 1));
        defaultData.add(new ButtonItemBean(2, 6, 290 * ScreenMetrics.widthScale, 920 * ScreenMetrics.heightScale, 1));
        defaultData.add(new ButtonItemBean(2, 4, 430 * ScreenMetrics.widthScale, 920 * ScreenMetrics.heightScale, 1));
        defaultData.add(new ButtonItemBean(2, 8, 570 * ScreenMetrics.widthScale, 920 * ScreenMetrics.heightScale, 1));

        defaultData.add(new ButtonItemBean(3, 4, 230 * ScreenMetrics.widthScale, 885 * ScreenMetrics.heightScale, 1));
        defaultData.add(new ButtonItemBean(3, 8, 365 * ScreenMetrics.widthScale, 885 * ScreenMetrics.heightScale, 1));
        defaultData.add(new ButtonItemBean(3, 9, 500 * ScreenMetrics.widthScale, 885 * ScreenMetrics.heightScale, 1));
        defaultData.add(new ButtonItemBean(3, 10, 300 * ScreenMetrics.widthScale, 1000 * ScreenMetrics.heightScale, 1));
        defaultData.add(new ButtonItemBean(3, 6, 430 * ScreenMetrics.widthScale, 1000 * ScreenMetrics.heightScale, 1));

        defaultData.add(new ButtonItemBean(1, 3, 110 * ScreenMetrics.widthScale, 1010 * ScreenMetrics.heightScale, 1));
        defaultData.add(new ButtonItemBean(1, 10, 280 * ScreenMetrics.widthScale, 1010 * ScreenMetrics.heightScale, 1));
        defaultData.add(new ButtonItemBean(1, 6, 440 * ScreenMetrics.widthScale, 1010 * ScreenMetrics.heightScale, 1));
        defaultData.add(new ButtonItemBean(1, 7, 610 * ScreenMetrics.widthScale, 1010 * ScreenMetrics.heightScale, 1));
        return defaultData;
    }

}
