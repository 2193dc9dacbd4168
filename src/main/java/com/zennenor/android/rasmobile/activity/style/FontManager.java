package com.zennenor.android.rasmobile.activity.style;

import android.graphics.Typeface;

public class FontManager {

	/**
	 * The default typeface in the given style (Typeface.NORMAL, BOLD, ...).
	 */
	public static Typeface getTypeface(int style) {
		return Typeface.defaultFromStyle(style);
	}
}
