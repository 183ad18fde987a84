package com.obravia.android.core.helper2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obravia.android.core.app.IImprovedActivity;
import com.obravia.android.core.app.ImprovedActivityHelper;
import com.crittercism.app.Crittercism;
import com.crittercism.app.CrittercismConfig;

/**
 * Helper class for Crittercism.
 */
public class CrittercismHelper extends AbstractHelper
{
  public final static String PARAM_ENABLED = "enabled";
  public final static String PARAM_APPID = "appid";

  private static CrittercismHelper instance = null;

  /**
   * Return an instance of the CrittercismHelper.
   *
   * @return instance of CrittercismHelper
   */
  public static CrittercismHelper get()
  {
    // The first call runs the constructor, which may initialize the SDK or throw. After a throw,
    // instance stays null and the next call tries again.
    if (instance == null)
    {
      instance = new CrittercismHelper();
    }

    return instance;
  }

  private CrittercismHelper()
  {
    // The SDK is initialized only when the enabled parameter is present and true.
    if (hasParam(PARAM_ENABLED))
    {
      // The parameter must be stored as a Boolean, otherwise the cast throws.
      boolean enabled = (Boolean)getParam(PARAM_ENABLED);
      if (enabled)
      {
        if (!hasParam(PARAM_APPID))
        {
          throw new IllegalArgumentException("Parameter " + PARAM_APPID +  " missing");
        }

        CrittercismConfig config = new CrittercismConfig();
        config.setLogcatReportingEnabled(true);

        // The app id must be stored as a String.
        Crittercism.initialize(getContext(), (String)getParam(PARAM_APPID), config);
      }
    }
  }

  /**
   * Set the unique user name for an session.
   *
   * @param userName The unique user name which identifies the client.
   */
  public void setUserName(String userName)
  {
    Crittercism.setUsername(userName);
  }

  /**
   * Logs the create, resume, pause lifecycle of an Activity as breadcrumbs.
   *
   * @param activity The Activity to log.
   * @param clazz The class of the Activity.
   */
  public void throwBreadcrumbs(IImprovedActivity activity, final Class<?> clazz)
  {
    // The activity must also be an Activity, otherwise this cast throws.
    Intent intent = ((Activity)activity).getIntent();

    Bundle extras = intent.getExtras();

    // getExtras() is null when the intent carries none. A missing data URI shows as "null" in the
    // breadcrumb.
    if (extras != null)
    {
      Crittercism.leaveBreadcrumb("onCreate; " + clazz.getName() +
                                  " | " + intent.getDataString() +
                                  " | " + extras.toString());
    }
    else
    {
      Crittercism.leaveBreadcrumb("onCreate; " + clazz.getName() +
                                  " | " + intent.getDataString());
    }

    // The pause and resume breadcrumbs use the class passed in, not the runtime class of the
    // activity.
    activity.registerOnPauseListener(new ImprovedActivityHelper.OnPauseListener()
    {
      @Override
      public void onPause()
      {
        Crittercism.leaveBreadcrumb("onPause; " + clazz.getName());
      }
    });

    activity.registerOnResumeListener(new ImprovedActivityHelper.OnResumeListener()
    {
      @Override
      public void onResume()
      {
        Crittercism.leaveBreadcrumb("onResume; " + clazz.getName());
      }
    });
  }
}
