/*
 * Tests log in, then change what sServer answers or post events on GlobalBus, and check how the
 * app reacts to an ended session, a retired API version, invalid data and a change of user.
 * relaunchLater clears the callPrefs preferences so the next launch makes its user info call right
 * away, then goes through DashboardTest.startDashboard with a plain MAIN intent. Events posted
 * straight onto GlobalBus reach the app's handlers without a server reply.
 */
package com.base.consult.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.base.consult.AppTest;
import com.base.consult.R;
import com.base.consult.activity.LoginActivity;
import com.base.consult.data.card.DbCard;
import com.base.consult.data.card.consult.ConsultCard;
import com.base.consult.data.database.DatabaseManager;
import com.base.consult.event.ApiDepricatedEvent;
import com.base.consult.event.GlobalBus;
import com.base.consult.event.InvalidDataEvent;
import com.base.consult.view.ViewConstants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the app does when the backend ends the session, the version or the data. */
public class SessionTest extends AppTest {

    /** Starts the app again once the wait before the next user info call has passed. */
    private static Activity relaunchLater() {
        // commit writes the clear synchronously, unlike apply, so the preferences are already
        // empty when the launch reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("callPrefs", Context.MODE_PRIVATE).edit().clear().commit();
        return DashboardTest.startDashboard(new Intent(Intent.ACTION_MAIN));
    }

    @Test
    public void expiredSessionShowsTheLogin() throws Exception {
        LoginTest.logIn("0486000001", "prepaid1");
        sServer.reset();

        Activity feed = relaunchLater();
        // The test polls because the dashboard learns of the ended session only after its
        // asynchronous user info call.
        waitFor("the login", () -> shadowOf(feed).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class, follow(feed).getClass());
    }

    @Test
    public void unsupportedApiVersionShowsTheBlockingUpdateDialog() {
        LoginTest.logIn("0486000001", "prepaid1");
        sServer.setGone(true);

        Activity feed = relaunchLater();
        waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Not cancelable means back or an outside tap cannot dismiss the update dialog.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.deprecated_popup_body),
                shadowOf(dialog).getMessage().toString());

        GlobalBus.getInstance().post(new ApiDepricatedEvent()); // one more call answered 410
        // Dialog wraps its context in a theme wrapper, so the base context is compared with feed.
        // Exactly one showing dialog means a second 410 must not stack a second dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == feed).count());
    }

    @Test
    public void invalidDataShowsItsNotice() {
        Activity feed = LoginTest.logIn("0486000001", "prepaid1");
        // The event is posted directly on GlobalBus, so the notice has to come from the
        // dashboard's handler.
        GlobalBus.getInstance().post(new InvalidDataEvent());
        LoginTest.waitForText(feed, feed.getString(R.string.api_error_data_incorrect));
    }

    @Test
    public void anotherNumbersUserInfoClearsTheDataAndShowsWelcomeAndTutorial() {
        Activity feed = LoginTest.logIn("0486000001", "prepaid1");
        // Logging out in between makes the second login a different number on the same device.
        DashboardTest.tapRow(feed, R.string.menu_item_logout);
        LoginTest.logIn("0486000002", "postpaid2");

        // Ann's cards would stay if her data (and the wait before the next consult call) were kept.
        List<String> titles = new ArrayList<String>();
        // Gathers the card titles stored after the second user's login. An SMS title left over
        // would mean the first user's cards survived.
        for (Object card : DatabaseManager.getInstance().getRepository(ConsultCard.class).findAll()) {
            titles.add(((ConsultCard) card).getTitle());
        }
        assertFalse(titles.toString(), titles.contains("SMS"));
        assertTrue(titles.toString(), titles.contains("Calls"));
        List<Integer> types = new ArrayList<Integer>();
        // The tutorial cards 0 and 1 must be created again for the new user.
        for (Object card : DatabaseManager.getInstance().getRepository(DbCard.class).findAll()) {
            types.add(((DbCard) card).getViewType());
        }
        assertTrue(types.toString(), types.contains(ViewConstants.CARD_TUTORIAL_0));
        assertTrue(types.toString(), types.contains(ViewConstants.CARD_TUTORIAL_1));
    }
}
