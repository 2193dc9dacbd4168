/*
 * Declares only the enum Type, whose one value is DEVICE.
 */
package com.zennenor.android.rasmobile.data;

public class HostInfo {

	public enum Type {
		DEVICE
	}
}
