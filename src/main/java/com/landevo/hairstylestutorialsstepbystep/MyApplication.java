/*
 * Lazily creates one analytics Tracker per TrackerName and caches it; every tracker is built from
 * the same PROPERTY_ID.
 */
package com.landevo.hairstylestutorialsstepbystep;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class MyApplication extends Application {

	  // The following line should be changed to include the correct property id.
	  private final String PROPERTY_ID = "UA-XXXXXXXX-X";

	  public static int GENERAL_TRACKER = 0;
	  
	  public enum TrackerName {
	    APP_TRACKER, // Tracker used only in this app.
	    GLOBAL_TRACKER,
	    ECOMMERCE_TRACKER,
	  }

	  /**
	   * Starts empty; an entry appears only when getTracker is first called for that name.
	   */
	  public HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

        public MyApplication() {
            super();
        }

        /**
         * Synchronized, so two first calls for the same name cannot create two trackers. Later
         * calls return the cached instance.
         */
        public synchronized Tracker getTracker(TrackerName trackerId) {
           if (!mTrackers.containsKey(trackerId)) {

             GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
             Tracker t = analytics.newTracker(PROPERTY_ID);
             mTrackers.put(trackerId, t);

           }
           return mTrackers.get(trackerId);
         }
	}
