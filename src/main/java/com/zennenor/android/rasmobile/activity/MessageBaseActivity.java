package com.zennenor.android.rasmobile.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * A screen that receives the messages it has registered, on its UI thread. Screens register while
 * shown: onShow() runs on resume and onHide() on pause.
 */
public abstract class MessageBaseActivity extends BaseActivity {

	private static final Set<MessageBaseActivity> receivers = new HashSet<MessageBaseActivity>();

	private final Set<Integer> messages = new HashSet<Integer>();

	/**
	 * Hands msg and data to every screen that has registered msg.
	 */
	public static void sendMessage(final int msg, final Bundle data) {
		ArrayList<MessageBaseActivity> targets = new ArrayList<MessageBaseActivity>();
		synchronized (receivers) {
			for (MessageBaseActivity activity : receivers) {
				if (activity.messages.contains(msg)) {
					targets.add(activity);
				}
			}
		}
		for (final MessageBaseActivity activity : targets) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.handleMessage(msg, data);
				}
			});
		}
	}

	public abstract void handleMessage(int msg, Bundle data);

	protected void registerMessage(int msg) {
		synchronized (receivers) {
			messages.add(msg);
			receivers.add(this);
		}
	}

	protected void unregisterMessage(int msg) {
		synchronized (receivers) {
			messages.remove(msg);
			if (messages.isEmpty()) {
				receivers.remove(this);
			}
		}
	}

	public void onShow() {
	}

	protected void onHide() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		onShow();
	}

	@Override
	protected void onPause() {
		onHide();
		super.onPause();
	}
}
