/*
 * A lazily created singleton that reads SIM data from the TelephonyManager of the HelperManager
 * context.
 */
package com.obravia.android.core.helper2;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Identity of the SIM in the device.
 */
public class DeviceHelper extends AbstractHelper
{
  private static DeviceHelper instance = null;

  public static synchronized DeviceHelper get()
  {
    if (instance == null)
    {
      instance = new DeviceHelper();
    }
    return instance;
  }

  /**
   * @return the subscriber id (IMSI) of the SIM; "" when there is none or it may not be read
   */
  public String getImsi()
  {
    try
    {
      // Reading the subscriber id needs a phone-state permission; without it, the
      // SecurityException below turns into "".
      String imsi = getTelephonyManager().getSubscriberId();
      return (imsi != null) ? imsi : "";
    }
    catch (SecurityException e)
    {
      return "";
    }
  }

  /**
   * @return the mobile network code of the SIM's operator; "" when there is no SIM
   */
  public String getMnc()
  {
    // The operator is MCC (3 digits) followed by MNC (2 or 3 digits).
    String operator = getTelephonyManager().getSimOperator();
    // For an operator "12345" this gives "45"; an operator of three characters or fewer gives "".
    return (operator != null && operator.length() > 3) ? operator.substring(3) : "";
  }

  private TelephonyManager getTelephonyManager()
  {
    // Throws NullPointerException if HelperManager.init has not run.
    return (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
  }
}
