/*
 * Manages button_style_table, which maps each button type to a title, picture name and touch
 * value, plus a package name and package type from version 3 on. Creation and the version 3
 * upgrade share the same steps: add the two package columns, fill them for the existing titles,
 * rename three titles, then insert the styles that carry package data. The insert statements bind
 * a fixed number of values, so each must run while the table has that many columns. getAllStyles
 * reads every style back sorted by title, ignoring case.
 */
package com.go.gau.smartscreen.theme.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.go.gau.smartscreen.theme.item.bean.ButtonStyleBean;

import java.util.ArrayList;
import java.util.List;

public class ButtonStyleDao {

    static final DbClient helper = new ButtonStyleDbHelper();
    private Context context;

    /**
     * Only version 3 has work; any other version passes through unchanged. The three steps run in
     * this order because the update and the seven-value insert both need the new columns.
     */
    static void upgradeToVersion(int newVersion, SQLiteDatabase db) {
        switch (newVersion) {
            case 3:
                addPackageColumns(db);
                updatePackageInfo(db);
                insertPackageStyles(db);
                break;
            default:
                break;
        }
    }

    public ButtonStyleDao(Context context) {
        super();
        this.context = context;
    }

    static void addPackageColumns(SQLiteDatabase db) {
        // Both columns are declared int, yet package_name receives text; SQLite keeps non-numeric
        // text as text in such a column, so getAllStyles reads it with getString.
        db.execSQL("alter table button_style_table add column package_name  int ");
        db.execSQL("alter table button_style_table add column package_type  int ");
    }

    static void updatePackageInfo(SQLiteDatabase db) {
        List list = createBaseStyles();

        // Each base bean updates the row whose title equals its own; a title with no row changes
        // nothing and raises no error.
        for (Object btn : list) {
            ButtonStyleBean buttonStyleBean = (ButtonStyleBean) btn;
            db.execSQL("update button_style_table set "
                    + "package_name='" + buttonStyleBean.getPackageName() + "'"
                    + " , package_type=" + buttonStyleBean.getPackageType()
                    + " where title = '" + buttonStyleBean.getTitle() + "'");
        }

        // These renames run after the package update, which matches the old spellings listed in
        // createBaseStyles. Run first, they would leave the three renamed rows without package
        // data.
        db.execSQL("update button_style_table set title='Google Play' where title = 'GooglePlay'");
        db.execSQL("update button_style_table set title='WeChat' where title = 'Wechat'");
        db.execSQL("update button_style_table set title='KakaoTalk' where title = 'Kakaotalk'");
    }

    static void insertPackageStyles(SQLiteDatabase db) {
        List packages = createPackageStyles();

        for (Object btn : packages) {
            ButtonStyleBean buttonStyleBean = (ButtonStyleBean) btn;
			// Binds seven values in column order: NULL id, then type, title, picture name, touch,
			// package name and package type, so the package columns must already exist. type is
			// UNIQUE, so inserting a type already present throws.
			db.execSQL("insert into button_style_table values (NULL, ?, ?, ? , ?, ? , ?)",
                    new Object[]{
							buttonStyleBean.getType(),
							buttonStyleBean.getTitle(),
                            buttonStyleBean.getPictureName(),
                            buttonStyleBean.getTouch(),
							buttonStyleBean.getPackageName(),
							buttonStyleBean.getPackageType() });
        }
    }

    /**
     * Eleven styles, types 20 to 30, each carrying package data.
     */
    private static List createPackageStyles() {
        List list = new ArrayList();

        list.add(new ButtonStyleBean(20, "WhatsApp",
                "whatsapp_1",
                "com.whatsapp",
                0,
                20));
        list.add(new ButtonStyleBean(21, "Line",
                "line_app_1",
                "jp.naver.line.android",
                0,
                21));
        list.add(new ButtonStyleBean(22, "Viber",
                "viber_1",
                "com.viber.voip",
                0,
                22));
        list.add(new ButtonStyleBean(23, "Kik",
                "kik_1",
                "kik.android",
                0,
                23));
        list.add(new ButtonStyleBean(24, "BBM",
                "bbm_1",
                "com.bbm",
                0,
                24));
        list.add(new ButtonStyleBean(25, "Skype",
                "skype_1",
                "com.skype.raider",
                0,
                25));
        list.add(new ButtonStyleBean(26, "Nike+",
                "nikerunning_1",
                "com.nike.plusgps",
                0,
                26));
        list.add(new ButtonStyleBean(27, "iHeartRadio",
                "iheartradio_1",
                "com.clearchannel.iheartradio.controller",
                0,
                27));
        list.add(new ButtonStyleBean(28, "Pocket",
                "pocket_1",
                "com.ideashower.readitlater.pro",
                0,
                28));
        list.add(new ButtonStyleBean(29, "Evernote",
                "evernote_1",
                "com.evernote",
                0,
                29));
        list.add(new ButtonStyleBean(30, "Facebook Messenger",
                "facebookmessage_1",
                "com.facebook.orca",
                0,
                30));
        return list;
    }

    /**
     * Seventeen entries whose titles match those of createDefaultStyles, so each finds a row made
     * at creation. updatePackageInfo reads only their title, package name and package type.
     */
    private static List createBaseStyles() {
        List list = new ArrayList();

        list.add(new ButtonStyleBean("News", "",
                1));
        list.add(new ButtonStyleBean("Alarm", "",
                1));
        list.add(new ButtonStyleBean("SMS", "",
                1));
        list.add(new ButtonStyleBean("Facebook", "com.facebook.katana",
                0));
        list.add(new ButtonStyleBean("Camera", "",
                1));
        list.add(new ButtonStyleBean("GooglePlay", "com.android.vending",
                1));
        list.add(new ButtonStyleBean("Map", "com.google.android.apps.maps",
                1));
        list.add(new ButtonStyleBean("Browser", "",
                1));
        list.add(new ButtonStyleBean("Dial", "",
                1));
        list.add(new ButtonStyleBean("Email", "",
                1));
        list.add(new ButtonStyleBean("Twitter", "com.twitter.android",
                0));
        list.add(new ButtonStyleBean("Wechat", "com.tencent.mm",
                0));
        list.add(new ButtonStyleBean("Path", "com.path",
                0));
        list.add(new ButtonStyleBean("Instagram", "com.instagram.android",
                0));
        list.add(new ButtonStyleBean("Kakaotalk", "com.kakao.talk",
                0));
        list.add(new ButtonStyleBean("Spotify", "com.spotify.music",
                0));
        list.add(new ButtonStyleBean("Pandora", "com.pandora.android",
                0));
        return list;
    }

    /**
     * Binds only five values (NULL id, type, title, picture name, touch), so it must run before
     * addPackageColumns; once the table has seven columns this insert would fail.
     */
    static void insertDefaultStyles(SQLiteDatabase db) {

        List btns = createDefaultStyles();
        for (Object btn : btns) {
            ButtonStyleBean buttonStyleBean = (ButtonStyleBean) btn;
            db.execSQL("insert into button_style_table values (NULL, ?, ?, ? , ?)",
                    new Object[]{buttonStyleBean.getType(), buttonStyleBean.getTitle(), buttonStyleBean.getPictureName(), buttonStyleBean.getTouch()});
        }
    }

    public List getAllStyles() {
        SQLiteDatabase db = helper.openDatabase(context);
        List btnStyles = new ArrayList();
        // An unavailable database or cursor gives an empty list.
        if (db == null) {
            return btnStyles;
        }

        // lower(title) sorts titles regardless of case, so a title starting with a lowercase
        // letter sorts among the uppercase ones.
        Cursor c = db.rawQuery("SELECT * FROM button_style_table order by lower(title) asc", null);
        if (c == null) {
            return btnStyles;
        }

        while (c.moveToNext()) {

            int id = c.getInt(c.getColumnIndex("id"));
            int type = c.getInt(c.getColumnIndex("type"));
            String title = c.getString(c.getColumnIndex("title"));
            String pictureName = c.getString(c.getColumnIndex("picture_name"));
            // These two columns exist only after addPackageColumns, which both creation and the
            // version 3 upgrade run.
            String packageName = c.getString(c.getColumnIndex("package_name"));
            int packageType = c.getInt(c.getColumnIndex("package_type"));
            int touch = c.getInt(c.getColumnIndex("touch"));

            ButtonStyleBean bean = new ButtonStyleBean();
            bean.setId(id);
            bean.setType(type);
            bean.setTitle(title);
            bean.setPictureName(pictureName);
            bean.setTouch(touch);
			bean.setPackageName(packageName);
            bean.setPackageType(packageType);
            btnStyles.add(bean);
        }
        c.close();

        return btnStyles;
    }

    /**
     * Seventeen base styles; in every entry the first and fourth arguments are equal, and the
     * values 5 and 17 do not appear. The order here is only insertion order, since getAllStyles
     * sorts by title.
     */
    private static List createDefaultStyles() {
        List btnStyles = new ArrayList();
        btnStyles.add(new ButtonStyleBean(
                1,
                "News",
                "news_1",
                1));

        btnStyles.add(new ButtonStyleBean(
                2,
                "Alarm",
                "alam_1_morning",
                2));

        btnStyles.add(new ButtonStyleBean(
                3,
                "SMS",
                "sms_1",
                3));

        btnStyles.add(new ButtonStyleBean(
                4,
                "Facebook",
                "facebook_1",
                4));

        btnStyles.add(new ButtonStyleBean(
                6,
                "Camera",
                "camera_1",
                6));

        btnStyles.add(new ButtonStyleBean(
                8,
                "GooglePlay",
                "googleplay_1",
                8));

        btnStyles.add(new ButtonStyleBean(
                9,
                "Map",
                "map_1",
                9));

        btnStyles.add(new ButtonStyleBean(
                7,
                "Browser",
                "web_1",
                7));

        btnStyles.add(new ButtonStyleBean(
                10,
                "Dial",
                "dial_1",
                10));

        btnStyles.add(new ButtonStyleBean(
                11,
                "Email",
                "email_1",
                11));

        btnStyles.add(new ButtonStyleBean(
                12,
                "Twitter",
                "twitter_1",
                12));

        btnStyles.add(new ButtonStyleBean(
        		13,
                "Wechat",
                "wechat_1",
        		13));

        btnStyles.add(new ButtonStyleBean(
        		14,
                "Path",
                "path_1",
        		14));

        btnStyles.add(new ButtonStyleBean(
        		15,
                "Instagram",
                "instagram_1",
        		15));

        btnStyles.add(new ButtonStyleBean(
        		16,
                "Kakaotalk",
                "kakaotalk_1",
				16));

        btnStyles.add(new ButtonStyleBean(
        		19,
        		"Spotify",
        		"spotify_1",
        		19));

		btnStyles.add(new ButtonStyleBean(
				18,
				"Pandora",
				"pandora_1",
				18));

        return btnStyles;
    }

}
