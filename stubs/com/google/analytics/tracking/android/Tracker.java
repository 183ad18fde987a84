/*
 * Stand-in for the tracker of the Google Analytics v3 SDK, which is not served to this build. It
 * records each hit, in order, instead of sending it, and logs it:
 * "dimension <index>=<value>", "view <name>", "event <category>/<action>/<label>/<value>".
 */
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Tracker {

    private final String mTrackingId;
    private final List<String> mHits = new ArrayList<String>();

    Tracker(String trackingId) {
        mTrackingId = trackingId;
    }

    public void setCustomDimension(int index, String value) {
        record("dimension " + index + "=" + value);
    }

    public void trackView(String appScreen) {
        record("view " + appScreen);
    }

    public void trackEvent(String category, String action, String label, Long value) {
        record("event " + category + "/" + action + "/" + label + "/" + value);
    }

    /**
     * @return the hits recorded so far, oldest first
     */
    public synchronized List<String> getHits() {
        return new ArrayList<String>(mHits);
    }

    /**
     * In this stub, hits are only kept in this list and logged, unlike the SDK's tracker, which
     * sends them to Google Analytics.
     */
    private synchronized void record(String hit) {
        mHits.add(hit);
        Log.d("GoogleAnalytics", mTrackingId + ": " + hit);
    }
}
