package com.zennenor.android.rasmobile;

import com.securix.android.securixmobile.R;

/**
 * Settings that ship with the app, kept in res/values/strings.xml.
 */
public class AppConfig {

	public static final AppConfig instance = new AppConfig();

	public String getNoticeUrl() {
		return MainApp.getContext().getString(R.string.notice_url);
	}
}
