/*
 * Tests run the SMS registration from the login screen. openRegister declares telephony support,
 * opens the login screen and waits until RegisterFragment is shown, and enter fills both password
 * fields and taps continue. The SMS the app sends is read back from the shadow SmsManager, and its
 * sent PendingIntent is fired with RESULT_OK. The replies are injected with receiveSms as
 * SMS_RECEIVED broadcasts.
 */
package com.base.consult.account;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Telephony;
import android.support.v4.app.FragmentActivity;
import android.telephony.SmsManager;
import android.widget.EditText;

import com.base.consult.AppTest;
import com.base.consult.R;
import com.base.consult.activity.DashboardActivity;
import com.base.consult.fragment.RegisterFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Registering, or asking a new password, by SMS from the login screen. */
public class RegisterTest extends AppTest {

    private Activity openRegister() {
        // Telephony is declared on the package manager before the register link is tapped, so the
        // app sees a device that can send SMS.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        Activity login = LoginTest.openLogin();
        login.findViewById(R.id.txt_register_new_user).performClick();
        waitFor("the register screen", () -> ((FragmentActivity) login).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container) instanceof RegisterFragment);
        return login;
    }

    private static void enter(Activity activity, String password, String confirm) {
        ((EditText) activity.findViewById(R.id.txt_login_pass)).setText(password);
        ((EditText) activity.findViewById(R.id.txt_login_pass_confirm)).setText(confirm);
        activity.findViewById(R.id.btn_continue).performClick();
    }

    /** An incoming SMS from the sender, as the platform broadcasts it (an SMS-DELIVER PDU in UCS-2). */
    private static void receiveSms(String sender, String text) {
        // Builds the raw bytes of one incoming message, field by field, in PDU order.
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00); // no service centre address
        pdu.write(0x04); // SMS-DELIVER
        // The sender length counts digits, not bytes.
        pdu.write(sender.length());
        pdu.write(0x81);
        // Digits are packed two per byte, so an odd count is padded with F.
        String digits = sender.length() % 2 == 0 ? sender : sender + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            // Each pair is written with its second digit first. For example, "1234" becomes 0x21
            // 0x43, and "123" becomes "123F", which gives 0x21 0xF3. Every character must be a hex
            // digit, or parseInt throws NumberFormatException.
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        pdu.write(0x00); // protocol
        pdu.write(0x08); // UCS-2
        pdu.write(new byte[]{0x52, 0x40, 0x10, 0x21, 0x43, 0x65, 0x00}, 0, 7);
        // UTF-16BE gives two bytes per character, and the length field counts bytes.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // write(int) keeps only the low 8 bits, so the body must stay under 256 bytes, which is
        // under 128 characters.
        pdu.write(body.length);
        pdu.write(body, 0, body.length);
        // The PDU array and the "3gpp" format go in the extras in the form the platform's
        // SMS_RECEIVED broadcast carries them.
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu.toByteArray()})
                .putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
    }

    @Test
    public void passwordRequestedBySmsLogsInWhenTheRepliesArrive() throws Exception {
        sServer.setSimMsisdn("32486000003");
        Activity login = openRegister();
        enter(login, "secret9", "secret9");

        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        String number = login.getString(R.string.request_pass_phonenumber);
        assertEquals(number, sms.getDestinationAddress());
        // The message sent is LOGIN followed by the chosen password.
        assertEquals("LOGIN secret9", sms.getText());
        // Firing the sent PendingIntent with RESULT_OK reports successful delivery to the app. The
        // empty finish callback ignores the outcome.
        sms.getSentIntent().send(login, Activity.RESULT_OK, null, (pi, intent, code, data, extras) -> { }, null);
        // Idling runs the app's sent-result handling before any reply arrives.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // Both replies come from the same number the request went to.
        receiveSms(number, "We received your request.");
        receiveSms(number, "Your account is activated.");
        waitFor("the feed", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(DashboardActivity.class, follow(login).getClass());
    }

    @Test
    public void passwordsThatDoNotMatchAreRefused() {
        Activity login = openRegister();
        enter(login, "secret9", "secret8");
        LoginTest.waitForText(login, login.getString(R.string.request_pass_unmatched_password));
        // Passwords that do not match must not send any SMS.
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
    }
}
