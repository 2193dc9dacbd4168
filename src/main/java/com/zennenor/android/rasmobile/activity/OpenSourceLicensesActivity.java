/*
 * Shows the bundled open source license page in a full-screen WebView under a titled bar. onCreate
 * builds the layout and gives the WebView a fixed id. onResume looks the WebView up by that id and
 * loads the asset page, so the page loads again each time the screen returns to the front.
 */
package com.zennenor.android.rasmobile.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.zennenor.android.rasmobile.activity.widget.TitleLayout;
import com.zennenor.android.rasmobile.util.DeviceUtil;
import com.securix.android.securixmobile.R;

/**
 * Shows open source licenses
 */
public class OpenSourceLicensesActivity extends BaseActivity {
	private static final String TAG = OpenSourceLicensesActivity.class.getSimpleName();

	@Override
	protected int getTitleBackgroundResId() {
		return R.drawable.common_title_addedit;
	}

	@Override
	protected ViewGroup createTitleView() {
		TitleLayout titleLayout = new TitleLayout(this);
		titleLayout.setId(11210100);
		titleLayout.setText(getString(R.string.RS_OPEN_SOURCE_LICENSES));
		return titleLayout;
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Phones are held in portrait; tablets keep free rotation.
		if (!DeviceUtil.isTablet()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		LinearLayout frame = new LinearLayout(this);
		frame.setId(780);
		frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		frame.setOrientation(LinearLayout.VERTICAL);
		setContentView(frame);

		WebView webView = new WebView(this);
		// onResume finds the WebView by this id, so the two values must match.
		webView.setId(790);
		webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		frame.addView(webView);

		setTitle(getString(R.string.RS_OPEN_SOURCE_LICENSES));
	}

	@Override
	public void onResume() {
		super.onResume();
		final WebView webView = findViewById(790);
		// Loads the HTML from the app's assets folder on every resume.
		webView.loadUrl("file:///android_asset/open_source_licenses.html");
	}
}
