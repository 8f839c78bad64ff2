/*
 * Builds a scrollable vertical column of banner buttons, one per entry in the "apps" array of the
 * featured-banner response. Each button carries its app's package name in its content description
 * and passes itself to LandingActivity.classRef.openAppFunc on click. Its image is loaded
 * asynchronously from SITE_URL plus "app/" plus the entry's banner name.
 */
package com.landevo.hairstylestutorialsstepbystep;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONArray;
import org.json.JSONObject;

public class appsternetworkActivity extends Activity {

	private static final String TAG = "appsternetworkActivity";
	LinearLayout appList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appList = new LinearLayout(this);
		appList.setOrientation(LinearLayout.VERTICAL);
		ScrollView scroll = new ScrollView(this);
		scroll.addView(appList);
		setContentView(scroll);

		// final so the callback can reuse the same AQuery for the banner images.
		final AQuery aq = new AQuery(this);
		aq.ajax(Config.API_URL + "featuredbanner/YOUR_APP_KEY/", JSONObject.class, new AjaxCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject json, AjaxStatus status) {
				// A null json throws at getJSONArray and is caught here along with JSON errors, so
				// a failure only logs; buttons added before a bad entry stay.
				try {
					JSONArray apps = json.getJSONArray("apps");
					for (int i = 0; i < apps.length(); i++) {
						JSONObject app = apps.getJSONObject(i);
						ImageButton banner = new ImageButton(appsternetworkActivity.this);
						// The package travels in the content description so the click handler can
						// recover it from the clicked view.
						banner.setContentDescription(app.getString("package"));
						banner.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								LandingActivity.classRef.openAppFunc(v);
							}
						});
						appList.addView(banner);
						// The two true flags let AQuery cache the image in memory and in files.
						aq.id(banner).image(Config.SITE_URL + "app/" + app.getString("banner"), true, true);
					}
				} catch (Exception e) {
					Log.e(TAG, "Apps not received: " + status.getCode());
				}
			}
		});
	}
}
