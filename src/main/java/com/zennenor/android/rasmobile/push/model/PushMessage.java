/*
 * One push message's fields, all strings, copied from the broadcast extras.
 */
package com.zennenor.android.rasmobile.push.model;

public class PushMessage {

	public String eventCode;
	/** Seconds since the epoch. */
	public String timestamp;
	public String siteKey;
	public String camera;
	public String body;
}
