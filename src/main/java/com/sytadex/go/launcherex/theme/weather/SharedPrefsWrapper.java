/*
 * Wraps one named SharedPreferences file and a single Editor opened at construction. Puts gather
 * in that editor until commit writes them synchronously. With a null context both stay null, so
 * reads return the default, puts do nothing and commit returns false.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefsWrapper {
    private SharedPreferences prefs = null;
    private SharedPreferences.Editor editor = null;

    public SharedPrefsWrapper(Context context, String name, int mode) {
        if (null != context) {
            prefs = context.getSharedPreferences(name, mode);
            editor = prefs.edit();
        }
    }

    public String getString(String key, String defValue) {
        String value = defValue;
        if (null != prefs) {
            value = prefs.getString(key, defValue);
        }
        return value;
    }

    public void putInt(String key, int value) {
        if (null != editor) {
            editor.putInt(key, value);
        }
    }

    public void putFloat(String key, float value) {
        if (null != editor) {
            editor.putFloat(key, value);
        }
    }

    public void putString(String key, String value){
    	if (null != editor) {
    		editor.putString(key, value);
		}
    }

    public boolean commit(){
    	boolean result = false;
    	if (null != editor) {
    		// Returns the editor's own success flag, so a failed write shows up here.
    		result = editor.commit();
		}
    	return result;
    }
}
