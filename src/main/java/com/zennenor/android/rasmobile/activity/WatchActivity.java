package com.zennenor.android.rasmobile.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennenor.android.rasmobile.activity.widget.TitleLayout;
import com.securix.android.securixmobile.R;

/**
 * Live view of a site's camera. The recorder device is not here, so the screen shows the site,
 * camera and date-time it was asked for (extras SITE_INFO_SITEKEY, INITIAL_CAMERA, DATE_TIME).
 */
public class WatchActivity extends BaseActivity {

	@Override
	protected int getTitleBackgroundResId() {
		return R.drawable.common_title_addedit;
	}

	@Override
	protected ViewGroup createTitleView() {
		TitleLayout titleLayout = new TitleLayout(this);
		titleLayout.setText(getTitle().toString());
		return titleLayout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		TextView tv = new TextView(this);
		tv.setText(String.format("%s\n%s%d\n%s", extras.getString("SITE_INFO_SITEKEY"), getString(R.string.RS_CAM),
				extras.getInt("INITIAL_CAMERA") + 1, extras.getParcelable("DATE_TIME")));
		setContentView(tv);
	}
}
