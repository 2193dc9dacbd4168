/*
 * Lists stored push messages newest first and lets the user act on one. onResume clears all
 * notifications, raises the static resumed flag and posts refreshList. refreshList reverses the
 * store's list into the adapter, scrolls to the top and schedules a second notification clear two
 * seconds later, which only runs while the screen is still resumed. While the screen is shown, a
 * registered message triggers a refresh debounced to one second. Tapping a row looks up the site
 * and offers watch, search or call actions through ActionDialog.
 */
package com.zennenor.android.rasmobile.activity;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennenor.android.rasmobile.MainApp;
import com.zennenor.android.rasmobile.activity.dialog.ActionDialog;
import com.zennenor.android.rasmobile.activity.style.ColorManager;
import com.zennenor.android.rasmobile.activity.style.FontManager;
import com.zennenor.android.rasmobile.activity.widget.TitleLayout;
import com.zennenor.android.rasmobile.data.AppSettings;
import com.zennenor.android.rasmobile.data.HostInfo;
import com.zennenor.android.rasmobile.data.PushMessageStore;
import com.zennenor.android.rasmobile.data.PushNotifier;
import com.zennenor.android.rasmobile.data.SiteStore;
import com.zennenor.android.rasmobile.push.model.PushMessage;
import com.zennenor.android.rasmobile.util.DeviceUtil;
import com.zennenor.android.rasmobile.util.DisplayUtil;
import com.zennenor.android.rasmobile.util.EventTextUtil;
import com.zennenor.android.rasmobile.util.TimeFormatter;
import com.zennenor.android.redx.EventType;
import com.zennenor.android.redx.util.DateTimeUtil;
import com.securix.android.securixmobile.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class PushMessageActivity extends MessageBaseActivity {

	private static final String TAG = PushMessageActivity.class.getSimpleName();

	/**
	 * Static, so it reflects whichever instance last ran onResume or onPause; the delayed
	 * notification clear checks it.
	 */
	private static boolean resumed = false;

	private ListView listView = null;
	/**
	 * True while a debounced refresh is scheduled; further messages are dropped until the timer
	 * fires.
	 */
	private boolean refreshPending = false;
	
	/**
	 * Guards against stacking more than one delayed notification clear.
	 */
	private boolean clearPending = false;
	
	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			MessageItemView itemView = (MessageItemView) view;
			// The first matching site key is used; with no match the user gets a toast and no
			// dialog appears.
			List<String> sites = SiteStore.getInstance().findSiteKeys(itemView.getSiteKey());
			if (sites.isEmpty()) {
				Toast.makeText(PushMessageActivity.this, "Site info does not exist", Toast.LENGTH_SHORT).show();
				return;
			}

			// The extras open the chosen screen on this message's site, camera and event time,
			// with the initial layout set to 0.
			final Bundle extras = new Bundle();
			extras.putString("SITE_INFO_SITEKEY", sites.get(0));
			extras.putString("HOST_INFO_TYPE", HostInfo.Type.DEVICE.name());
			extras.putInt("INITIAL_CAMERA", itemView.getCameraIndex());
			extras.putInt("INITIAL_LAYOUT", 0);
			extras.putParcelable("DATE_TIME", DateTimeUtil.toDateTime(itemView.getTimeMillis(), true));
			
			ActionDialog.show(PushMessageActivity.this, new ActionDialog.OnActionSelectedListener() {
	
				@Override
				public void onActionSelected(ActionDialog.Action action) {
					switch (action) {
					case WATCH:
						Intent intent = new Intent(PushMessageActivity.this, WatchActivity.class);
						intent.putExtras(extras);
						startActivity(intent);
						break;
					case SEARCH:
						intent = new Intent(PushMessageActivity.this, SearchActivity.class);
						intent.putExtras(extras);
						startActivity(intent);
						break;
					case CALL:
						// CALL dials the configured recipient number, or shows a toast when that
						// number is empty.
						String recipientNumber = AppSettings.getInstance().getRecipientNumber();
						if (recipientNumber.isEmpty()) {
							Toast.makeText(PushMessageActivity.this, PushMessageActivity.this.getString(R.string.RS_RECIPIENT_NUMBER_IS_NOT_SET), Toast.LENGTH_SHORT).show();
						}
						else {
							intent = new Intent();
							intent.setAction(Intent.ACTION_DIAL);
							intent.setData(Uri.parse("tel:"+recipientNumber));
							startActivity(intent);
						}
						break;
					default:
						break;
					}
				}
			});
		}
	};

	MessageAdapter adapter = null;

	/**
	 * True from onResume until onPause of this screen.
	 */
	public static boolean isScreenResumed() {
		return resumed;
	}

	@Override
	public void handleMessage(int msg, Bundle data) {
		switch (msg) {
		// Debounce: the first message in a burst starts a one-second timer and later ones return
		// early, so e.g. five messages within that second cause a single refreshList on the UI
		// thread.
		case 908531225:
			if (isFinishing()) return;

			if (refreshPending) return;
			refreshPending = true;
			final Timer refreshTimer = new Timer();
			refreshTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					// The timer thread cancels itself and clears the flag before posting the
					// refresh, so a message arriving after this point schedules a new one.
					refreshTimer.cancel();
					refreshPending = false;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							refreshList();
						}	
					});
				}
				
			}, 1000);
			break;
		}
	}

	@Override
	protected int getTitleBackgroundResId() {
		return R.drawable.common_title_addedit;
	}

	@Override
	protected ViewGroup createTitleView() {
		TitleLayout titleLayout = new TitleLayout(this);
		titleLayout.setId(11210100);
		titleLayout.setText(getString(R.string.RS_PUSH_MESSAGES));
		return titleLayout;
	}

	/**
	 * Subscribes to the same message id handleMessage reacts to; onHide drops it again.
	 */
	@Override
	public void onShow() {
		registerMessage(908531225);
	}

	@Override
	protected void onHide() {
		unregisterMessage(908531225);
	}

	/**
	 * Rebuilds the list from the store: the stored order is reversed so the last stored message
	 * shows at the top. A null store list leaves the adapter unchanged. It also schedules one
	 * notification clear two seconds later, skipped if the screen has been paused by then.
	 */
	public void refreshList() {
		refreshMenu();

		ArrayList<PushMessage> messages = PushMessageStore.getInstance().getMessages();
		ArrayList<PushMessage> messagesForAdapter = new ArrayList<PushMessage>();
		if (messages != null) {
			for (int i = messages.size() - 1; i >=0; i--) {
				messagesForAdapter.add(messages.get(i));
			}
	
			adapter.setItems(messagesForAdapter);
		}
		// Scrolls back to the top, where the newest message now sits.
		listView.scrollTo(0, 0);
		synchronized (this) {
			if (!clearPending) {
				clearPending = true;
				final Timer clearTimer = new Timer();
				clearTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						clearTimer.cancel();
						clearPending = false;
						if (PushMessageActivity.isScreenResumed()) {
							NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
							if (nm != null){
								nm.cancelAll();
							}    			
						}
					}
				}, 2000);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Makes sure a site list is left behind this screen when it closes, by starting one if
		// none is running.
		if (!SiteListActivity.isRunning()) {
			Intent intent = new Intent(PushMessageActivity.this, SiteListActivity.class);
			startActivity(intent);
		}
		super.onBackPressed();
		// Resets the push notifier after this screen is left through back.
		PushNotifier.getInstance().reset();
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!DeviceUtil.isTablet()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		LinearLayout frame = new LinearLayout(this);
		frame.setOrientation(LinearLayout.VERTICAL);
		frame.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		frame.setBackgroundColor(Color.WHITE);

		// Header line above the list, styled through the ColorManager and FontManager ids.
		TextView tv = new TextView(this, null, android.R.attr.textAppearanceSmall);
		tv.setText(R.string.RS_MESSAGES_OLDER_THAN_RECENT_300_WILL_BE_DELETED);
		tv.setTypeface(FontManager.getTypeface(0));
		tv.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 0, 0);
		tv.setLayoutParams(lp);
		tv.setTextColor(ColorManager.getColor(11216012));
		tv.setBackgroundColor(ColorManager.getColor(11216011));
		frame.addView(tv);

		listView = new ListView(this);

		adapter = new MessageAdapter();
		listView.setAdapter(adapter);
		Drawable divider = getResources().getDrawable(R.drawable.mint_list_divider);
		listView.setDivider(divider);
		// Divider is 2 pixels, not dp.
		listView.setDividerHeight(2);
		listView.setBackgroundColor(ColorManager.getColor(11211300));
		frame.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		setContentView(frame);

		// Clears any flag left over, so the first message after creation schedules a refresh.
		refreshPending = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Remove all: empties the store and the adapter, then refreshes; once the store is empty,
		// the next menu preparation leaves this item out.
		case 735481518:
			PushMessageStore.getInstance().clear();
			adapter.setItems(new ArrayList<PushMessage>());
			refreshList();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		resumed = false;
		super.onPause();
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt from scratch each time; remove all appears only while the store
		// holds at least one message.
		menu.clear();
		
		int size = PushMessageStore.getInstance().getMessages().size();
		if (size > 0) {
			MenuItem item = menu.add(0, 735481518, 0, R.string.RS_REMOVE_ALL);
			item.setIcon(R.drawable.common_menu_removeall);
		}

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Clears every notification of this app as soon as the list comes to the front.
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (nm != null){
			nm.cancelAll();
		}    

		resumed = true;

		// Posting to the list view defers refreshList until after the current UI work, so it runs
		// with the view attached.
		listView.post(new Runnable() {
			@Override
			public void run() {
				refreshList();
			}
		});
	}

	/**
	 * Holds the list handed to setItems as is, without copying it; item ids are simply positions.
	 */
	private class MessageAdapter extends BaseAdapter {
		ArrayList<PushMessage> items = new ArrayList<PushMessage>();
		public MessageAdapter() {
		}

		private View obtainItemView(View view, int position) {
			View v = view;

			PushMessage item = items.get(position);
			// Reuses a recycled row when the list supplies one and only creates a new row
			// otherwise; either way the row is rebound to the item at this position.
			if (view == null) {
				v = new MessageItemView(getBaseContext());
			}

			MessageItemView messageItem = ((MessageItemView) v);
			messageItem.bind(item);

			return v;
		}

		public void setItems(ArrayList<PushMessage> items) {
			this.items = items;
			// Fires both change notifications so the list drops old rows and rebinds from the new
			// list.
			notifyDataSetChanged();
			notifyDataSetInvalidated();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			return obtainItemView(view, position);
		}
	}

	/**
	 * One list row: the event name on the left and a column with time, site or camera title, and
	 * message body. It keeps the site key, camera index and time that the shared click listener
	 * reads.
	 */
	private class MessageItemView extends LinearLayout {

		private TextView siteView = null;
		private TextView timeView = null;

		private TextView titleView = null;
		private TextView bodyView = null;
		private int cameraIndex = 0;
		
		private String siteKey = "";
		public String getSiteKey() {
			return siteKey;
		}

		private long timeMillis = 0;
		
		public MessageItemView(Context context) {
			super(context);
			FrameLayout.LayoutParams frameLp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			setPadding(0, DisplayUtil.dpToPx(5.0F), 0, DisplayUtil.dpToPx(8.0F));
			setBackgroundColor(ColorManager.getColor(11211300));
			setLayoutParams(frameLp);

			siteView = new TextView(context, null, android.R.attr.textAppearanceLarge);
			siteView.setTypeface(FontManager.getTypeface(0));
			siteView.setTextColor(ColorManager.getColor(11211412));
			LinearLayout.LayoutParams weightedLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			weightedLp.setMargins(DisplayUtil.dpToPx(18.0F), 0, 0, 0);
			weightedLp.weight = 1;
			siteView.setGravity(Gravity.CENTER_VERTICAL);
			siteView.setLayoutParams(weightedLp);
			
			addView(siteView);

			weightedLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			weightedLp.setMargins(0, 0, 0, 0);
			weightedLp.weight = 1;

			LinearLayout textLayout = new LinearLayout(context);
			textLayout.setOrientation(LinearLayout.VERTICAL);
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			timeView = new TextView(PushMessageActivity.this.getBaseContext(), null, android.R.attr.textAppearanceSmall);
			timeView.setTypeface(FontManager.getTypeface(0));
			timeView.setTextColor(ColorManager.getColor(11214212));
			lp.setMargins(0, 0, 0, 0);
			timeView.setLayoutParams(lp);
			textLayout.addView(timeView);

			titleView = new TextView(PushMessageActivity.this.getBaseContext(), null, android.R.attr.textAppearanceSmall);
			// Single-line marquee title; setSelected lets it scroll without focus.
			titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			titleView.setSingleLine();
			titleView.setTypeface(FontManager.getTypeface(0));
			titleView.setTextColor(ColorManager.getColor(11214213));
			titleView.setSelected(true);
			lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 0, 0, 0);
			titleView.setLayoutParams(lp);
			textLayout.addView(titleView);

			bodyView = new TextView(PushMessageActivity.this.getBaseContext(), null, android.R.attr.textAppearanceSmall);
			bodyView.setSingleLine();
			bodyView.setEllipsize(TextUtils.TruncateAt.END);
			bodyView.setTypeface(FontManager.getTypeface(0));
			bodyView.setTextColor(ColorManager.getColor(11214213));

			lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 0, 0, 0);
			bodyView.setLayoutParams(lp);
			textLayout.addView(bodyView);


			weightedLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			weightedLp.setMargins(DisplayUtil.dpToPx(18.0F), 0, 0, 0);
			weightedLp.weight = 1;
			textLayout.setLayoutParams(weightedLp);

			addView(textLayout);
			setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			setFocusableInTouchMode(false);
			setFocusable(true);
			setClickable(true);

			// Every row shares one listener, which casts the clicked view back to this class.
			setOnClickListener(itemClickListener);
		}

		/**
		 * A null message leaves the row's previous text in place. eventCode, timestamp and a
		 * non-empty camera must parse as numbers or parseInt and parseLong throw.
		 */
		public void bind(PushMessage message) {
			if (message != null) {
				EventType eventType = EventType.fromInteger(Integer.parseInt(message.eventCode));
				
				siteView.setText(EventTextUtil.getEventName(eventType));
				
				DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(MainApp.getContext());
				// The date part is formatted in GMT, whatever the device zone is.
				dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
	
				// The timestamp is in seconds; "120" becomes 120000 ms.
				timeMillis = Long.parseLong(message.timestamp) * 1000;
	
				timeView.setText(String.format("%s %s", dateFormat.format(new Date(timeMillis)), TimeFormatter.getInstance().format(timeMillis, true, true)));
				
				this.siteKey = message.siteKey;

				// A missing camera or a VA box event shows only the site key with camera 0.
				// Otherwise camera "2" shows the site key, the camera label and 3, since labels
				// count from one. A negative camera shows only the site key.
				if (message.camera == null || message.camera.isEmpty() || eventType.isVABoxEvent()) {
					titleView.setText(message.siteKey);
					cameraIndex = 0;
				}
				else {
					cameraIndex = Integer.parseInt(message.camera);
					
					if (cameraIndex >= 0) {
						titleView.setText(String.format(Locale.getDefault(), "%s - %s%d", siteKey, getString(R.string.RS_CAM), cameraIndex + 1));
					}
					else {
						titleView.setText(message.siteKey);
					}
				}
				bodyView.setText(message.body);
			}
		}

		/**
		 * Clamps a negative parsed camera to 0, so the dialog extras never carry a negative index.
		 */
		public int getCameraIndex() {
			int result = 0; 
			if (cameraIndex >= 0) {
				result = cameraIndex;
			}

			return result;
		}

		public long getTimeMillis() {
			return timeMillis;
		}
	}
}
