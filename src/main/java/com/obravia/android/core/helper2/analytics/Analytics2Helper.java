package com.obravia.android.core.helper2.analytics;

import android.content.Context;

import com.obravia.android.core.helper2.AbstractHelper;
import com.obravia.android.core.helper2.LogcatHelper;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

public class Analytics2Helper extends AbstractHelper
{
  /**
   * Only CUSTOM_VAR_SCOPE_VISITOR is used here, as the index passed to setCustomDimension for a
   * single custom var, and as the first of the indexes for an array of them.
   */
  public static final int CUSTOM_VAR_SCOPE_VISITOR = 1;
  public static final int CUSTOM_VAR_SCOPE_SESSION = 2;
  public static final int CUSTOM_VAR_SCOPE_PAGE = 3;

  public final static String PARAM_GACODE = "gacode";

  /**
   * Parameter for custom var. Can either be a String or a String array
   * when you set multiple custom vars.
   */
  public final static String PARAM_GA_CUSTOM_VAR = "gacustomvar";

  private static Analytics2Helper instance = null;

  private static final String TAG = "obravia_analytics";

  /**
   * The Google Analytics SDK instance.
   */
  private GoogleAnalytics mGoogleAnalytics;
  /**
   * The Google Analytics SDK tracker.
   */
  private Tracker mTracker;


  /**
   * get Instance of Analytics2Helper
   *
   * @return instance of Analytics2Helper
   */
  public static Analytics2Helper get()
  {
    if (instance == null)
    {
      // The constructor throws when the GA code is missing, leaving instance null so a later call
      // retries.
      instance = new Analytics2Helper();
    }
    return instance;
  }

  /**
   * The GA code parameter must be stored as a String, otherwise the cast below throws.
   */
  protected Analytics2Helper()
  {
    // We retrieve the GA Code at config, so if not exists we finish with an illegal argument exception.
    if (!hasParam(PARAM_GACODE))
    {
      throw new IllegalArgumentException("Parameter " + PARAM_GACODE + " missing");
    }

    // Get the GoogleAnalytics singleton.
    mGoogleAnalytics = GoogleAnalytics.getInstance(getContext());
    // Use the GoogleAnalytics singleton to get a Tracker.
    mTracker = mGoogleAnalytics.getTracker((String)getParam(PARAM_GACODE));

    // check if we have set a custom var
    if (hasParam(PARAM_GA_CUSTOM_VAR))
    {
      // get custom var
      Object vars = getParam(PARAM_GA_CUSTOM_VAR);
      // A value that is neither a String nor a String[] is ignored without a log.
      if (vars instanceof String)
      {
        String customVar = (String)vars;
        // Empty values are skipped with a debug log instead of being sent.
        if ((customVar != null) && (!customVar.equals("")))
        {
          mTracker.setCustomDimension(CUSTOM_VAR_SCOPE_VISITOR, customVar);
        }
        else {
          LogcatHelper.Logcat.d(TAG, "Custom var is \"\" or null");
        }
      }
      else
      {
        if (vars instanceof String[])
        {
          // set each element as custom dimension, the first at the visitor-scope index of the
          // single-string case and each next one at the next index
          int index = CUSTOM_VAR_SCOPE_VISITOR;
          for (String customVar : (String[])vars)
          {
            if ((customVar != null) && (!customVar.equals("")))
            {
              mTracker.setCustomDimension(index, customVar);
            }
            else {
              LogcatHelper.Logcat.d(TAG, "Custom var is \"\" or null");
            }
            index++;
          }
        }
      }
    }
  }

  /**
   * @see com.obravia.android.core.helper2.AbstractHelper#onCreate(android.content.Context)
   */
  @Override
  public void onCreate(Context context) {}

  /**
   * @see com.obravia.android.core.helper2.AbstractHelper#onStart(java.lang.String)
   */
  @Override
  public void onStart(String artifactUrl)
  {
    // Reports the artifact URL as a page view, the same call sendView makes.
    mTracker.trackView(artifactUrl);
  }

  /**
   * @see com.obravia.android.core.helper2.AbstractHelper#onStop()
   */
  @Override
  public void onStop() {}

  /**
   * Tracks an event.
   *
   * @param category
   * @param action
   * @param label
   * @param value
   */
  public void trackEvent(String category, String action, String label, long value)
  {
    mTracker.trackEvent(category, action, label, value);
  }

  /**
   * Tracks a view.
   *
   * @param artifactIdentifier
   */
  public void sendView(String artifactIdentifier)
  {
    mTracker.trackView(artifactIdentifier);
  }
}
