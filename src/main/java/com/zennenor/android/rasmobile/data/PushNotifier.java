/*
 * Counts messages in memory and reposts notification id 1 each time. The user therefore sees one
 * notification whose title and badge number show the count and whose text is the latest body. The
 * count rises until reset() and starts at 0 again in a new process.
 */
package com.zennenor.android.rasmobile.data;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.zennenor.android.rasmobile.activity.PushMessageActivity;
import com.zennenor.android.rasmobile.push.model.PushMessage;
import com.securix.android.securixmobile.R;

/**
 * Tells the user of new push messages in one notification that counts them; tapping it opens
 * PushMessageActivity.
 */
public class PushNotifier {

	private static final PushNotifier instance = new PushNotifier();

	private int count = 0;

	public static PushNotifier getInstance() {
		return instance;
	}

	public synchronized void notifyNewMessage(Context context, PushMessage message) {
		// The third message since reset gives a title ending in " (3)" and number 3.
		count++;
		String title = context.getString(R.string.RS_PUSH_MESSAGES);
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Registers the "push" channel on every call; a builder that names a channel needs that
		// channel to exist.
		nm.createNotificationChannel(new NotificationChannel("push", title, NotificationManager.IMPORTANCE_DEFAULT));
		PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, PushMessageActivity.class), PendingIntent.FLAG_IMMUTABLE);
		nm.notify(1, new Notification.Builder(context, "push")
				.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(title + " (" + count + ")")
				.setContentText(message.body)
				.setNumber(count)
				.setAutoCancel(true)
				.setContentIntent(open)
				.build());
	}

	public synchronized void reset() {
		count = 0;
	}
}
