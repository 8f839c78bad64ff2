/*
 * Keeps app settings in the private "config" SharedPreferences. Each construction also fetches the
 * remote settings object from the API and copies every key into that store as a string. getLocal
 * and setLocal read and write the same store, so values fetched earlier stay readable offline
 * until a later fetch overwrites them.
 */
package com.landevo.hairstylestutorialsstepbystep;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.util.Iterator;

import org.json.JSONObject;

public class Config {

	public static boolean CLEAR_CACHE = true;

	// The Appster Network API and site; runs and tests point these settings at the stand-in on this machine
	public static String API_URL = "https://api.appsternetwork.com/1.2/";
	public static String SITE_URL = "https://www.appsternetwork.com/";

	private static final String TAG = "Config";
	private SharedPreferences prefs;

	public Config(Context context) {
		prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);

		// The app's settings (latestVersion, admobFooter, GCMProjectId, ...) come from the API
		new AQuery(context).ajax(API_URL + "settings/YOUR_APP_KEY/", JSONObject.class, new AjaxCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject json, AjaxStatus status) {
				// A failed request leaves every previously stored value as it was.
				if (json == null) {
					Log.e(TAG, "Settings not received: " + status.getCode());
					return;
				}
				Iterator<String> keys = json.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					// optString turns numbers and booleans into text, so a remote latestVersion of
					// 1 is stored as "1".
					setLocal(key, json.optString(key));
				}
			}
		});
	}

	public String getLocal(String key) {
		// Null means the key was never stored, for example before the first settings fetch has
		// answered.
		return prefs.getString(key, null);
	}

	public void setLocal(String key, String value) {
		// commit writes synchronously.
		prefs.edit().putString(key, value).commit();
	}
}
