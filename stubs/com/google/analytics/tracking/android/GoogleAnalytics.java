/*
 * Stand-in for the Google Analytics v3 SDK (com.google.analytics.tracking.android), which is not
 * served to this build. It sends nothing: its trackers record what the app tracks (see Tracker).
 * Only the members the app calls.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GoogleAnalytics {

    private static GoogleAnalytics sInstance;

    private final Map<String, Tracker> mTrackers = new HashMap<String, Tracker>();

    private GoogleAnalytics() {
    }

    /**
     * The context is ignored in this stub, unlike the Google Analytics SDK, which keeps it to
     * dispatch hits.
     */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    /**
     * @return the tracker of the tracking id (e.g. "UA-00000000-1"), the same one each time
     */
    public synchronized Tracker getTracker(String trackingId) {
        Tracker tracker = mTrackers.get(trackingId);
        if (tracker == null) {
            tracker = new Tracker(trackingId);
            mTrackers.put(trackingId, tracker);
        }
        return tracker;
    }
}
