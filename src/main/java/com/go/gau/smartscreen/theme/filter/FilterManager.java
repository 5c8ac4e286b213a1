/*
 * Holds the filter config for the app's package, which the constructor parses. getInstance
 * therefore parses only on its first call. getConfig returns null when nothing could be parsed.
 */
package com.go.gau.smartscreen.theme.filter;

import android.content.Context;

public class FilterManager {
    private static FilterManager instance;
    private AppFilterParser parser = new AppFilterParser();
    private FilterConfig config;

    public FilterManager(Context context) {

        config = parser.load(context, "com.go.gau.smartscreen");
    }

    public synchronized static FilterManager getInstance(Context context) {
        if (instance == null) {
            instance = new FilterManager(context);
        }
        return instance;
    }

    public FilterConfig getConfig() {
        return config;
    }

}
