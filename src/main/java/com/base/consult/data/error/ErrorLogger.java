/*
 * Singleton that turns API failures into analytics events in the "error" category and logs them.
 * The event label is the request URL with the configured API base URL stripped out, and the event
 * action is the failure kind or HTTP code. Every event is sent with value 0.
 */
package com.base.consult.data.error;

import com.obravia.android.core.helper2.HelperManager;
import com.obravia.android.core.helper2.LogcatHelper;
import com.obravia.android.core.helper2.analytics.Analytics2Helper;
import com.base.consult.R;

import java.util.concurrent.TimeoutException;

import retrofit.RetrofitError;

public class ErrorLogger {

    private final static String TAG = "base_error";

    private static ErrorLogger mInstance;
    private String mApiUrl;

    public static ErrorLogger getInstance() {
        if (mInstance == null) {
            // Created lazily and without synchronization; the first call needs HelperManager's
            // context to be set already, since the constructor reads the API URL string.
            mInstance = new ErrorLogger();
        }
        return mInstance;
    }

    private ErrorLogger() {
        mApiUrl = HelperManager.getContext().getString(R.string.api_url);
    }

    private String getIdentifier(String url) {
        if (url == null) {
            return "";
        } else {
            return url.replace(mApiUrl, "");
        }
    }

    public void logError(RetrofitError error) {

        if (error != null) {

            // Only timeouts wrapped as the cause are sent to analytics here; every other error,
            // including a null one, is only written to the log.
            if (error.getCause() != null && error.getCause() instanceof TimeoutException) {
                onTimeOutExc(error.getUrl());
            }
        }
        // String.valueOf prints "null" for a null error, so this line never throws.
        LogcatHelper.get().d(TAG, String.valueOf(error));
    }

    private void onTimeOutExc(String url) {
        Analytics2Helper.get().trackEvent("error", getIdentifier(url), "timeout", 0L);
        LogcatHelper.get().d(TAG, "TimeoutExc");
    }

    public void logHttpCode(String url, int httpCode) {
        LogcatHelper.get().d(TAG, "Http code " + httpCode);
        Analytics2Helper.get().trackEvent("error", getIdentifier(url), "" + httpCode, 0L);
    }

    public void onParseExc(String url) {
        Analytics2Helper.get().trackEvent("error", getIdentifier(url), "exception", 0L);
    }

    public void on401(String url) {
        Analytics2Helper.get().trackEvent("error", getIdentifier(url), "401", 0L);
    }

    public void on403(String url) {
        Analytics2Helper.get().trackEvent("error", getIdentifier(url), "403", 0L);
    }

    public void on400(String url) {
        Analytics2Helper.get().trackEvent("error", getIdentifier(url), "400", 0L);
    }

    /**
     * Uses the fixed label "api" instead of a request URL, since it takes none.
     */
    public void on410() {
        Analytics2Helper.get().trackEvent("error", "api", "deprecated", 0L);
    }

    public void onInvalidData(String url) {
        Analytics2Helper.get().trackEvent("error", getIdentifier(url), "invaliddata", 0L);
    }
}
