package com.zennenor.android.rasmobile.activity.style;

import android.graphics.Color;

public class ColorManager {

	public static int getColor(int id) {
		switch (id) {
		case 11211300: // list background
			return Color.WHITE;
		case 11211412: // event name
			return 0xFF1B6E4B;
		case 11214212: // date and time
			return Color.DKGRAY;
		case 11216011: // header background
			return 0xFF1F3A5F;
		case 11216012: // header text
			return Color.WHITE;
		default: // 11214213, site and body
			return Color.BLACK;
		}
	}
}
