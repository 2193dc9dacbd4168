/*
 * Each call reads and rewrites the whole JSON array in the preferences, so no list is kept between
 * calls. add appends, trims to the newest 300 and signals registered screens; getMessages rebuilds
 * the objects; clear removes every key of those preferences. All three methods lock the one
 * instance, so the read-modify-write in add cannot interleave with another call.
 */
package com.zennenor.android.rasmobile.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.zennenor.android.rasmobile.MainApp;
import com.zennenor.android.rasmobile.activity.MessageBaseActivity;
import com.zennenor.android.rasmobile.push.model.PushMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The received push messages, kept as JSON in the stored preferences "push_messages". Only the
 * newest MAX_MESSAGES are kept.
 */
public class PushMessageStore {

	private static final int MAX_MESSAGES = 300;

	private static final PushMessageStore instance = new PushMessageStore();

	public static PushMessageStore getInstance() {
		return instance;
	}

	private SharedPreferences prefs() {
		return MainApp.getContext().getSharedPreferences("push_messages", Context.MODE_PRIVATE);
	}

	/** The stored messages, oldest first. */
	public synchronized ArrayList<PushMessage> getMessages() {
		ArrayList<PushMessage> messages = new ArrayList<PushMessage>();
		try {
			// With nothing stored the array reads as "[]", so an empty store yields an empty list;
			// missing fields become "" through optString.
			JSONArray array = new JSONArray(prefs().getString("messages", "[]"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				PushMessage message = new PushMessage();
				message.eventCode = o.optString("eventCode");
				message.timestamp = o.optString("timestamp");
				message.siteKey = o.optString("siteKey");
				message.camera = o.optString("camera");
				message.body = o.optString("body");
				messages.add(message);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return messages;
	}

	/** Stores a received message and tells the screens that registered 908531225. */
	public synchronized void add(PushMessage message) {
		ArrayList<PushMessage> messages = getMessages();
		messages.add(message);
		JSONArray array = new JSONArray();
		try {
			// Keeps only the last 300: after the 301st add the list holds 301, so the sublist
			// starts at index 1 and the oldest message is dropped.
			for (PushMessage m : messages.subList(Math.max(0, messages.size() - MAX_MESSAGES), messages.size())) {
				array.put(new JSONObject().put("eventCode", m.eventCode).put("timestamp", m.timestamp)
						.put("siteKey", m.siteKey).put("camera", m.camera).put("body", m.body));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		prefs().edit().putString("messages", array.toString()).apply();
		// Sent after the write, so a getMessages call made in response already finds the new
		// message.
		MessageBaseActivity.sendMessage(908531225, null);
	}

	public synchronized void clear() {
		prefs().edit().clear().apply();
	}
}
