package com.zennenor.android.rasmobile.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeFormatter {

	private static final TimeFormatter instance = new TimeFormatter();

	public static TimeFormatter getInstance() {
		return instance;
	}

	/**
	 * The time of day, in GMT when gmt is set (else in local time), with or without seconds.
	 */
	public String format(long timeMillis, boolean gmt, boolean seconds) {
		SimpleDateFormat format = new SimpleDateFormat(seconds ? "HH:mm:ss" : "HH:mm", Locale.getDefault());
		if (gmt) {
			format.setTimeZone(TimeZone.getTimeZone("GMT"));
		}
		return format.format(new Date(timeMillis));
	}
}
