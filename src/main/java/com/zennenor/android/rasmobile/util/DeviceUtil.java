/*
 * Reports a tablet when the screen size class, masked from screenLayout, is large or above.
 */
package com.zennenor.android.rasmobile.util;

import android.content.res.Configuration;

import com.zennenor.android.rasmobile.MainApp;

public class DeviceUtil {

	public static boolean isTablet() {
		int size = MainApp.getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
