/*
 * Converts raw attribute strings and treats null and empty alike. Text becomes null and a number
 * becomes 0. Other non-numeric text throws NumberFormatException.
 */
package com.go.gau.smartscreen.theme.filter;

public class FilterValues {
    
    public static String nullIfEmpty(String value) {
        if (value == null || value.length() == 0) {
            return null;
        } else {
            return value;
        }
    }

    public static int parseIntOrZero(String value) {
        if (value == null || value.length() == 0) {
            return 0;
        } else {
            return Integer.parseInt(value);
        }
    }

}
