/*
 * Copies the five extras into a PushMessage, stores it, which also signals registered screens, and
 * then posts the notification; absent extras stay null.
 */
package com.zennenor.android.rasmobile.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zennenor.android.rasmobile.data.PushMessageStore;
import com.zennenor.android.rasmobile.data.PushNotifier;
import com.zennenor.android.rasmobile.push.model.PushMessage;

/**
 * The app's entry for a push payload: the extras eventCode, timestamp, siteKey, camera and body.
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		PushMessage message = new PushMessage();
		message.eventCode = intent.getStringExtra("eventCode");
		message.timestamp = intent.getStringExtra("timestamp");
		message.siteKey = intent.getStringExtra("siteKey");
		message.camera = intent.getStringExtra("camera");
		message.body = intent.getStringExtra("body");
		// The message is stored before the notification is posted, so a screen opened from the
		// notification already lists it.
		PushMessageStore.getInstance().add(message);
		PushNotifier.getInstance().notifyNewMessage(context, message);
	}
}
