/*
 * Turns each activity's icon into a bitmap once and keeps it by component for the life of the
 * cache. getIcon is synchronized, so one map serves every caller.
 */
package com.go.gau.smartscreen.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

/**
 * App icons by component, loaded once from the PackageManager.
 */
public class IconCache {

	private final Context context;
	private final HashMap<ComponentName, Bitmap> icons = new HashMap<ComponentName, Bitmap>();

	public IconCache(Context context) {
		this.context = context;
	}

	public synchronized Bitmap getIcon(Intent intent) {
		ComponentName component = intent.getComponent();
		Bitmap icon = icons.get(component);
		if (icon == null) {
			Drawable drawable;
			try {
				drawable = context.getPackageManager().getActivityIcon(component);
			} catch (PackageManager.NameNotFoundException e) {
				// A component that is no longer installed gets the system's default activity icon,
				// which is then cached under that component.
				drawable = context.getPackageManager().getDefaultActivityIcon();
			}
			// A drawable with no intrinsic size reports -1. Clamping to 1 keeps createBitmap from
			// receiving a zero or negative size, which it rejects.
			int size = Math.max(1, drawable.getIntrinsicWidth());
			icon = Bitmap.createBitmap(size, Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
			drawable.setBounds(0, 0, icon.getWidth(), icon.getHeight());
			drawable.draw(new Canvas(icon));
			icons.put(component, icon);
		}
		return icon;
	}
}
