/*
 * Gives every helper a shared parameter map, the application context from HelperManager, and
 * lifecycle hooks that subclasses may override.
 */
package com.obravia.android.core.helper2;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Base class of the helpers. The parameters are shared by all helpers (each helper uses its own
 * keys) and must be set before the helper's first get().
 */
public abstract class AbstractHelper
{
  /**
   * Every accessor guards the map by synchronizing on the map itself.
   */
  private static final Map<String, Object> sParams = new HashMap<String, Object>();

  public static void setParam(String key, Object value)
  {
    synchronized (sParams)
    {
      // A second put under the same key replaces the earlier value.
      sParams.put(key, value);
    }
  }

  public static boolean hasParam(String key)
  {
    synchronized (sParams)
    {
      return sParams.containsKey(key);
    }
  }

  /**
   * @return the value stored for key, or null when none is
   */
  public static Object getParam(String key)
  {
    synchronized (sParams)
    {
      // Null also comes back when null was stored; hasParam tells the two cases apart.
      return sParams.get(key);
    }
  }

  /**
   * @return the application context of the HelperManager
   */
  protected Context getContext()
  {
    // Returns null until HelperManager.init has been called.
    return HelperManager.getContext();
  }

  /**
   * Called when the artifact using this helper is created; does nothing by default.
   */
  public void onCreate(Context context)
  {
  }

  /**
   * Called when the artifact with the given url starts; does nothing by default.
   */
  public void onStart(String artifactUrl)
  {
  }

  /**
   * Called when the artifact stops; does nothing by default.
   */
  public void onStop()
  {
  }
}
