package com.zennenor.android.rasmobile.util;

import com.zennenor.android.rasmobile.MainApp;
import com.zennenor.android.redx.EventType;
import com.securix.android.securixmobile.R;

public class EventTextUtil {

	public static String getEventName(EventType type) {
		// R.array.event_names lists the names in the order of EventType.
		return MainApp.getContext().getResources().getStringArray(R.array.event_names)[type.ordinal()];
	}
}
