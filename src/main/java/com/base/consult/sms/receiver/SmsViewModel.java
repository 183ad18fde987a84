/*
 * Relays registration-SMS arrivals as property-change events and sends the login SMS used for
 * registration. Receivers call the two onRegistration methods, and each fires its own key with
 * true. register sends its text through SmsHelper to a number read from string resources.
 */
package com.base.consult.sms.receiver;

import android.content.Context;

import com.obravia.android.core.data.viewmodel.BaseViewModel;
import com.obravia.android.core.helper2.sms.SmsHelper;
import com.obravia.android.core.helper2.sms.interfaces.OnSmsSendCompleteListener;
import com.base.consult.R;

import org.jetbrains.annotations.NotNull;

public class SmsViewModel extends BaseViewModel {

    private Context mAppContext;
    public final static String KEY_REGISTRATION_SMS_RECEIVED = "registrationSmsReceived";
    public final static String KEY_REGISTRATION_SMS_TEMP_RECEIVED = "registrationTempReceived";

    public SmsViewModel(Context context) {
        super();
        mAppContext = context;
    }

    public void onRegistrationSmsReceivedFromReceiver(){
        firePropertyChanged(KEY_REGISTRATION_SMS_RECEIVED, true);

    }

    public void onRegistrationSmsTempReceivedFromReceiver(){
        firePropertyChanged(KEY_REGISTRATION_SMS_TEMP_RECEIVED, true);

    }


    /**
     * Returns false without sending when SmsHelper reports the device cannot send SMS. True means
     * the send was handed off, and completion is reported to listener. For example, content "abc"
     * is sent as "LOGIN abc".
     */
    public boolean register(@NotNull String smsContent, final OnSmsSendCompleteListener listener) {
        if (SmsHelper.get().isAbleToSendSMS()) {
            SmsHelper.get().sendSms("LOGIN " + smsContent, mAppContext.getString(R.string.request_pass_phonenumber), listener);
            return true;
        }
        return false;
    }
}
