package com.zennenor.android.rasmobile.activity.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.securix.android.securixmobile.R;

/**
 * Asks what to do with a site: watch it live, search its recordings or call the recipient number.
 */
public class ActionDialog {

	/** In the order of the labels in R.array.actions. */
	public enum Action {
		WATCH, SEARCH, CALL
	}

	public interface OnActionSelectedListener {
		void onActionSelected(Action action);
	}

	public static void show(Context context, final OnActionSelectedListener listener) {
		new AlertDialog.Builder(context).setItems(R.array.actions, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onActionSelected(Action.values()[which]);
			}
		}).show();
	}
}
