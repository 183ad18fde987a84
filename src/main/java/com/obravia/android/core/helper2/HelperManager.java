package com.obravia.android.core.helper2;

import android.content.Context;

/**
 * Keeps the application context for all helpers. init must be called once, from the
 * application's onCreate, before any helper is used.
 */
public class HelperManager
{
  private static Context sContext = null;

  /**
   * @param context any context; only its application context is kept
   */
  public static void init(Context context)
  {
    Context app = context.getApplicationContext();
    sContext = (app != null) ? app : context;
  }

  /**
   * @return the application context given to init
   * @throws IllegalStateException when init has not been called
   */
  public static Context getContext()
  {
    if (sContext == null)
    {
      throw new IllegalStateException("HelperManager.init(Context) has not been called");
    }
    return sContext;
  }
}
