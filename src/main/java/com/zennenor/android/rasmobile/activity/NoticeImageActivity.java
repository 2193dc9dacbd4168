/*
 * Shows a full-screen notice image with a 'do not show again' checkbox row above a bottom row of
 * two buttons, building every view in code. The more-info button opens the notice URL from
 * AppConfig in whatever app handles it. The OK button leaves through the normal back path, and
 * tapping the checkbox toggles it. The checkbox state is read only in onDestroy, where the
 * notice-enabled setting is written as its inverse and saved.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennenor.android.rasmobile.AppConfig;
import com.zennenor.android.rasmobile.activity.widget.CheckBoxView;
import com.zennenor.android.rasmobile.data.AppSettings;
import com.zennenor.android.rasmobile.util.DisplayUtil;
import com.securix.android.securixmobile.R;

public class NoticeImageActivity extends BaseActivity {

	/**
	 * Read in onDestroy to decide whether the notice stays enabled, so it must be assigned in
	 * onCreate before the activity can be destroyed.
	 */
	CheckBoxView doNotShowAgainBox;
	/**
	 * The button fields are filled from same-named locals once each button is fully set up.
	 */
	Button linkButton;
	Button okButton;

	/**
	 * Supplies no title background resource; onCreate hides the title bar anyway.
	 */
	@Override
	protected int getTitleBackgroundResId() {
		return 0;
	}

	/**
	 * Returns no title view, in line with the hidden title bar.
	 */
	@Override
	protected ViewGroup createTitleView() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setTitleBarVisible(false);

		RelativeLayout root = new RelativeLayout(this);
		setContentView(root);
		root.setBackgroundResource(R.drawable.kt_notice_back);
		
		RelativeLayout.LayoutParams lp = null;
		LinearLayout.LayoutParams llp = null;
		
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		ImageView image = new ImageView(this);
		image.setImageResource(R.drawable.kt_notice);
		image.setBackgroundColor(Color.TRANSPARENT);
		image.setLayoutParams(lp);
		root.addView(image);

		setMenuBarVisible(false);
		
		// Each 160dp button carries 5dp left and right margins, so it takes 170dp; two of them
		// fill the 340dp row exactly.
		int rowWidth = DisplayUtil.dpToPx(340.0F);
		int buttonWidth = DisplayUtil.dpToPx(160.0F);
		int buttonHeight = DisplayUtil.dpToPx(50.0F);
		
		lp = new RelativeLayout.LayoutParams(
				rowWidth,
				buttonHeight);
		// Pins the button row to the bottom centre, 10dp above the edge.
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.setMargins(0, 0, 0, DisplayUtil.dpToPx(10.0F));
		LinearLayout buttonLayout = new LinearLayout(this);
		// The checkbox row's ABOVE and ALIGN_LEFT rules refer to this id, so both places must use
		// the same value.
		buttonLayout.setId(0x00f22770);
		buttonLayout.setLayoutParams(lp);
		root.addView(buttonLayout);

		Button linkButton = new Button(this);
		linkButton.setSingleLine();
		linkButton.setGravity(Gravity.CENTER);
		linkButton.setBackgroundResource(R.drawable.mint_default_btn);
		linkButton.setTextColor(getResources().getColorStateList(R.color.mint_default_btn_text));
		linkButton.setText(getString(R.string.RS_MORE_INFO));
		linkButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
		linkButton.setFocusable(true);
		// Marks the button selected, so its state-list background and text colour show their
		// selected variant.
		linkButton.setSelected(true);
		llp = new LinearLayout.LayoutParams(
				buttonWidth,
				buttonHeight);
		llp.rightMargin = DisplayUtil.dpToPx(5.0F);
		llp.leftMargin = DisplayUtil.dpToPx(5.0F);
		linkButton.setLayoutParams(llp);
		buttonLayout.addView(linkButton);
		this.linkButton = linkButton;

		Button okButton = new Button(this);
		okButton.setSingleLine();
		okButton.setGravity(Gravity.CENTER);
		okButton.setBackgroundResource(R.drawable.mint_default_btn);
		okButton.setTextColor(getResources().getColorStateList(R.color.mint_default_btn_text));
		okButton.setText(getString(R.string.RS_OK));
		okButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
		okButton.setFocusable(true);
		okButton.setSelected(true);
		llp = new LinearLayout.LayoutParams(
				buttonWidth,
				buttonHeight);
		llp.rightMargin = DisplayUtil.dpToPx(5.0F);
		llp.leftMargin = DisplayUtil.dpToPx(5.0F);
		okButton.setLayoutParams(llp);
		buttonLayout.addView(okButton);
		this.okButton = okButton;
		
		// The checkbox row is 28dp tall, sits 10dp above the buttons and shares their left edge; a
		// centred 26dp checkbox leaves 1dp above and below.
		lp = new RelativeLayout.LayoutParams(
				rowWidth,
				DisplayUtil.dpToPx(28.0F));
		lp.addRule(RelativeLayout.ABOVE, 0x00f22770);
		lp.addRule(RelativeLayout.ALIGN_LEFT, 0x00f22770);
		lp.setMargins(0, 0, 0, DisplayUtil.dpToPx(10.0F));
		LinearLayout textLayout = new LinearLayout(this);
		textLayout.setBackgroundColor(Color.TRANSPARENT);
		textLayout.setLayoutParams(lp);
		root.addView(textLayout);
		
		llp = new LinearLayout.LayoutParams(
				DisplayUtil.dpToPx(26.0F),
				DisplayUtil.dpToPx(26.0F));
		llp.gravity = Gravity.CENTER_VERTICAL;
		doNotShowAgainBox = new CheckBoxView(this);
		doNotShowAgainBox.setClickable(true);
		doNotShowAgainBox.setLayoutParams(llp);
		textLayout.addView(doNotShowAgainBox);
		
		llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		llp.gravity = Gravity.CENTER_VERTICAL;
		TextView tv = new TextView(this);
		tv.setText(getString(R.string.RS_DO_NOT_SHOW_AGAIN));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setPadding(DisplayUtil.dpToPx(10.0F), 0, 0, 0);
		tv.setTextColor(Color.BLACK);
		tv.setLayoutParams(llp);
		textLayout.addView(tv);
		
		// Fires ACTION_VIEW on the configured notice URL, leaving the screen open underneath.
		linkButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(AppConfig.instance.getNoticeUrl()));
				startActivity(intent);
			}
		});

		okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Nothing is saved here; the checkbox value is stored when onDestroy runs.
				onBackPressed();
			}
		});

		doNotShowAgainBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The tap only changes the box; its value is persisted later, in onDestroy.
				doNotShowAgainBox.toggle();
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Checked means do not show again, so the inverse is stored as the enabled flag, then save
		// writes the settings using this activity as context.
		AppSettings.getInstance().setNoticeEnabled(!doNotShowAgainBox.isChecked());
		AppSettings.getInstance().save(this);
	}
}
