/*
 * Each helper looks up the column index by name, then reads the cursor's current row. An unknown
 * column throws IllegalArgumentException from getColumnIndexOrThrow, so the cursor must already be
 * positioned on a row.
 */
package com.go.gau.smartscreen.theme.musicplay;

import android.database.Cursor;

/**
 * Reads a column of the cursor's current row by its name.
 */
public class CursorHelper {

	public static String getString(Cursor cursor, String column) {
		return cursor.getString(cursor.getColumnIndexOrThrow(column));
	}

	public static int getInt(Cursor cursor, String column) {
		return cursor.getInt(cursor.getColumnIndexOrThrow(column));
	}

	public static long getLong(Cursor cursor, String column) {
		return cursor.getLong(cursor.getColumnIndexOrThrow(column));
	}
}
