/*
 * A static holder for the one context that every helper reaches through AbstractHelper.getContext.
 */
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
   * @param context the application context
   */
  public static void init(Context context)
  {
    // A later call replaces the context for every helper.
    sContext = context;
  }

  /**
   * @return the application context given to init
   */
  public static Context getContext()
  {
    return sContext;
  }
}
