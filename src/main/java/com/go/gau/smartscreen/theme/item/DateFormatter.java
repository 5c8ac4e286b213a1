package com.go.gau.smartscreen.theme.item;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 定制格式类
 * 
 */
public class DateFormatter {

    /** 定制格式 */
    public static String format2(long time, String f) {

	String time2 = "";
	// SimpleDateFormat throws on an invalid pattern; the caller then gets an empty string.
	try {
	    Date d2 = new Date(time);
	    SimpleDateFormat sdf = new SimpleDateFormat(f);
	    time2 = sdf.format(d2);
	} catch (Exception e) {

	}

	return time2;
    }
}
