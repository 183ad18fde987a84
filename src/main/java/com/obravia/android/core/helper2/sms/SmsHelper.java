/*
 * Sends an SMS and reports its send result to a listener. Each call takes a new id, registers a
 * one-time receiver for an action unique to that id, then passes the message to SmsManager with a
 * PendingIntent for that action. The platform fires that intent when sending succeeds or fails,
 * and the receiver then unregisters itself and calls the listener. No delivery report is
 * requested.
 */
package com.obravia.android.core.helper2.sms;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.SmsManager;

import com.obravia.android.core.helper2.AbstractHelper;
import com.obravia.android.core.helper2.sms.interfaces.OnSmsSendCompleteListener;

/**
 * Sends text messages through the platform SmsManager.
 */
public class SmsHelper extends AbstractHelper
{
  /**
   * sendSms appends the id, e.g. "SMS_SENT.3", so each receiver hears only the result of its own
   * message.
   */
  private static final String ACTION_SMS_SENT = "com.obravia.android.core.helper2.sms.SMS_SENT";

  private static SmsHelper instance = null;

  /**
   * Incremented only under the instance lock, so ids start at 1 and concurrent sends never share
   * one.
   */
  private int mLastSmsId = 0;

  public static synchronized SmsHelper get()
  {
    if (instance == null)
    {
      instance = new SmsHelper();
    }
    return instance;
  }

  /**
   * @return true when the device has telephony, so it can send an SMS
   */
  public boolean isAbleToSendSMS()
  {
    return getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
  }

  /**
   * Sends an SMS. The listener hears whether it was sent once the platform reports it.
   *
   * @param text the message
   * @param number the receiver's phone number
   * @param listener told the outcome
   */
  public void sendSms(String text, String number, final OnSmsSendCompleteListener listener)
  {
    final Context context = getContext();
    final int smsId;
    synchronized (this)
    {
      smsId = ++mLastSmsId;
    }
    String action = ACTION_SMS_SENT + "." + smsId;

    BroadcastReceiver receiver = new BroadcastReceiver()
    {
      @Override
      public void onReceive(Context ctx, Intent intent)
      {
        context.unregisterReceiver(this);
        // Any result code other than RESULT_OK counts as failed.
        listener.OnSmsSendComplete(getResultCode() == Activity.RESULT_OK ? SmsStatus.SMS_SENT : SmsStatus.SMS_FAILED, smsId);
      }
    };
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
    {
      // This flag, from Android 13, keeps broadcasts of other apps out of the receiver.
      context.registerReceiver(receiver, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
    }
    else
    {
      context.registerReceiver(receiver, new IntentFilter(action));
    }

    Intent sent = new Intent(action).setPackage(context.getPackageName());
    // The id as request code keeps the PendingIntents of messages still in flight apart.
    PendingIntent sentIntent = PendingIntent.getBroadcast(context, smsId, sent,
        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
    SmsManager.getDefault().sendTextMessage(number, null, text, sentIntent, null);
  }
}
