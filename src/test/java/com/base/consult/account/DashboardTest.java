/*
 * Tests exercise the logged-in dashboard, mostly starting from the DashboardActivity that
 * LoginTest.logIn returns. Helpers find the navigation drawer's ListView, click a row by matching
 * its module's menu name to a string resource, and read the fragment placed in R.id.feed_fragment.
 * Link tests log in first, which stores the token, and then relaunch StartUpActivity with a VIEW
 * intent through startDashboard. Every step that navigates ends by idling the main looper, so
 * fragment transactions and posted work have run before anything is asserted.
 */
package com.base.consult.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.base.consult.AppTest;
import com.base.consult.R;
import com.base.consult.activity.DashboardActivity;
import com.base.consult.activity.LoginActivity;
import com.base.consult.activity.StartUpActivity;
import com.base.consult.data.api.TokenManager;
import com.base.consult.fragment.ConsultFragment;
import com.base.consult.fragment.DashboardTermsFragment;
import com.base.consult.fragment.SettingsFragment;
import com.base.consult.module.TermsModule;
import com.base.consult.view.drawer.listitem.DrawerListItemViewModel;
import com.google.analytics.tracking.android.GoogleAnalytics;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard once logged in: its drawer, app links, settings and logging out. */
public class DashboardTest extends AppTest {

    private static ListView drawer(Activity feed) {
        return (ListView) feed.findViewById(R.id.lst_navigationdrawer);
    }

    /** Taps the drawer row of the menu title. */
    static void tapRow(Activity feed, int title) {
        // The loop starts after the header views, which hold the user's name and number and are
        // not DrawerListItemViewModel items, so the cast below would fail on them.
        ListView list = drawer(feed);
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            // The comparison uses the resolved string resource, so it follows the current resource
            // values. If two modules shared a name, the first row would be clicked.
            if (((DrawerListItemViewModel) list.getItemAtPosition(i)).getModule().getMenuName().equals(feed.getString(title))) {
                // The position doubles as the row id, and no view is passed.
                list.performItemClick(null, i, i);
                // Idling commits the fragment swap caused by the click, so the caller's
                // content(feed) sees the new fragment.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // A missing row fails the test with the title that was looked for.
        throw new AssertionError("no row " + feed.getString(title));
    }

    private static Fragment content(Activity feed) {
        // This is null when no fragment occupies R.id.feed_fragment, which makes the instanceof
        // checks in the tests false.
        return ((FragmentActivity) feed).getSupportFragmentManager().findFragmentById(R.id.feed_fragment);
    }

    /** Opens the app link from outside the app (a VIEW intent to the launcher) and returns the dashboard it reaches. */
    private static Activity openLink(String link) {
        return startDashboard(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    /** Starts the launcher of a logged-in user and returns the dashboard it opens, without following further. */
    static Activity startDashboard(Intent launcherIntent) {
        // The launcher receives the caller's intent unchanged, so a link's data reaches it exactly
        // as an outside app would send it.
        Activity start = Robolectric.buildActivity(StartUpActivity.class, launcherIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the first started activity is taken. Nothing checks that it targets the dashboard;
        // its intent is simply handed to DashboardActivity, so the link data arrives there.
        Intent next = shadowOf(start).getNextStartedActivity();
        Activity feed = Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return feed;
    }

    @Test
    public void drawerShowsTheUserAndOneRowPerModuleAndTheTermsRowOpensTheTerms() {
        Activity feed = LoginTest.logIn("0486000001", "prepaid1");
        List<String> header = texts(feed);
        // These two strings come from the drawer header, which texts() can see because the header
        // is part of the activity's views.
        assertTrue(header.toString(), header.contains("Ann Peeters"));
        assertTrue(header.toString(), header.contains("+32 486 00 00 01"));

        ListView list = drawer(feed);
        List<String> rows = new ArrayList<String>();
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            rows.add(((DrawerListItemViewModel) list.getItemAtPosition(i)).getModule().getMenuName());
        }
        // List equality compares position by position, so the menu order is asserted as well as
        // the names.
        assertEquals(Arrays.asList("Feed", "Top up", "Invoices", "Search", "Settings", "Terms and conditions", "Log out"), rows);

        tapRow(feed, R.string.menu_item_terms);
        assertTrue(content(feed) instanceof DashboardTermsFragment);
        assertTrue(texts(feed).contains(feed.getString(R.string.layout_terms_text)));
        // getCheckedItemPosition counts header rows too, as getItemAtPosition does, so the two
        // positions line up.
        DrawerListItemViewModel checked = (DrawerListItemViewModel) list.getItemAtPosition(list.getCheckedItemPosition());
        assertEquals(TermsModule.class, checked.getModule().getClass());
        assertTrue(checked.isHighlighted());
    }

    @Test
    public void settingsShowEachModulesViewsAndTheVersion() {
        Activity feed = LoginTest.logIn("0486000001", "prepaid1");
        tapRow(feed, R.string.menu_item_settings);
        assertTrue(content(feed) instanceof SettingsFragment);
        List<String> texts = texts(feed);
        assertTrue(texts.toString(), texts.contains(feed.getString(R.string.layout_threshold_title)));
        assertTrue(texts.toString(), texts.contains(feed.getString(R.string.layout_show_tutorial)));
        assertTrue(texts.toString(), texts.contains("V1.0"));
    }

    @Test
    public void appLinkReachesItsModuleWithUtmTrackedAndRemoved() {
        LoginTest.logIn("0486000001", "prepaid1");
        Activity feed = openLink("consult://topup/pay?amount=20&utm_source=mail&utm_campaign=spring&utm_medium=email");

        // Only amount survives in the URI the fragment gets. All three utm_ parameters are
        // stripped.
        assertEquals(Uri.parse("consult://topup/pay?amount=20"), ((ConsultFragment) content(feed)).getUri());
        List<String> hits = GoogleAnalytics.getInstance(feed).getTracker(feed.getString(R.string.ga_code)).getHits();
        // Counting exact matches of the hit string checks that the campaign was tracked once, not
        // just at least once.
        assertEquals(1, hits.stream().filter(h -> h.equals("event mail/spring/email/1")).count());
    }

    @Test
    public void rootLinkClosesTheCurrentScreen() {
        LoginTest.logIn("0486000001", "prepaid1");
        Activity feed = openLink("consult://login?root=1");
        // A root link finishes the dashboard it reached and starts the login from it.
        assertTrue(feed.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(feed).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOutClearsTheTokenAndShowsTheLogin() {
        Activity feed = LoginTest.logIn("0486000001", "prepaid1");
        tapRow(feed, R.string.menu_item_logout);
        // Logging out must clear the token before the login opens.
        assertFalse(TokenManager.getInstance().hasToken());
        assertTrue(feed.isFinishing());
        assertEquals(LoginActivity.class, follow(feed).getClass());
    }

    @Test
    public void outLinkOpensTheTargetOutsideTheApp() {
        LoginTest.logIn("0486000001", "prepaid1");
        Activity feed = openLink("consult://out?target=" + Uri.encode("https://example.com/help?q=1"));
        Intent out = shadowOf(feed).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        // The outgoing intent carries the target decoded back to its original form.
        assertEquals(Uri.parse("https://example.com/help?q=1"), out.getData());
    }
}
