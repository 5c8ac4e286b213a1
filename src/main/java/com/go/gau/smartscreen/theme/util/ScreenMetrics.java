/*
 * Keeps static display values and the scale from a 720x1280 design layout to the real screen; the
 * defaults stand until refresh runs with a usable context.
 */
package com.go.gau.smartscreen.theme.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenMetrics {
	private static Context context = null;

	public static float density = 1.0f;

	public static float scaledDensity;

	public static int densityDpi;

	public static int screenWidth = 720;

	public static int screenHeight = 1280;

	public static float widthScale = 1.0f;

	public static float heightScale = 1.0f;

	public static float scale = 1.0f;

	public static void setContext(Context ctx) {
		context = ctx;
	}

	public static int designWidth = 720;
	public static int designHeight = 1280;

	public static void refresh(Context context) {
		// A null context or null resources leave every earlier value in place.
		if (context == null || context.getResources() == null) {
			return;
		}

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		density = dm.density;
		scaledDensity = dm.scaledDensity;

		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		densityDpi = dm.densityDpi;

		boolean isLandscape = screenWidth > screenHeight;

		// 主题设计稿为竖屏，当检测到手机为横向显示，取屏幕宽高
		designWidth = isLandscape ? 1280 : 720;
		designHeight = isLandscape ? 720 : 1280;

		widthScale = screenWidth / (float) designWidth;
		heightScale = screenHeight / (float) designHeight;

		// Takes the larger factor: 1080x2340 portrait gives 1.5 wide and about 1.83 high, so scale
		// is about 1.83.
		scale = widthScale > heightScale ? widthScale : heightScale;
	}

}
