package com.zennenor.android.redx;

/**
 * Stand-in for the maker's recorder library, which no registry serves: the event types that a
 * push message's eventCode names.
 */
public enum EventType {
	UNKNOWN(0), MOTION(1), SENSOR(2), VIDEO_LOSS(3), VA_LINE(10), VA_INTRUSION(11);

	private final int code;

	EventType(int code) {
		this.code = code;
	}

	/** The type of the given code, UNKNOWN for a code it does not know. */
	public static EventType fromInteger(int code) {
		for (EventType type : values()) {
			if (type.code == code) {
				return type;
			}
		}
		return UNKNOWN;
	}

	/** Events of the video analytics box. */
	public boolean isVABoxEvent() {
		return this == VA_LINE || this == VA_INTRUSION;
	}
}
