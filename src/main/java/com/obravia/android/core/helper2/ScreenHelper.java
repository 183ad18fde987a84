/*
 * A singleton that converts sizes using the HelperManager context.
 */
package com.obravia.android.core.helper2;

import com.obravia.android.device.ScreenUtils;

/**
 * Screen measures for the application context.
 */
public class ScreenHelper extends AbstractHelper
{
  private static ScreenHelper instance = null;

  public static synchronized ScreenHelper get()
  {
    if (instance == null)
    {
      instance = new ScreenHelper();
    }
    return instance;
  }

  /**
   * @return the given density-independent pixels in pixels of this screen
   */
  public float dp2px(float dp)
  {
    // Hands the application context to ScreenUtils, so HelperManager.init must have run first.
    return ScreenUtils.dp2px(getContext(), dp);
  }
}
