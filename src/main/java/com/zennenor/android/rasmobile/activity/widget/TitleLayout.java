/*
 * A title bar holding one centered white text at 20 dp, padded 10 dp on every side; setText
 * replaces that text.
 */
package com.zennenor.android.rasmobile.activity.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zennenor.android.rasmobile.util.DisplayUtil;

public class TitleLayout extends FrameLayout {

	private TextView textView;

	public TitleLayout(Context context) {
		super(context);
		textView = new TextView(context);
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		textView.setGravity(Gravity.CENTER);
		// The padding goes through DisplayUtil, so MainApp must already hold its context; at
		// density 2 this is 20 px.
		int p = DisplayUtil.dpToPx(10.0F);
		textView.setPadding(p, p, p, p);
		addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setText(String text) {
		textView.setText(text);
	}
}
