package com.zennenor.android.rasmobile.activity;

/**
 * Search of a site's recordings. The recorder device is not here: like WatchActivity, it shows
 * the site, camera and date-time it was asked for.
 */
public class SearchActivity extends WatchActivity {
}
