/*
 * Static helpers that read and write values in one private SharedPreferences file and drive system
 * settings: Wi-Fi, ringer mode, vibration, window brightness and mobile data. Each write opens the
 * file named by FILE_NAME and uses a synchronous commit, so the value is stored when the call
 * returns. Missing keys read as -1 for ints, an empty string for strings, and true or false
 * depending on the boolean getter. Meeting mode joins both parts, keeping the ringer mode it
 * replaced under a preference key.
 */
package com.go.gau.smartscreen.theme.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.WindowManager;

import com.go.gau.smartscreen.Launcher;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@SuppressWarnings("deprecation")
public class PreferenceHelper {

	/**
	 * Not final, so assigning it moves every later read and write to another file.
	 */
	static String FILE_NAME = "com.go.gau.smartscreen";

	public static void setSleepScheduleEnabled(Context context, boolean enabled) {
		SharedPreferences preferences = context.getSharedPreferences(FILE_NAME,
				Activity.MODE_PRIVATE);
		Editor editor = preferences.edit();

		editor.putBoolean("sleep_schedule_name", enabled);
		editor.commit();
	}

	public static boolean isSleepScheduleEnabled(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(FILE_NAME,
				Activity.MODE_PRIVATE);
		// A missing key reads as true, so the schedule counts as on until it is set false.
		return preferences.getBoolean("sleep_schedule_name", true);
	}

	public static void putInt(Context context, String key, int value) {
		SharedPreferences preferences = context.getSharedPreferences(FILE_NAME,
				Activity.MODE_PRIVATE);
		Editor editor = preferences.edit();

		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * -1 stands for a missing key, so a stored -1 can't be told apart from an unset one;
	 * setMeetingActive uses -1 to mean no saved mode.
	 */
	public static Integer getInt(Context context, String key) {
		SharedPreferences preferences = context.getSharedPreferences(FILE_NAME,
				Activity.MODE_PRIVATE);
		return preferences.getInt(key, -1);
	}

	public static void putString(Context context, String key, String value) {
		SharedPreferences preferences = context.getSharedPreferences(FILE_NAME,
				Activity.MODE_PRIVATE);
		Editor editor = preferences.edit();

		editor.putString(key, value);
		editor.commit();
	}

	public static String getString(Context context, String key) {
		SharedPreferences preferences = context.getSharedPreferences(FILE_NAME,
				Activity.MODE_PRIVATE);
		return preferences.getString(key, "");
	}

	public static void putBoolean(Context context, String key, boolean value) {
		SharedPreferences preferences = context.getSharedPreferences(FILE_NAME,
				Activity.MODE_PRIVATE);
		Editor editor = preferences.edit();

		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * Same as getBoolean except that a missing key reads as true.
	 */
	public static boolean getBooleanOrTrue(Context context, String key) {
		SharedPreferences preferences = context.getSharedPreferences(FILE_NAME,
				Activity.MODE_PRIVATE);
		return preferences.getBoolean(key, true);
	}

	public static boolean getBoolean(Context context, String key) {
		SharedPreferences preferences = context.getSharedPreferences(FILE_NAME,
				Activity.MODE_PRIVATE);
		return preferences.getBoolean(key, false);
	}

	public static void setWifiEnabled(Context context, boolean wifiEnabled) {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		// The boolean result of setWifiEnabled is dropped, so a refused change is not reported to
		// the caller.
		wifiManager.setWifiEnabled(wifiEnabled);
	}

	public static boolean isWifiEnabled(Context context) {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);

		return wifiManager.isWifiEnabled();
	}

	/**
	 * Checks only whether the mobile network is available, not Wi-Fi or an actual connection; a
	 * null context or no mobile network gives false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo gprs = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (gprs != null) {
				return gprs.isAvailable();
			}
		}
		return false;
	}

	/**
	 * false sets the normal mode, not whatever mode was in use before.
	 */
	public static void setRingerSilent(Context context, boolean enabled) {
		AudioManager audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		if (enabled) {
			audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		} else {
			audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		}
	}

	public static void vibrate(Context context) {
		Vibrator vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		// Duration is in milliseconds: one second.
		vibrator.vibrate(1000);
	}

	public static int getRingerMode(Context context) {
		AudioManager audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		return audioManager.getRingerMode();
	}

	public static void setRingerMode(Context context, int ringerMode) {
		AudioManager audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setRingerMode(ringerMode);
	}

	/**
	 * Meeting mode on silences the ringer and keeps the mode it had, as the flag that the mode is
	 * active; repeated "on" calls keep the first saved mode. Off clears the flag and puts that mode
	 * back while the ringer is still silent, so a ringer that the user chose stays; it does nothing
	 * when no mode was saved, so an item built in the off state leaves the ringer alone.
	 */
	public static void setMeetingActive(Context context, boolean active) {
		// Example: from vibrate, on saves vibrate and silences; a second on keeps vibrate; off
		// writes -1 and restores vibrate only if the ringer is still silent.
		int savedMode = getInt(context, "meeting_ringer_mode");
		if (active) {
			if (savedMode == -1) {
				putInt(context, "meeting_ringer_mode", getRingerMode(context));
			}
			setRingerSilent(context, true);
		} else if (savedMode != -1) {
			putInt(context, "meeting_ringer_mode", -1);
			if (getRingerMode(context) == AudioManager.RINGER_MODE_SILENT) {
				setRingerMode(context, savedMode);
			}
		}
	}

	public static int getScreenBrightness(Context context) {
		// 255, the top of the 0-255 system scale, is returned when the setting can't be read.
		int value = 255;
		try {
			value = Settings.System.getInt(context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	public static void setScreenBrightness(Context context, int value) {
		try {
			WindowManager.LayoutParams lp = Launcher.instance.getWindow()
					.getAttributes();
			// Maps 0-255 onto the window's 0.0-1.0 range, so 128 gives about 0.502; it changes
			// only the Launcher window, and a null Launcher.instance ends in the catch.
			lp.screenBrightness = value * (1.0f / 255.0f);
			Launcher.instance.getWindow().setAttributes(lp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Toggles mobile data through the hidden connectivity service via reflection
	public static void setMobileDataEnabled(Context context, boolean enabled) {
		final ConnectivityManager conman = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			// Finds the private mService field on the manager's runtime class and calls
			// setMobileDataEnabled(boolean) on the object held there; a missing field or method,
			// or a refused call, only prints the stack trace.
			final Class conmanClass = Class.forName(conman.getClass().getName());
			final Field iConnectivityManagerField = conmanClass
					.getDeclaredField("mService");
			iConnectivityManagerField.setAccessible(true);
			final Object iConnectivityManager = iConnectivityManagerField
					.get(conman);
			final Class iConnectivityManagerClass = Class
					.forName(iConnectivityManager.getClass().getName());
			final Method setMobileDataEnabledMethod = iConnectivityManagerClass
					.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
			setMobileDataEnabledMethod.setAccessible(true);
			setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
