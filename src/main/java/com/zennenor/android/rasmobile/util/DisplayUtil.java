/*
 * Converts dp to pixels by screen density, rounded: 10 dp at 1.5 gives 15.
 */
package com.zennenor.android.rasmobile.util;

import com.zennenor.android.rasmobile.MainApp;

public class DisplayUtil {

	public static int dpToPx(float dp) {
		return Math.round(dp * MainApp.getContext().getResources().getDisplayMetrics().density);
	}
}
