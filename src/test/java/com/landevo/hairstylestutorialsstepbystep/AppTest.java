/*
 * Robolectric tests that drive the app against ApiStub, a local HTTP server whose data files
 * supply the settings, featured banner and listings and whose requests list records every path the
 * app asks for. Before each test the static Config URLs are pointed at that server and its log is
 * cleared. The helpers wait for AQuery's background answers by polling and idling the main looper,
 * launch LandingActivity, and read started intents, stored settings and dialogs.
 */
package com.landevo.hairstylestutorialsstepbystep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.appsternetwork.ApiStub;
import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * Static, so the server started once serves every test in the run.
	 */
	static ApiStub api;
	Application app;

	@Before
	public void pointConfigAtApiStub() throws Exception {
		if (api == null) {
			api = new ApiStub();
		}
		// Cleared so request counts such as "one listing request" cover only the current test.
		api.requests.clear();
		Config.SITE_URL = api.url();
		// Matches the production layout, so ApiStub sees "1.2" as the first path segment.
		Config.API_URL = api.url() + "1.2/";
		app = RuntimeEnvironment.getApplication();
	}

	// AQuery answers on its own thread and posts the callback to the main looper
	static void waitFor(Callable<Boolean> done) throws Exception {
		// Up to 200 tries 50 ms apart, about 10 s, before the final assertion fails.
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	LandingActivity launch() {
		LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
		// Runs main-looper tasks that fall due within 800 ms of startup.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		return activity;
	}

	// AQuery sets an empty BitmapDrawable first, the downloaded one when it arrives
	static boolean hasImage(ImageButton button) {
		return button.getDrawable() != null && ((BitmapDrawable) button.getDrawable()).getBitmap() != null;
	}

	Intent nextStarted() {
		// Each call consumes the intent it returns and gives null once none remain.
		return shadowOf(app).getNextStartedActivity();
	}

	SharedPreferences settings() {
		// Mode 0 equals MODE_PRIVATE, so this is the same file Config uses.
		return app.getSharedPreferences("config", 0);
	}

	void networkOff() {
		// A null active network makes isNetworkAvailable return false.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
	}

	// AlertDialog's buttons answer through the main looper
	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	AlertDialog dialog(int message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Comparing against the string resource checks which dialog appeared, not merely that one
		// did.
		assertEquals(app.getString(message), shadowOf(dialog).getMessage());
		return dialog;
	}

	@Test
	public void start() throws Exception {
		LandingActivity activity = launch();
		LinearLayout buttons = activity.findViewById(R.id.buttonLayout);
		// The last child is left out of the visibility check.
		for (int i = 0; i < buttons.getChildCount() - 1; i++) {
			assertEquals(View.VISIBLE, buttons.getChildAt(i).getVisibility());
		}
		// The Tracker records the screen name current at send time, so the first hit shows the
		// landing screen was reported.
		assertEquals("Landing", ((MyApplication) app).getTracker(MyApplication.TrackerName.APP_TRACKER).hits.get(0).get("screen"));

		ImageButton featured = activity.findViewById(R.id.FeaturedApp);
		waitFor(() -> featured.getVisibility() == View.VISIBLE && hasImage(featured));
		assertEquals("com.example.makeuptutorials", featured.getContentDescription());
	}

	@Test
	public void featuredAppClickIsRecordedAndOpensStorePage() throws Exception {
		ImageButton featured = launch().findViewById(R.id.FeaturedApp);
		waitFor(() -> featured.getContentDescription() != null);
		featured.performClick();
		assertEquals("market://details?id=com.example.makeuptutorials", nextStarted().getDataString());
		// The trailing 2 is the click type sent for a featured app.
		waitFor(() -> api.requests.contains("/1.2/click/YOUR_APP_KEY/com.example.makeuptutorials/2/"));
	}

	@Test
	public void categoryIsDownloadedOnceThenOpenedFromDatabase() throws Exception {
		LandingActivity activity = launch();
		LinearLayout buttons = activity.findViewById(R.id.buttonLayout);
		buttons.getChildAt(1).performClick();
		// peek does not consume the intent, so nextStarted below still returns it.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(2, nextStarted().getIntExtra("catId", 0));
		assertEquals("2", settings().getString("offlineCategories", null));
		assertEquals("false", settings().getString("offlinemode", null));
		assertEquals(1, new DatabaseHandler(app).query("select * from listing where catId=2").getCount());

		buttons.getChildAt(1).performClick();
		assertEquals(2, nextStarted().getIntExtra("catId", 0));
		// The second click opens from the database, so the listing request count stays at 1.
		assertEquals(1, api.requests.stream().filter(r -> r.contains("/listing/")).count());

		// a category that the API has no listing for: the wait ends, nothing opens or is stored
		buttons.getChildAt(2).performClick();
		// The third category has no data file, so ApiStub answers 404, json is null, and the
		// dialog is hidden.
		waitFor(() -> !activity.ringProgressDialog.isShowing());
		assertNull(nextStarted());
		assertEquals("2", settings().getString("offlineCategories", null));
	}

	@Test
	public void homeListsOnlyItsCategoryOffline() {
		// Rows in two categories prove that the list filters by catId.
		new DatabaseHandler(app).getWritableDatabase().execSQL("insert into listing (catId, title, detail) values "
				+ "(1, 'French Braid', 'Three strands'), (2, 'Messy Bun', 'Twist and pin')");
		// With no network, the list can only come from the database.
		networkOff();
		Intent intent = new Intent(app, HomeActivity.class).putExtra("catId", 2);
		ListView list = (ListView) shadowOf(Robolectric.buildActivity(HomeActivity.class, intent).setup().get()).getContentView();
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Messy Bun", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
		assertEquals("Twist and pin", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
	}

	@Test
	public void shareIsRecordedAndSendsStoreLink() throws Exception {
		launch().findViewById(R.id.btnShare).performClick();
		Intent send = nextStarted();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(" at http://play.google.com/store/apps/details?id=" + app.getPackageName()));
		waitFor(() -> api.requests.contains("/1.2/click/YOUR_APP_KEY/" + app.getPackageName() + "/5/"));
	}

	@Test
	public void moreAppsListsTheNetworkOnlyOnline() throws Exception {
		LandingActivity activity = launch();
		activity.findViewById(R.id.btnMore).performClick();
		appsternetworkActivity more = Robolectric.buildActivity(appsternetworkActivity.class, nextStarted()).setup().get();
		// The banner data gives two apps; the wait also covers the second one's image download.
		waitFor(() -> more.appList.getChildCount() == 2 && hasImage((ImageButton) more.appList.getChildAt(1)));
		more.appList.getChildAt(1).performClick();
		assertEquals("market://details?id=com.example.nailartdesigns", nextStarted().getDataString());

		networkOff();
		activity.findViewById(R.id.btnMore).performClick();
		// Offline, the button shows a toast and starts nothing.
		assertEquals("Sorry, Internet is required.", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());
	}

	@Test
	public void newAppNoticeIsShownOnceAndOpensStorePage() {
		DatabaseHandler db = new DatabaseHandler(app);
		db.getWritableDatabase().execSQL("insert into notifications (title, short_desc, detail, package) "
				+ "values ('Nail Art', 'New', 'Try our new app', 'com.example.nailartdesigns')");
		launch();
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Try our new app", shadowOf(notice).getMessage());
		press(notice, AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.example.nailartdesigns", nextStarted().getDataString());
		// Accepting the notice marks it showed, so it is not offered again.
		assertEquals(0, db.query("select * from notifications where showed=0").getCount());
	}

	@Test
	public void updatePromptOnlyForANewerVersion() throws Exception {
		// An empty stored latestVersion gives no prompt; the remote settings then overwrite it
		// with "1".
		settings().edit().putString("latestVersion", "").commit();
		launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		waitFor(() -> "1".equals(settings().getString("latestVersion", null)));

		// A stored latestVersion of "2" makes the next launch show the update prompt.
		settings().edit().putString("latestVersion", "2").commit();
		launch();
		dialog(R.string.update_available);
	}

	@Test
	public void offlineDialogSwitchesToOfflineMode() {
		settings().edit().putString("offlinemode", "false").commit();
		networkOff();
		launch();
		// The negative button chooses offline mode, stored as "true".
		press(dialog(R.string.no_internet_connection), AlertDialog.BUTTON_NEGATIVE);
		assertEquals("true", settings().getString("offlinemode", null));
	}

	@Test
	public void backKeyAsksThenQuits() {
		LandingActivity activity = launch();
		// Returning true means the back key was consumed, and the quit dialog opens instead.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		press(dialog(R.string.really_quit), AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void remoteSettingsBringFooterAdAndPushRegistration() throws Exception {
		Config config = new Config(app);
		// Config is built first so the settings, including the footer ad unit, are stored before
		// launch reads them.
		waitFor(() -> config.getLocal("GCMProjectId") != null);
		LandingActivity activity = launch();
		AdView ad = (AdView) ((LinearLayout) activity.findViewById(R.id.ad)).getChildAt(0);
		assertEquals("ca-app-pub-0000000000000000/0000000000", ad.getAdUnitId());
		// The registration id must appear as the last segment of the registerGCM path.
		waitFor(() -> activity.regid != null && api.requests.stream().anyMatch(r -> r.startsWith("/1.2/registerGCM/") && r.endsWith("/" + activity.regid + "/")));
	}

	@Test
	public void popupCountryAndTrackers() {
		launch().showFullscreen();
		assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());

		ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
		// The SIM country wins and comes back lowercased; an empty SIM country falls back to the
		// network country.
		phone.setSimCountryIso("DE");
		phone.setNetworkCountryIso("FR");
		assertEquals("de", LandingActivity.getUserCountry(app));
		phone.setSimCountryIso("");
		assertEquals("fr", LandingActivity.getUserCountry(app));

		MyApplication application = (MyApplication) app;
		// Each tracker name yields one cached tracker, and different names yield different
		// trackers.
		assertSame(application.getTracker(MyApplication.TrackerName.APP_TRACKER), application.getTracker(MyApplication.TrackerName.APP_TRACKER));
		assertNotSame(application.getTracker(MyApplication.TrackerName.APP_TRACKER), application.getTracker(MyApplication.TrackerName.GLOBAL_TRACKER));
	}
}
