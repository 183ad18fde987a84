/*
 * Tests check which screen the launcher opens: TermsActivity on a first run, LoginActivity once
 * the first-run flag in AppPreferenceManager is cleared, and DashboardActivity once a user has
 * logged in. They also check what the terms screen's accept button does. The SIM number set on
 * sServer decides whether the implicit login that follows the terms succeeds.
 */
package com.base.consult.account;

import android.app.Activity;
import android.widget.CheckBox;

import com.base.consult.AppTest;
import com.base.consult.R;
import com.base.consult.activity.DashboardActivity;
import com.base.consult.activity.LoginActivity;
import com.base.consult.activity.TermsActivity;
import com.base.consult.Utils.AppPreferenceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's routing and the first-run terms. */
public class LaunchRoutingTest extends AppTest {

    @Test
    public void firstRunShowsTermsThenLoginThenTheFeedOnceLoggedIn() {
        // With nothing set beforehand, the launcher takes the first-run route.
        assertEquals(TermsActivity.class, launch().getClass());

        AppPreferenceManager.getInstance(RuntimeEnvironment.getApplication()).setIsFirstTime(false);
        Activity next = launch();
        assertEquals(LoginActivity.class, next.getClass());

        LoginTest.logIn("0486000001", "prepaid1");
        assertEquals(DashboardActivity.class, launch().getClass());
    }

    @Test
    public void acceptingTheTermsLogsInOverMobileDataAndOpensTheFeed() {
        Activity terms = launch();
        terms.findViewById(R.id.btn_accept).performClick();
        // Tapping accept without the checkbox must show the not-accepted message and must not move
        // on.
        LoginTest.waitForText(terms, terms.getString(R.string.terms_dialog_not_accepted_android));

        ((CheckBox) terms.findViewById(R.id.chk_terms)).setChecked(true);
        terms.findViewById(R.id.btn_accept).performClick();
        // The implicit login after accepting finishes asynchronously, so the test polls until an
        // activity is started.
        waitFor("the feed", () -> shadowOf(terms).peekNextStartedActivity() != null);
        assertEquals(DashboardActivity.class, follow(terms).getClass());
        // Accepting the terms must also clear the first-run flag.
        assertFalse(AppPreferenceManager.getInstance(RuntimeEnvironment.getApplication()).isFirstTime());
    }

    @Test
    public void failedImplicitLoginAfterTheTermsOpensTheLogin() {
        // With no SIM number, the implicit login fails and the terms screen falls back to the
        // login screen instead of the feed.
        sServer.setSimMsisdn(null);
        Activity terms = launch();
        ((CheckBox) terms.findViewById(R.id.chk_terms)).setChecked(true);
        terms.findViewById(R.id.btn_accept).performClick();
        waitFor("the login", () -> shadowOf(terms).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class, follow(terms).getClass());
        assertTrue(terms.isFinishing());
    }
}
