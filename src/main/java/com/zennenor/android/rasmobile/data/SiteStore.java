package com.zennenor.android.rasmobile.data;

import android.content.Context;

import com.zennenor.android.rasmobile.MainApp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.TreeSet;

/**
 * The sites, kept in the stored preferences "sites" as the string set "siteKeys".
 */
public class SiteStore {

	private static final SiteStore instance = new SiteStore();

	public static SiteStore getInstance() {
		return instance;
	}

	/**
	 * The stored site keys equal to siteKey, ignoring case, sorted; null finds them all.
	 */
	public List<String> findSiteKeys(String siteKey) {
		List<String> found = new ArrayList<String>();
		for (String key : new TreeSet<String>(MainApp.getContext().getSharedPreferences("sites", Context.MODE_PRIVATE)
				.getStringSet("siteKeys", new HashSet<String>()))) {
			if (siteKey == null || key.equalsIgnoreCase(siteKey)) {
				found.add(key);
			}
		}
		return found;
	}
}
