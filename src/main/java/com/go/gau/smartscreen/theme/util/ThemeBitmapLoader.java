/*
 * Process-wide loader that decodes named images from the app's raw resources, scales them by
 * ScreenMetrics.scale, and caches them behind soft references keyed by name, so the collector may
 * drop them under memory pressure and a later call decodes again. scaleBitmap shares that cache
 * for 239-pixel-design copies of bitmaps it is given, and keyMap maps each cached bitmap's
 * toString back to its name.
 */
package com.go.gau.smartscreen.theme.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class ThemeBitmapLoader {
	private BitmapFactory.Options options;
	private HashMap cache;
	private HashMap keyMap;
	private Context context;
	private static ThemeBitmapLoader instance;

	private ThemeBitmapLoader(Context context) {
		this.context = context;
		options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		options.inPurgeable = true;
		options.inInputShareable = true;

		cache = new HashMap(50);
		keyMap = new HashMap(50);
	}

	/**
	 * The first caller's context is kept for the life of the process; contexts passed later are
	 * ignored.
	 */
	public static synchronized ThemeBitmapLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ThemeBitmapLoader(context);
		}
		return instance;
	}

	public Bitmap loadBitmap(String drawableName) {
		if (drawableName == null || context == null) {
			return null;
		}
		SoftReference softRef = (SoftReference) cache.get(drawableName);
		Bitmap bm = null;
		if (softRef != null) {
			bm = (Bitmap) softRef.get();
			if (bm != null) {
				return bm;
			}
		}
		try {
			Resources res = context.getResources();
			// An unknown name gives id 0, which openRawResource rejects with NotFoundException, so
			// the method returns null.
			int id = res.getIdentifier(drawableName, "raw",
					"com.go.gau.smartscreen");
			bm = decodeRaw(res, id);
			if (ScreenMetrics.scale != 1 && bm != null) {
				// A side that would scale to 1 pixel or less is set to 1: a 1x40 image at scale
				// 0.5 becomes 1x20.
				if ((bm.getWidth() * ScreenMetrics.scale) <= 1) {
					bm = Bitmap.createScaledBitmap(bm, 1, (int) (bm.getHeight()
							* ScreenMetrics.scale), true);
				} else if ((bm.getHeight() * ScreenMetrics.scale) <= 1) {
					bm = Bitmap.createScaledBitmap(bm,
							(int) (bm.getWidth() * ScreenMetrics.scale), 1,
							true);
				} else {
					bm = Bitmap.createScaledBitmap(bm,
							(int) (bm.getWidth() * ScreenMetrics.scale),
							(int) (bm.getHeight() * ScreenMetrics.scale), true);
				}
			}
			// If scaling runs out of memory, the unscaled decode is returned without being cached;
			// all errors in this block are swallowed without logging.
			cache.put(drawableName, new SoftReference(bm));
			keyMap.put(bm.toString(), drawableName);
		} catch (Resources.NotFoundException e) {
		} catch (OutOfMemoryError e) {
		} catch (Exception e) {
		}

		return bm;
	}

	/**
	 * A cached entry under the name wins over the given bitmap. At scale 1.5 the copy is 358x358,
	 * since 239 times 1.5 is 358.5 and truncates.
	 */
	public Bitmap scaleBitmap(String drawableName, Bitmap originalBitmap) {
		if (originalBitmap == null || context == null) {
			return null;
		}
		Bitmap bm;

		SoftReference softRef = (SoftReference) cache.get(drawableName);
		if (softRef != null) {
			bm = (Bitmap) softRef.get();
			if (bm != null) {
				return bm;
			}
		}

		// Scales to the 239px design size
		try {
			bm = Bitmap.createScaledBitmap(originalBitmap,
					(int) (239.0f * ScreenMetrics.scale),
					(int) (239.0f * ScreenMetrics.scale), true);

		} catch (OutOfMemoryError e) {
			return originalBitmap;
		} catch (Exception e) {
			return originalBitmap;
		}
		try {
			cache.put(drawableName, new SoftReference(bm));

			keyMap.put(bm.toString(), drawableName);
		}

		catch (OutOfMemoryError e) {

		} catch (Exception e) {
		}

		return bm;
	}

	private Bitmap decodeRaw(Resources res, int id) throws IOException {
		try (InputStream is = res.openRawResource(id)) {
			return BitmapFactory.decodeStream(is, null, options);
		}
	}

}
