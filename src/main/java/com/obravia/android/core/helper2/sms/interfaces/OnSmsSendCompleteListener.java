/*
 * Callback of SmsHelper.sendSms; smsId counts sends from 1, so one listener can tell the results
 * of several sends apart.
 */
package com.obravia.android.core.helper2.sms.interfaces;

import com.obravia.android.core.helper2.sms.SmsStatus;

public interface OnSmsSendCompleteListener
{
  /**
   * Called on the main thread once the SMS has been sent or has failed.
   *
   * @param status the outcome
   * @param smsId the id the SmsHelper gave this SMS
   */
  void OnSmsSendComplete(SmsStatus status, int smsId);
}
