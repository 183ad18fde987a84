/*
 * A singleton that forwards debug messages to Log.d, checking a shared parameter on every call.
 */
package com.obravia.android.core.helper2;

import android.util.Log;

/**
 * Writes debug logs, unless the parameter logcat_enabled is set to false.
 */
public class LogcatHelper extends AbstractHelper
{
  public final static String PARAM_ENABLED = "logcat_enabled";

  private static LogcatHelper instance = null;

  public static synchronized LogcatHelper get()
  {
    if (instance == null)
    {
      instance = new LogcatHelper();
    }
    return instance;
  }

  /**
   * Logs a debug message; a null message is logged as "null".
   */
  public void d(String tag, String msg)
  {
    // Only a stored Boolean false turns logging off; no parameter, a null, or the string "false"
    // leaves it on.
    if (!Boolean.FALSE.equals(getParam(PARAM_ENABLED)))
    {
      Log.d(tag, String.valueOf(msg));
    }
  }

  /**
   * Static shortcut to the helper's logs.
   */
  public static class Logcat
  {
    /**
     * Goes through get(), so the enabled parameter is still checked.
     */
    public static void d(String tag, String msg)
    {
      LogcatHelper.get().d(tag, msg);
    }
  }
}
