/*
 * Builds the home screen under a title bar that shows the app name: a list of every stored site
 * key, or a no-sites text when there are none. A static flag tells other code whether this screen
 * exists, from its onCreate to its onDestroy. Each creation starts the notice screen while the
 * notice is enabled, and menu items 1 and 2 start the push message screen and the license screen.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zennenor.android.rasmobile.activity.widget.TitleLayout;
import com.zennenor.android.rasmobile.data.AppSettings;
import com.zennenor.android.rasmobile.data.SiteStore;
import com.securix.android.securixmobile.R;

/**
 * The home screen: the stored sites. Opens the notice at start while it is enabled; its menu opens
 * the push messages and the open source licenses.
 */
public class SiteListActivity extends BaseActivity {

	private static boolean running = false;

	public static boolean isRunning() {
		return running;
	}

	@Override
	protected int getTitleBackgroundResId() {
		return R.drawable.common_title_addedit;
	}

	@Override
	protected ViewGroup createTitleView() {
		TitleLayout titleLayout = new TitleLayout(this);
		titleLayout.setText(getString(R.string.app_name));
		return titleLayout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		running = true;

		FrameLayout frame = new FrameLayout(this);
		ListView listView = new ListView(this);
		// findSiteKeys(null) returns all keys, sorted; the list is read once, at creation.
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, SiteStore.getInstance().findSiteKeys(null)));
		frame.addView(listView);
		TextView empty = new TextView(this);
		empty.setText(R.string.RS_NO_SITES);
		frame.addView(empty);
		listView.setEmptyView(empty);
		// This call fills BaseActivity's content frame, which exists only after super.onCreate has
		// run.
		setContentView(frame);

		if (AppSettings.getInstance().isNoticeEnabled()) {
			startActivity(new Intent(this, NoticeImageActivity.class));
		}
	}

	@Override
	protected void onDestroy() {
		running = false;
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 1, 0, R.string.RS_PUSH_MESSAGES);
		menu.add(0, 2, 0, R.string.RS_OPEN_SOURCE_LICENSES);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any item other than 1 opens the licenses screen.
		startActivity(new Intent(this, item.getItemId() == 1 ? PushMessageActivity.class : OpenSourceLicensesActivity.class));
		return true;
	}
}
