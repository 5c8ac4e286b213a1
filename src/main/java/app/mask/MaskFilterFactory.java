/*
 * Extends MaskFilter; its static create returns null for every style and radius.
 */
package app.mask;

import android.graphics.MaskFilter;

public class MaskFilterFactory extends MaskFilter {
	public static MaskFilterFactory create(int style, int radius) {
		return null;
	}
}
