/*
 * Tests log in through LoginActivity. openLogin clears the first-run flag so the launcher routes
 * to the login screen. submit fills in the number and password and clicks continue. logIn waits
 * for the asynchronous login to start an activity and asserts that the activity is the dashboard.
 * The other test classes reuse logIn, openLogin and waitForText, so these steps are preconditions
 * for them as well. Results are checked in the views, in the started activity, and in the User and
 * ConsultCard repositories behind DatabaseManager.
 */
package com.base.consult.account;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.base.consult.AppTest;
import com.base.consult.R;
import com.base.consult.Utils.AppPreferenceManager;
import com.base.consult.activity.DashboardActivity;
import com.base.consult.activity.LoginActivity;
import com.base.consult.data.card.consult.ConsultCard;
import com.base.consult.data.database.DatabaseManager;
import com.base.consult.data.user.User;
import com.base.consult.data.user.UserRepo;
import com.base.consult.fragment.RegisterBlockedLoginFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen: number and password, and the implicit login over mobile data. */
public class LoginTest extends AppTest {

    /** Opens the login screen as a returning user does (terms accepted, no token). */
    static Activity openLogin() {
        // Without this, the launcher would route to the terms screen and the assertion below would
        // fail.
        AppPreferenceManager.getInstance(RuntimeEnvironment.getApplication()).setIsFirstTime(false);
        Activity login = launch();
        assertEquals(LoginActivity.class, login.getClass());
        return login;
    }

    /** Types the number and password and taps continue. */
    static void submit(Activity login, String number, String password) {
        ((EditText) login.findViewById(R.id.txt_login_phone_number)).setText(number);
        ((EditText) login.findViewById(R.id.txt_login_pass)).setText(password);
        // The click runs validation first. Only valid input leads to the login call, which
        // finishes later.
        login.findViewById(R.id.btn_continue).performClick();
    }

    /** Logs in on the login screen and returns the feed it opens. */
    static Activity logIn(String number, String password) {
        Activity login = openLogin();
        submit(login, number, password);
        // peek leaves the started intent in place, so follow can still build that activity.
        waitFor("the feed", () -> shadowOf(login).peekNextStartedActivity() != null);
        Activity feed = follow(login);
        assertEquals(DashboardActivity.class, feed.getClass());
        return feed;
    }

    static void waitForText(Activity activity, String text) {
        // The check runs again and again until the text is among the activity's visible texts.
        waitFor("\"" + text + "\"", () -> texts(activity).contains(text));
    }

    @Test
    public void numberAndPasswordOpenTheFeedWithUserAndCardsStored() {
        logIn("0486000001", "prepaid1");

        // getMe returns the stored current user. The cast is needed because getRepository is typed
        // generally.
        User me = ((UserRepo) DatabaseManager.getInstance().getRepository(User.class)).getMe();
        assertEquals("Ann", me.getFirstName());
        // The local form 0486000001 that was typed is expected back as 32486000001.
        assertEquals(Long.valueOf(32486000001L), me.getMsisdn());
        boolean calls = false;
        for (Object card : DatabaseManager.getInstance().getRepository(ConsultCard.class).findAll()) {
            // Using |= means any one card titled Calls makes the check pass, whatever order
            // findAll returns.
            calls |= ((ConsultCard) card).getTitle().equals("Calls");
        }
        assertTrue(calls);
    }

    @Test
    public void emptyOrInvalidFieldsAreRefused() {
        Activity login = openLogin();
        // An empty password must mark the password field with an error.
        submit(login, "0486000001", "");
        assertNotNull(((EditText) login.findViewById(R.id.txt_login_pass)).getError());

        // Letters in the number must mark the number field with an error.
        submit(login, "12ab", "prepaid1");
        assertNotNull(((EditText) login.findViewById(R.id.txt_login_phone_number)).getError());
        // After idling, the button must still be enabled and no activity started, which shows the
        // invalid input never reached the login call.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(login.findViewById(R.id.btn_continue).isEnabled());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsItsMessage() {
        Activity login = openLogin();
        submit(login, "0486000001", "wrong");
        waitForText(login, login.getString(R.string.explicit_login_dialog_403));
    }

    @Test
    public void blockedAccountShowsItsMessageAndTheBlockedRegistration() {
        Activity login = openLogin();
        // This number is given without its leading 0.
        submit(login, "486000004", "blocked4");
        waitForText(login, login.getString(R.string.explicit_login_dialog_401_blocked));
        // After the message, the blocked registration fragment must replace whatever fills
        // R.id.fragment_container.
        waitFor("the blocked registration", () -> ((FragmentActivity) login).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container) instanceof RegisterBlockedLoginFragment);
    }

    @Test
    public void implicitLoginOpensTheFeedOfTheSim() {
        // The SIM number decides which user the implicit login resolves to; this one is expected
        // to be Bert.
        sServer.setSimMsisdn("32486000002");
        Activity login = openLogin();
        login.findViewById(R.id.txt_implicit).performClick();
        waitFor("the feed", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(DashboardActivity.class, follow(login).getClass());
        assertEquals("Bert", ((UserRepo) DatabaseManager.getInstance().getRepository(User.class)).getMe().getFirstName());
    }

    @Test
    public void implicitLoginWithAnotherNetworksSimShowsItsMessage() {
        sServer.setSimMsisdn(null);
        Activity login = openLogin();
        login.findViewById(R.id.txt_implicit).performClick();
        waitForText(login, login.getString(R.string.implicit_login_dialog_api_error_general));
        // A failed implicit login keeps the login screen open so the user can still log in by
        // password.
        assertFalse(login.isFinishing());
    }
}
