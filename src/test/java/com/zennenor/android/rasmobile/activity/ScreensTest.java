/*
 * Robolectric tests that drive the screens end to end. They send real push broadcasts, build
 * activities through their lifecycles, and click views and menu items. They then check started
 * intents, toasts, dialogs, notifications and stored preferences. Helpers walk the decor view tree
 * and flatten rows into "|"-joined text, so expectations are patterns over that text.
 */
package com.zennenor.android.rasmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zennenor.android.rasmobile.data.AppSettings;
import com.zennenor.android.rasmobile.data.PushMessageStore;
import com.zennenor.android.rasmobile.push.model.PushMessage;
import com.securix.android.securixmobile.R;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Drops what the app keeps in memory, as a restart of its process does. */
	@Before
	public void restart() throws Exception {
		// Clearing the cached AppSettings makes the next getInstance read the preferences again;
		// PushMessageStore needs no such step, since it reads its preferences on every call.
		Field settings = AppSettings.class.getDeclaredField("instance");
		settings.setAccessible(true);
		settings.set(null, null);
		// Building SiteListActivity sets running, and these tests never destroy it.
		Field running = SiteListActivity.class.getDeclaredField("running");
		running.setAccessible(true);
		running.set(null, false);
	}

	private void push(String eventCode, String timestamp, String siteKey, String camera, String body) {
		app.sendBroadcast(new Intent("com.securix.android.securixmobile.PUSH").setPackage(app.getPackageName())
				.putExtra("eventCode", eventCode).putExtra("timestamp", timestamp).putExtra("siteKey", siteKey)
				.putExtra("camera", camera).putExtra("body", body));
		// Running the main looper's queued work delivers the broadcast, so the message is stored
		// and notified before push returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts that a view shows, joined by "|". */
	private static String texts(View view) {
		// A TextView, buttons included, adds its text; groups add their children's texts in child
		// order, so a row of three texts gives "a|b|c|".
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "|";
		}
		String texts = "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts += texts(((ViewGroup) view).getChildAt(i));
		}
		return texts;
	}

	private static ListView list(View view) {
		ListView list = view instanceof ListView ? (ListView) view : null;
		// Depth first, stopping at the first ListView found; null when there is none.
		for (int i = 0; list == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			list = list(((ViewGroup) view).getChildAt(i));
		}
		return list;
	}

	private static String item(PushMessageActivity activity, int position) {
		ListView list = list(activity.getWindow().getDecorView());
		// A null convert view makes the adapter build a fresh row for that position.
		return texts(list.getAdapter().getView(position, null, list));
	}

	private static String started(android.app.Activity activity) {
		// getNextStartedActivity removes the intent it returns, so consecutive calls see
		// consecutive starts; when none is left this throws.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void launcherOpensNoticeAndItsMenuOpensBothScreens() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SiteListActivity.class.getName(), launch.getComponent().getClassName());
		SiteListActivity home = Robolectric.buildActivity(SiteListActivity.class, launch).setup().get();
		// Default settings have the notice enabled, so creating the home screen first starts
		// NoticeImageActivity.
		assertEquals(NoticeImageActivity.class.getName(), started(home));
		// Each started() call consumes one intent, so the checks follow the order of the starts.
		shadowOf(home).clickMenuItem(1);
		assertEquals(PushMessageActivity.class.getName(), started(home));
		shadowOf(home).clickMenuItem(2);
		assertEquals(OpenSourceLicensesActivity.class.getName(), started(home));
	}

	@Test
	public void noticeLinkAndOkAndCheckedBoxTurnsNoticeOffAcrossRestart() throws Exception {
		// The unchecked pass runs first and leaves the notice enabled, so the checked pass's first
		// home screen still starts the notice that pass needs.
		for (boolean checked : new boolean[] {false, true}) {
			SiteListActivity home = Robolectric.buildActivity(SiteListActivity.class).setup().get();
			ActivityController<NoticeImageActivity> controller = Robolectric.buildActivity(NoticeImageActivity.class, shadowOf(home).getNextStartedActivity()).setup();
			NoticeImageActivity notice = controller.get();
			assertEquals(app.getString(R.string.RS_MORE_INFO), notice.linkButton.getText().toString());
			notice.linkButton.performClick();
			Intent view = shadowOf(notice).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(app.getString(R.string.notice_url), view.getDataString());
			if (checked) {
				notice.doNotShowAgainBox.performClick();
			}
			notice.okButton.performClick();
			assertTrue(notice.isFinishing());
			// The rest of the notice's lifecycle runs before restart() drops the cached settings,
			// so the next home screen sees only what was stored.
			controller.pause().stop().destroy();

			restart();
			home = Robolectric.buildActivity(SiteListActivity.class).setup().get();
			// A started activity means the notice opened again, which is expected only when the
			// box stayed unchecked.
			assertEquals(!checked, shadowOf(home).getNextStartedActivity() != null);
		}
	}

	@Test
	public void licensesScreenShowsTitleAndLoadsItsAsset() throws Exception {
		OpenSourceLicensesActivity activity = Robolectric.buildActivity(OpenSourceLicensesActivity.class).setup().get();
		assertTrue(texts(activity.getWindow().getDecorView()).contains("Open source licenses|"));
		// 790 is the WebView's id; the check reads the URL it last loaded, and the next check
		// shows the asset is packaged and non-empty.
		assertEquals("file:///android_asset/open_source_licenses.html", shadowOf((WebView) activity.findViewById(790)).getLastLoadedUrl());
		assertTrue(app.getAssets().open("open_source_licenses.html").available() > 0);
	}

	@Test
	public void pushesListNewestFirstAlsoWhileOpenAndRemoveAllEmptiesForGood() throws Exception {
		push("1", "1700000000", "S1", "0", "Door");
		assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
		ActivityController<PushMessageActivity> controller = Robolectric.buildActivity(PushMessageActivity.class).setup();
		PushMessageActivity activity = controller.get();
		// Newest first: row 0 is this message, with camera "0" shown as Cam 1.
		assertTrue(item(activity, 0).matches("Motion\\|.* 22:13:20\\|S1 - Cam 1\\|Door\\|"));

		// Sent 60 seconds later, so its time reads 22:14:20; the screen stays open and must list
		// it without being rebuilt.
		push("3", "1700000060", "S2", "1", "Lobby");
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(item(activity, 0).matches("Video loss\\|.* 22:14:20\\|S2 - Cam 2\\|Lobby\\|"));
		assertTrue(item(activity, 1).contains("Door"));

		RoboMenu menu = new RoboMenu(activity);
		activity.onPrepareOptionsMenu(menu);
		assertEquals("Remove all", menu.getItem(0).getTitle());
		// Removing all empties the adapter, the menu and the store.
		shadowOf(activity).clickMenuItem(735481518);
		assertEquals(0, list(activity.getWindow().getDecorView()).getAdapter().getCount());
		activity.onPrepareOptionsMenu(menu);
		assertEquals(0, menu.size());
		assertEquals(0, PushMessageStore.getInstance().getMessages().size());

		// restart() left SiteListActivity.running false, and back is expected to start the home
		// screen.
		activity.onBackPressed();
		assertEquals(SiteListActivity.class.getName(), started(activity));
		controller.pause();
	}

	@Test
	public void storeKeepsTheNewest300() {
		// Adds 301 messages with timestamps 0 to 300; the store trims to 300 and drops "0", so the
		// oldest kept is "1".
		for (int i = 0; i <= 300; i++) {
			PushMessage message = new PushMessage();
			message.timestamp = String.valueOf(i);
			PushMessageStore.getInstance().add(message);
		}
		assertEquals(300, PushMessageStore.getInstance().getMessages().size());
		assertEquals("1", PushMessageStore.getInstance().getMessages().get(0).timestamp);
	}

	@Test
	public void titleShowsCameraOnlyForACameraOfANonVABoxEvent() {
		// Row 0 is the last push. Camera "4" shows as Cam 5; an empty camera, "-1", or event code
		// "10" leave only the site in the title.
		push("1", "0", "S1", "", "none");
		push("10", "0", "S1", "4", "VA box");
		push("1", "0", "S1", "-1", "negative");
		push("2", "0", "S1", "4", "camera");
		PushMessageActivity activity = Robolectric.buildActivity(PushMessageActivity.class).setup().get();
		assertTrue(item(activity, 0).endsWith("|S1 - Cam 5|camera|"));
		assertTrue(item(activity, 1).endsWith("|S1|negative|"));
		assertTrue(item(activity, 2).endsWith("|S1|VA box|"));
		assertTrue(item(activity, 3).endsWith("|S1|none|"));
	}

	@Test
	public void messageNeedsAStoredSiteAndCallNeedsARecipientNumber() throws Exception {
		push("1", "1699999999", "S1", "", "Bell");
		push("1", "1700000000", "S1", "1", "Door");
		PushMessageActivity activity = Robolectric.buildActivity(PushMessageActivity.class).setup().get();
		ListView list = list(activity.getWindow().getDecorView());
		View item = list.getAdapter().getView(0, null, list);
		item.performClick();
		assertEquals("Site info does not exist", ShadowToast.getTextOfLatestToast());

		// The stored key is lower case while the message says "S1". The match ignores case, and
		// the watch screen shows the stored "s1"; commit() writes at once, so the next click sees
		// it.
		app.getSharedPreferences("sites", Context.MODE_PRIVATE).edit().putStringSet("siteKeys", Collections.singleton("s1")).commit();
		item.performClick();
		// Dialog items 0, 1 and 2 are watch, search and call, in the order of ActionDialog.Action.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent watch = shadowOf(activity).getNextStartedActivity();
		assertEquals(WatchActivity.class.getName(), watch.getComponent().getClassName());
		WatchActivity screen = Robolectric.buildActivity(WatchActivity.class, watch).setup().get();
		// Camera "1" becomes INITIAL_CAMERA 1, shown as Cam 2.
		assertTrue(texts(screen.getWindow().getDecorView()).contains("s1\nCam 2\n2023-11-14 22:13:20|"));
		// Row 1 is the older message with an empty camera, which gives INITIAL_CAMERA 0.
		list.getAdapter().getView(1, item, list).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra("INITIAL_CAMERA", -1));
		item.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(SearchActivity.class.getName(), started(activity));

		item.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals(app.getString(R.string.RS_RECIPIENT_NUMBER_IS_NOT_SET), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("recipientNumber", "0123").commit();
		// The number is stored first, then restart() drops the cached settings, so AppSettings
		// reloads "0123" and the dial intent carries tel:0123.
		restart();
		item.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0123", dial.getDataString());
	}
}
