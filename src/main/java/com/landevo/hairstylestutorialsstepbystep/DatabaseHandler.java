/*
 * Owns the local SQLite database "appster.db" (version 1), with a notifications table and a
 * listing table, and sends API requests whose answers are either stored there or only logged.
 * getListingFromService downloads a category's items into listing and then returns control to
 * LandingActivity.classRef: feedCallback on success, or hiding its progress dialog on failure.
 * query and update are thin helpers over the same database.
 */
package com.landevo.hairstylestutorialsstepbystep;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONArray;
import org.json.JSONObject;

public class DatabaseHandler extends SQLiteOpenHelper {

	private static final String TAG = "DatabaseHandler";
	private Context context;
	private AQuery aq;

	public DatabaseHandler(Context context) {
		super(context, "appster.db", null, 1);
		this.context = context;
		aq = new AQuery(context);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// showed defaults to 0, so an inserted notice counts as unseen until it is updated.
		db.execSQL("create table notifications (_id integer primary key, title text, short_desc text, detail text, package text, showed integer default 0)");
		db.execSQL("create table listing (_id integer primary key, catId integer, title text, detail text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public boolean isNetworkAvailable() {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, and that case counts as
		// offline.
		return info != null && info.isConnected();
	}

	// The cursor is already on its first row
	public Cursor query(String sql) {
		Cursor c = getReadableDatabase().rawQuery(sql, null);
		// On an empty result moveToFirst returns false, but the cursor is still returned with
		// getCount() 0.
		c.moveToFirst();
		return c;
	}

	public void update(String table, ContentValues values, String where) {
		// No selection arguments are passed, so any values must already be written into the where
		// text.
		getWritableDatabase().update(table, values, where, null);
	}

	public void gotClick(String appPackage, String type) {
		// type is sent as a bare path segment, for example 2 for a featured-app click or 5 for a
		// share; the answer is only logged.
		aq.ajax(Config.API_URL + "click/YOUR_APP_KEY/" + appPackage + "/" + type + "/", String.class, new AjaxCallback<String>() {
			@Override
			public void callback(String url, String result, AjaxStatus status) {
				Log.e(TAG, "Click " + url + ": " + status.getCode());
			}
		});
	}

	public void getListingFromService(final String catId) {
		aq.ajax(Config.API_URL + "listing/YOUR_APP_KEY/" + catId + "/", JSONArray.class, new AjaxCallback<JSONArray>() {
			@Override
			public void callback(String url, JSONArray json, AjaxStatus status) {
				// json is null when the request fails or the body is not a JSON array, for example
				// a 404 for a category with no listing; nothing is then inserted.
				if (json == null) {
					Log.e(TAG, "Listing not received: " + status.getCode());
					LandingActivity.classRef.ringProgressDialog.hide();
					return;
				}
				SQLiteDatabase db = getWritableDatabase();
				// Rows are appended without removing earlier rows. An empty array inserts nothing
				// but still reaches feedCallback.
				for (int i = 0; i < json.length(); i++) {
					JSONObject item = json.optJSONObject(i);
					ContentValues values = new ContentValues();
					// The string catId goes into an integer-affinity column, so "2" is stored as 2
					// and matches "where catId=2".
					values.put("catId", catId);
					values.put("title", item.optString("title"));
					values.put("detail", item.optString("detail"));
					db.insert("listing", null, values);
				}
				LandingActivity.classRef.feedCallback();
			}
		});
	}
}
