package com.zennenor.android.rasmobile.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A title bar (background and view given by the subclass) above a content frame, which
 * setContentView(View) fills. The options menu lives in the action bar.
 */
public abstract class BaseActivity extends Activity {

	private FrameLayout titleBar;
	private FrameLayout contentFrame;

	/** The title bar's background, or 0 for none. */
	protected abstract int getTitleBackgroundResId();

	/** The title bar's view, or null for none. */
	protected abstract ViewGroup createTitleView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);

		titleBar = new FrameLayout(this);
		if (getTitleBackgroundResId() != 0) {
			titleBar.setBackgroundResource(getTitleBackgroundResId());
		}
		ViewGroup titleView = createTitleView();
		if (titleView != null) {
			titleBar.addView(titleView);
		}
		root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		contentFrame = new FrameLayout(this);
		root.addView(contentFrame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		super.setContentView(root);
	}

	@Override
	public void setContentView(View view) {
		contentFrame.removeAllViews();
		contentFrame.addView(view);
	}

	public void setTitleBarVisible(boolean visible) {
		titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setMenuBarVisible(boolean visible) {
		ActionBar actionBar = getActionBar();
		if (actionBar == null) return;
		if (visible) {
			actionBar.show();
		}
		else {
			actionBar.hide();
		}
	}

	public void refreshMenu() {
		invalidateOptionsMenu();
	}
}
