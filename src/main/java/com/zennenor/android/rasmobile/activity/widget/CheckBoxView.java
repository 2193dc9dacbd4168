package com.zennenor.android.rasmobile.activity.widget;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows a checked or unchecked box. A click alone does not toggle it: its listener calls toggle().
 */
public class CheckBoxView extends ImageView {

	private boolean checked = false;

	public CheckBoxView(Context context) {
		super(context);
		setImageResource(android.R.drawable.checkbox_off_background);
	}

	public boolean isChecked() {
		return checked;
	}

	public void toggle() {
		checked = !checked;
		setImageResource(checked ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
	}
}
