package com.zennenor.android.redx.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stand-in for the maker's recorder library, which no registry serves: a date-time that screens
 * hand to each other.
 */
public class DateTimeUtil {

	/** The date-time of timeMillis, in GMT when gmt is set (else in local time). */
	public static DateTime toDateTime(long timeMillis, boolean gmt) {
		return new DateTime(timeMillis, gmt);
	}

	public static class DateTime implements Parcelable {

		public final long timeMillis;
		public final boolean gmt;

		DateTime(long timeMillis, boolean gmt) {
			this.timeMillis = timeMillis;
			this.gmt = gmt;
		}

		@Override
		public String toString() {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
			if (gmt) {
				format.setTimeZone(TimeZone.getTimeZone("GMT"));
			}
			return format.format(new Date(timeMillis));
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			out.writeLong(timeMillis);
			out.writeInt(gmt ? 1 : 0);
		}

		public static final Creator<DateTime> CREATOR = new Creator<DateTime>() {
			@Override
			public DateTime createFromParcel(Parcel in) {
				return new DateTime(in.readLong(), in.readInt() != 0);
			}

			@Override
			public DateTime[] newArray(int size) {
				return new DateTime[size];
			}
		};
	}
}
