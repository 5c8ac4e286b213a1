/*
 * Formats epoch milliseconds with a SimpleDateFormat pattern in the default locale and time zone.
 * An invalid or null pattern throws inside the try, so the method returns an empty string.
 */
package com.go.gau.smartscreen.theme.item;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 定制格式类
 * 
 */
public class DateFormatter {

    /** 定制格式 */
    public static String formatDate(long time, String pattern) {

	String formatted = "";
	try {
	    Date date = new Date(time);
	    SimpleDateFormat sdf = new SimpleDateFormat(pattern);
	    formatted = sdf.format(date);
	} catch (Exception e) {

	}

	return formatted;
    }
}
