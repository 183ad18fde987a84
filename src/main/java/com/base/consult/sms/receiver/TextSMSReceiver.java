/*
 * Filters the parts of an incoming SMS broadcast by sender, joins the matching bodies and sorts
 * the reply by keyword before notifying the injected view model. Injection happens only after a
 * matching part is found, so unrelated texts return early without touching the application graph.
 */
package com.base.consult.sms.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.base.consult.R;
import com.base.consult.app.ApplicationController;

import javax.inject.Inject;

/**
 * Receives incoming SMS (android.provider.Telephony.SMS_RECEIVED) and hands the replies of the
 * password request number to {@link SmsViewModel}: a reply holding the
 * sms_registration_final_keyword text is the final one, any other reply the interim one.
 */
public class TextSMSReceiver extends BroadcastReceiver {

    @Inject
    protected SmsViewModel mSmsViewmodel;

    @Override
    public void onReceive(Context context, Intent intent) {
        String requestNumber = context.getString(R.string.request_pass_phonenumber);
        // The parts of a long message arrive together; they are joined before reading.
        StringBuilder body = new StringBuilder();
        for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            // Parts from any other sender are skipped, and so is a null part.
            if (message != null && requestNumber.equals(message.getOriginatingAddress())) {
                body.append(message.getMessageBody());
            }
        }
        // Nothing from the request number came in this broadcast, for example an ordinary text
        // from someone else.
        if (body.length() == 0) {
            return;
        }

        ((ApplicationController) context.getApplicationContext()).inject(this);
        String finalKeyword = context.getString(R.string.sms_registration_final_keyword);
        // Case-insensitive substring match on the whole joined body, so the keyword is still found
        // when it spans what were separate parts.
        if (body.toString().toLowerCase().contains(finalKeyword.toLowerCase())) {
            mSmsViewmodel.onRegistrationSmsReceivedFromReceiver();
        } else {
            mSmsViewmodel.onRegistrationSmsTempReceivedFromReceiver();
        }
    }
}
