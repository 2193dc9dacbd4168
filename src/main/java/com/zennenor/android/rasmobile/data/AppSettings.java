/*
 * A lazily built singleton: the first getInstance reads the preferences and later calls return the
 * same object. Setters change only memory until save writes both values back.
 */
package com.zennenor.android.rasmobile.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.zennenor.android.rasmobile.MainApp;

/**
 * The user's settings, loaded once from the stored preferences "settings" and written back by
 * save(Context).
 */
public class AppSettings {

	private static final String PREFS = "settings";

	private static AppSettings instance;

	private boolean noticeEnabled;
	private String recipientNumber;

	public static synchronized AppSettings getInstance() {
		if (instance == null) {
			SharedPreferences prefs = MainApp.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
			instance = new AppSettings();
			// Defaults apply when nothing is stored: the notice is on and the recipient number is
			// "".
			instance.noticeEnabled = prefs.getBoolean("noticeEnabled", true);
			instance.recipientNumber = prefs.getString("recipientNumber", "");
		}
		return instance;
	}

	public boolean isNoticeEnabled() {
		return noticeEnabled;
	}

	public void setNoticeEnabled(boolean noticeEnabled) {
		this.noticeEnabled = noticeEnabled;
	}

	/** The number that Call dials, "" when unset. */
	public String getRecipientNumber() {
		return recipientNumber;
	}

	public void save(Context context) {
		// apply() writes to disk in the background; the in-memory instance already holds the
		// values.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putBoolean("noticeEnabled", noticeEnabled)
				.putString("recipientNumber", recipientNumber)
				.apply();
	}
}
