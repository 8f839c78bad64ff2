/*
 * Runs the start screen. On creation it builds a grow-then-shrink tap animation. When the network
 * is up, it also loads a footer banner ad, registers for push messages if a project id is stored,
 * and shows the first unseen notification row as a dialog. It then compares the installed version
 * code with the stored latest version. After 800 ms it reveals the menu buttons with bounce
 * animations and then fetches a featured-app banner. A category tap opens HomeActivity directly
 * when the category is in the comma-separated offlineCategories setting. Otherwise it asks the
 * database handler to download the category and waits on a progress dialog until feedCallback
 * records the category and navigates.
 */
package com.landevo.hairstylestutorialsstepbystep;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.AQUtility;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LandingActivity extends Activity {

	/**
	 * Used here for network checks, the notifications table, click logging and category downloads.
	 */
	private DatabaseHandler dbHandler;
    private Config config;
    /**
     * Set from the tapped button in activityActions and read again in feedCallback, so the
     * callback always refers to the last tapped category.
     */
    private int currentCategory;

    AQuery aq ;
	/**
	 * Static, and set in onCreate to the newest instance; the delayed runnable reaches
	 * getFeaturedApp through it.
	 */
	static LandingActivity classRef = null;



    /**
     * One shared set that activityActions plays on every tapped view.
     */
    AnimationSet growAndShrink;
	private DisplayMetrics metrics;
	private String TAG;
    /**
     * Filled by showNewApp and read later inside the OK click listener, after showNewApp has
     * returned.
     */
    private String AppPackage = null;
	private int newAppNotificationId = 0;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_landing);

        config = new Config(this);
		
	    aq = new AQuery(this);

        classRef = this;
		
        buttonAnimation = new AlphaAnimation(1f, 0.8f);

        // Both scales pivot on the view's centre (0.5 of its own width and height). Grow runs from
        // 0 to 200 ms up to 105%. The 200 ms start offset makes shrink run from 200 to 400 ms back
        // to 100%.
        ScaleAnimation grow = new ScaleAnimation(1, 1.05f, 1, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        grow.setDuration(200);
        ScaleAnimation shrink = new ScaleAnimation(1.05f, 1, 1.05f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shrink.setDuration(200);
        shrink.setStartOffset(200);


        // Passing true makes the children share the set's interpolator, so both halves scale
        // linearly.
        growAndShrink = new AnimationSet(true);
        growAndShrink.setInterpolator(new LinearInterpolator());
        growAndShrink.addAnimation(grow);
        growAndShrink.addAnimation(shrink);

        dbHandler = new DatabaseHandler(this);
        
        // Ads, push registration and the notification dialog are attempted only if the network is
        // available when the activity is created.
        if(dbHandler.isNetworkAvailable()){
     	   initAds();

            // Registration is skipped entirely when no project id is stored.
            if(config.getLocal("GCMProjectId") != null){
                getGCMRegId();
            }
            showNewApp();
    	}
       
        
        // Density is captured here for the banner choice in getFeaturedApp, which runs only after
        // the 800 ms delay below.
        metrics = new DisplayMetrics();
  	    getWindowManager().getDefaultDisplay().getMetrics(metrics);
        
        try
  		{
   			PackageInfo pInfo = getPackageManager().getPackageInfo(getApplication().getPackageName(), 0);
   			int curVer = pInfo.versionCode;
   		   // check if versionCode is available
   		    if(config.getLocal("latestVersion") != null && !config.getLocal("latestVersion").isEmpty()){
   		    	// The stored text is parsed as a float and compared with the integer version code.
   		    	// For example, a stored "12" with versionCode 11 gives 11 < 12.0, so the update
   		    	// dialog shows; an equal or higher code shows nothing.
   		    	if(curVer < Float.valueOf(config.getLocal("latestVersion"))){
   			    	Log.e(TAG,"Please, Update new version is available!");
   			    	showUpdateApp();
   			    }
   		    }
   		    
  		}
  		catch (PackageManager.NameNotFoundException e)
  		{
   			e.printStackTrace();
  		}        

		// The Handler is created on the main thread, so the runnable runs on the UI thread 800 ms
		// later.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable()
		{
		  public void run()
		  {
		    LinearLayout ll = (LinearLayout) findViewById(R.id.buttonLayout);
		    int childcount = ll.getChildCount();
		    // The bound childcount-1 leaves the last child of buttonLayout untouched. Odd indices
		    // bounce in from the left and even ones from the right, e.g. index 0 from the right
		    // and index 1 from the left.
		    for(int i=0;i<childcount-1;i++)
		    {
		      View v = ll.getChildAt(i);
		      v.setVisibility(View.VISIBLE);
		      if(i%2 == 1){
		    	  YoYo.with(Techniques.BounceInLeft).duration(1000).playOn(v);
		      }else{
		    	  YoYo.with(Techniques.BounceInRight).duration(1000).playOn(v);
		      }
		    }
		    // The featured banner request starts only after the buttons are revealed.
		    classRef.getFeaturedApp();
		  }
		}, 800);
		
		// Analytics
		Tracker t = ((MyApplication ) getApplication()).getTracker(
				MyApplication.TrackerName.APP_TRACKER);
		// Sends one screen-view hit named "Landing" through the app tracker.
		t.setScreenName("Landing");
		t.send(new HitBuilders.AppViewBuilder().build());
		
		 
	}

	/**
	 * Reads at most one row with showed=0. The row is marked showed only when OK is tapped, so if
	 * the dialog is closed any other way the same row is offered again on a later start.
	 */
	private void showNewApp() {
		Cursor c = dbHandler.query("select * from notifications where showed=0 limit 1");


		Log.e(TAG,"Unread notifications:"+c.getCount());
		if (c != null && c.getCount() >= 1) {
			  c.getColumnCount();
			  // 0 for _id
			  // 1 for title
			  // 2 for short desc
			  // 3 for detail
			  // 4 for package
			  c.getColumnName(0);

			 Log.e(TAG,"title:" + c.getString(1));
			 Log.e(TAG,"Desc:"+c.getString(3));
			 Log.e(TAG,"Link:"+c.getString(4));

			newAppNotificationId = c.getInt(0);
			String AppName = c.getString(1);
			String AppDetail = c.getString(3);
			AppPackage = c.getString(4);
			new AlertDialog.Builder(this).setTitle(AppName).setMessage(AppDetail)
					.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							Log.e(TAG, "got click on OK?");
							ContentValues insertmap = new ContentValues();
							insertmap.put("showed", 1);
							// Marks only this row as shown, by its _id.
							dbHandler.update("notifications", insertmap, "_id=" + newAppNotificationId);
							// Opens the advertised package's store page through the market scheme;
							// if no app handles it, the exception is swallowed and nothing
							// happens.
							Uri uri = Uri.parse("market://details?id=" + AppPackage);
							Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
							try {
								startActivity(myAppLinkToMarket);
							} catch (ActivityNotFoundException e) {
							}
						}
					}).show();
		}
	}

	GoogleCloudMessaging gcm;
	String regid;

	/**
	 * The blocking register call runs on a background thread. Its result, or "Error :" plus the
	 * message on IOException, is handed to onPostExecute on the UI thread and sent to the API
	 * either way.
	 */
	public void getGCMRegId() {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String msg = "";
				try {
					// The messaging instance is created once and reused by later calls.
					if (gcm == null) {
						gcm = GoogleCloudMessaging.getInstance(getApplicationContext());
					}
					regid = gcm.register(config.getLocal("GCMProjectId"));
					msg = regid;
				} catch (IOException ex) {
					msg = "Error :" + ex.getMessage();
				}
				return msg;
			}

			@Override
			protected void onPostExecute(String msg) {
				String device_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
				// The URL path carries ANDROID_ID, the country and the registration result. When
				// getUserCountry returns null, string concatenation inserts the text "null".
				String url = Config.API_URL + "registerGCM/YOUR_APP_KEY/" + device_id + "/" + LandingActivity.getUserCountry(aq.getContext()) + "/" + msg + "/";
				Log.e(TAG, "GCM:" + url);
				aq.ajax(url, String.class, new AjaxCallback<String>() {
					@Override
					public void callback(String url, String json, AjaxStatus status) {
						// The server reply is only logged.
						Log.e(TAG, "GCM -" + json);
					}
				});
			}
		}.execute(null, null, null);
	}

	/**
	 * Prefers the SIM country and falls back to the network country only on non-CDMA phones. Only
	 * two-letter codes are accepted, lowercased with Locale.US, e.g. SIM "GB" gives "gb". Any
	 * other value or any exception returns null.
	 */
	public static String getUserCountry(Context context) {
		try {
			final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			final String simCountry = tm.getSimCountryIso();
			if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
				return simCountry.toLowerCase(Locale.US);
			} else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // device is not 3G (would be unreliable)
				String networkCountry = tm.getNetworkCountryIso();
				if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
					return networkCountry.toLowerCase(Locale.US);
				}
			}
		}
		catch (Exception e) { }
		return null;
	}


	/**
	 * "Quick Update" opens this app's own store page; the later button has no listener and just
	 * closes the dialog.
	 */
	public void showUpdateApp(){
    	new AlertDialog.Builder(this)
    	.setIcon(android.R.drawable.ic_dialog_alert)
    	.setTitle(R.string.app_name)
    	.setMessage(R.string.update_available)
    	.setPositiveButton("Quick Update", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            	Uri uri = Uri.parse("market://details?id=" + getApplication().getPackageName());
				Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(myAppLinkToMarket);						}
				catch (ActivityNotFoundException e) {
				}
            }
    	})
		.setNegativeButton(R.string.later, null).show();
    	
    	
    }
	/**
	 * Inflates the popup layout and shows it centred over landingPage, full width and content
	 * height; any exception is printed and ignored.
	 */
	public void showFullscreen(){
		try {
			RelativeLayout sView = (RelativeLayout)findViewById(R.id.landingPage);
		
	        LayoutInflater inflater = (LayoutInflater) getBaseContext()
			                           .getSystemService(LAYOUT_INFLATER_SERVICE);
			
			// inflate the popup layout
			View popupView = inflater.inflate(R.layout.popup, null);
			
			PopupWindow mypopup = new PopupWindow(popupView,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			
			mypopup.showAtLocation(sView, Gravity.CENTER, 0, 0);
		}
		catch (Exception e) {
			e.printStackTrace();
		} 
		
	}
	@Override
    protected void onResume() {
		super.onResume();
		
		// The offline dialog shows on each resume while offline, but only when offlinemode is
		// stored as exactly "false"; matches requires a full match, and a missing setting shows
		// nothing.
		if(!dbHandler.isNetworkAvailable()){
			if (config.getLocal("offlinemode") != null && config.getLocal("offlinemode").matches("false")){
				launchRingDialog();
			}
		}

	}
	private AlphaAnimation buttonAnimation ;
	private void getFeaturedApp(){
		String url = Config.API_URL + "featuredbanner/YOUR_APP_KEY/";
		Log.e(TAG, url);
		 
		  aq.ajax(url, JSONObject.class, new AjaxCallback<JSONObject>() {
			  
			    @Override
			    public void callback(String url, JSONObject json, AjaxStatus status) {
			    	JSONArray appjsonData = null;
			    	// If "apps" is missing, appjsonData stays null and the banner is skipped. If
			    	// only "promotion" is missing, the exception is printed but appjsonData is
			    	// already set, so the banner still shows.
			    	if (json != null) {
			    	try {
						appjsonData = json.getJSONArray("apps");
						json.getJSONArray("promotion");
						
						
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
			    	}
			    	if (json != null && appjsonData != null) {
			    	 
			    		try {
			                // Get current json object
			                   JSONObject jsonData = appjsonData.getJSONObject(0);
			    		    
								Log.e(TAG, "DPI"+metrics.densityDpi);
			    		String imageUrl = "";
			               // The banner file is chosen by density. 240 dpi gets the "240dpi_"
			               // prefix, 480 gets "480dpi_" and 640 gets "640dpi_"; every other
			               // density uses the unprefixed file. For example, banner "a.png" on a
			               // 480 dpi screen loads SITE_URL + "app/480dpi_a.png".
			               switch(metrics.densityDpi){
			               case DisplayMetrics.DENSITY_HIGH:

						  	    imageUrl = Config.SITE_URL + "app/240dpi_"+jsonData.getString("banner");

			            	  aq.id(R.id.FeaturedApp).image(imageUrl, true, true);
			                   break;
			               case DisplayMetrics.DENSITY_XXHIGH:
 						  	    imageUrl = Config.SITE_URL + "app/480dpi_"+jsonData.getString("banner");

			            	   aq.id(R.id.FeaturedApp).image(imageUrl, true, true);
			                   break;
			               case DisplayMetrics.DENSITY_XXXHIGH:
 						  	    imageUrl = Config.SITE_URL + "app/640dpi_"+jsonData.getString("banner");

			            	   aq.id(R.id.FeaturedApp).image(imageUrl, true, true);
			                    break;
			               default:		
	 						  	    imageUrl = Config.SITE_URL + "app/"+jsonData.getString("banner");

			            	  aq.id(R.id.FeaturedApp).image(imageUrl, true, true);
				                    break;
			                    }
			    		  
			                   ImageButton featuredLayout = (ImageButton)findViewById(R.id.FeaturedApp);
			                   // The package name is stored as the content description;
			                   // openAppFunc reads it back to build the store link.
			                   featuredLayout.setContentDescription(jsonData.getString("package"));

			                   // The banner becomes visible only after the first app entry has
			                   // been parsed successfully.
			                   aq.id(R.id.FeaturedApp).visible();
							 YoYo.with(Techniques.BounceInDown).duration(1000).playOn(findViewById(R.id.FeaturedApp));
			    		} catch (JSONException e) {
			    			e.printStackTrace();
			    		} 
			            	                  
			             
			    		
			    		
				    }
			    }
	 		  
			});
	}
 	 

	public void launchRingDialog()
	{
		AlertDialog.Builder alertD = new AlertDialog.Builder(this);
    	alertD.setIcon(android.R.drawable.ic_dialog_alert);
    	alertD.setTitle(R.string.app_name);
    	alertD.setMessage(R.string.no_internet_connection);
		alertD.setPositiveButton("Close", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		    	// Close ends the activity.
		    	finish();
		    }
		});
		Log.e(TAG, "Show offline "+config.getLocal("offlinemode"));
		// The Offline Mode button appears only while offlinemode is "false". Tapping it stores
		// "true", so onResume stops showing this dialog until feedCallback sets "false" again.
		if(config.getLocal("offlinemode") != null && config.getLocal("offlinemode").matches("false") ) {
            Log.e(TAG, "Got there!");
			alertD.setNegativeButton("Offline Mode", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					config.setLocal("offlinemode", "true");
					dialog.dismiss();
				}
			});
		}
    	
		alertD.setNeutralButton("Setting", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			    try {
			        // Opens wireless settings and closes this screen; if no settings screen
			        // exists, the activity stays open.
			        startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
			        finish();
			    } catch(ActivityNotFoundException e) {
			    }
			}
		});
    	
    	alertD.show();
	}
	
	/**
	 * Uses the view's content description as the package name, logs the click with code "2"
	 * through gotClick, then opens that package's store page.
	 */
	public void openAppFunc(View v)
	{
		dbHandler.gotClick(v.getContentDescription().toString(),"2");
		
		Uri uri = Uri.parse("market://details?id=" + v.getContentDescription());
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(myAppLinkToMarket);						
			}
		catch (ActivityNotFoundException e) {
		}
	}
	public void activityActions(View v)
	{
		
		// The tap animation plays on every view passed in, before the action is chosen.
		v.startAnimation(growAndShrink);
	   
    	switch(v.getId()) {
    	  case R.id.btnShare :
    		  // Logs the share with code "5" before sending a plain-text share intent.
    		  dbHandler.gotClick(getApplication().getPackageName(),"5");
    		  
    		  Intent sendIntent = new Intent();
    		    sendIntent.setAction(Intent.ACTION_SEND);
    		    sendIntent.putExtra(Intent.EXTRA_TEXT, "Download my recommended app of "+ getString(R.string.app_name)+" at http://play.google.com/store/apps/details?id="+getApplication().getPackageName());
    		    sendIntent.setType("text/plain");
    		    startActivity(sendIntent);

    		  break;
    	  case R.id.btnMore :
    		  // The app list opens only when the network is available; otherwise a toast is shown.
    		  if(dbHandler.isNetworkAvailable())
    		  {
    				Intent moreIntent = new Intent(getApplicationContext(), appsternetworkActivity.class);
    				startActivity(moreIntent);
    		  }else{
      			Toast.makeText(getApplicationContext(), "Sorry, Internet is required.", Toast.LENGTH_SHORT).show();
    		  }

    		  break;
    	  default:  
			Boolean OfflineAvailable = false;
  			// Any view not matched above must carry an integer category id as its content
  			// description.
  			currentCategory = Integer.valueOf(v.getContentDescription().toString());
				if(config.getLocal("offlineCategories") != null){
					String[] oldData = config.getLocal("offlineCategories").split(",");
					Log.e(TAG,"Offline Categories : "+oldData[0]);
					
					for(int b=0;b<oldData.length; b++){
						// matches is a full regex match on the digits, so membership is exact. For
						// example, with list "3,12" and category 1, "12" does not match.
						if(oldData[b].matches(""+currentCategory)){
							OfflineAvailable = true;
						}
					}
				}
				
				if(OfflineAvailable){
					Intent navIntent = new Intent(getApplicationContext(), HomeActivity.class);
					navIntent.putExtra("catId", currentCategory);
					startActivity(navIntent);
				}else{
					// The download is requested first; the progress dialog stored here is hidden
					// later in feedCallback.
					dbHandler.getListingFromService(String.valueOf(currentCategory));
						
					ringProgressDialog = ProgressDialog.show(this, null,
							"Please wait ...", true);
				}
    		  break;
		}		
	}
	ProgressDialog ringProgressDialog;
	public void feedCallback(){
		Log.e("CAl","Received Callback");
		String finalString;
		// Appends currentCategory to the stored list unless it is already there. Stored "3" with
		// category 5 rebuilds "3," and appends 5, giving "3,5". Stored "3" with category 3 gives
		// "3,", and split drops the trailing empty part on the next read.
		if(config.getLocal("offlineCategories") != null){
			String[] oldData = config.getLocal("offlineCategories").split(",");
			Log.e(TAG,"Offline Categories : "+oldData[0]);
			Boolean MatchFound = false;
			StringBuilder sb = new StringBuilder();
			for(int b=0;b<oldData.length; b++){
				if(oldData[b].matches(""+currentCategory)){
					MatchFound = true;
				}
				sb.append(oldData[b]).append(",");
			}

			if(MatchFound){
				finalString = sb.toString();
			}else{
				// Seems, it is new one, Add in list.
				finalString  = sb.toString()+currentCategory;
			}
		
		}else{
			// With no stored list, the list becomes the category alone, e.g. "5".
			finalString = ""+currentCategory;

		}
		
		config.setLocal("offlineCategories",finalString);
		// Relies on activityActions having shown ringProgressDialog before the download finished.
		ringProgressDialog.hide();

		Intent navIntent = new Intent(getApplicationContext(), HomeActivity.class);
		navIntent.putExtra("catId", currentCategory);
		// Resets offlinemode so the offline dialog can appear again on a later resume without
		// network.
		config.setLocal("offlinemode", "false");

		startActivity(navIntent);
	}

    /**
     * The {@link com.google.android.gms.ads.AdView} is the view which will show the banner ad.
     */
    AdView adView = null;

    /**
     * Adds a smart banner to the ad container only when an ad unit id is stored under admobFooter.
     */
    private void initAds() {
        if (config.getLocal("admobFooter")!=null) {
            LinearLayout ll = (LinearLayout)
                    findViewById(R.id.ad);
            adView =  new AdView(this);
            adView.setAdUnitId(config.getLocal("admobFooter"));
            adView.setAdSize(AdSize.SMART_BANNER);
            // Create an ad request.
            AdRequest adRequest = new AdRequest.Builder().build();

            // Start loading the ad.
            if (adView.getAdSize() != null || adView.getAdUnitId() != null) {
                adView.loadAd(adRequest);
            }

            ll.addView(adView);
        }
    }

    @Override
    public void onDestroy(){
        // adView stays null when initAds was skipped, so it is destroyed only if one was created.
        if(adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		final Activity activity = this;

		// Back opens a quit confirmation and returns true to consume the key; every other key gets
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle(R.string.app_name)
			.setMessage(R.string.really_quit)
			.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
													    
					activity.finish();

					// The cache cleanup runs only when this activity was the task root and the
					// CLEAR_CACHE flag is set.
					if(activity.isTaskRoot() && Config.CLEAR_CACHE){
						int triggerSize = 3000000;        // 3M
						int targetSize = 2000000;        // 2M

						AQUtility.cleanCacheAsync(activity.getApplicationContext(), triggerSize, targetSize);
					}

				}
			}).setNeutralButton("Rate Us!", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// "Rate Us!" opens this app's own store page.
					Uri uri = Uri.parse("market://details?id=" + getApplication().getPackageName());
					Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
					try {
						startActivity(myAppLinkToMarket);						}
					catch (ActivityNotFoundException e) {
					}
				}
			}).setNegativeButton(R.string.no, null).show();

			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
}
