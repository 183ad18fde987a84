/*
 * Send result given to OnSmsSendCompleteListener: SMS_SENT for RESULT_OK, SMS_FAILED for any other
 * code.
 */
package com.obravia.android.core.helper2.sms;

/**
 * Outcome of sending an SMS.
 */
public enum SmsStatus
{
  SMS_SENT,
  SMS_FAILED
}
