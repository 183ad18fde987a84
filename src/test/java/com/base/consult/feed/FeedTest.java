/*
 * Drives the app end to end under Robolectric: most tests log in through the login screen, follow
 * the dashboard it starts and run the main looper with settle before asserting on views, stored
 * rows or started intents. Gestures are built as synthetic MotionEvent sequences in dispatchDrag,
 * and feed rows are identified by the simple class names of their views. timePasses clears the
 * stored call preferences so that a pull to refresh really reaches the backend held in sServer. A
 * few tests instead build a single view, adapter or view model directly to check one behaviour on
 * its own.
 */
package com.base.consult.feed;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obravia.android.core.data.orm.base.BaseRepository;
import com.obravia.android.core.data.orm.util.filter.EqualsFilter;
import com.base.consult.AppTest;
import com.base.consult.R;
import com.base.consult.Utils.AppPreferenceManager;
import com.base.consult.Utils.BindableViewDragAdapter;
import com.base.consult.activity.DashboardActivity;
import com.base.consult.data.Consult.Consult;
import com.base.consult.data.card.DbCard;
import com.base.consult.data.card.consult.ConsultCard;
import com.base.consult.data.database.DatabaseManager;
import com.base.consult.fragment.FeedFragment;
import com.base.consult.module.data.model.FeelGoodCard;
import com.base.consult.module.data.model.FeelGoodCardData;
import com.base.consult.module.data.model.repo.FeelGood;
import com.base.consult.module.fragment.TopUpFragment;
import com.base.consult.module.search.view.StyledSearchView;
import com.base.consult.module.view.FeelGoodCardView;
import com.base.consult.module.view.FeelGoodWebView;
import com.base.consult.view.ViewConstants;
import com.base.consult.view.cards.general.CardView;
import com.base.consult.view.consult.ConsultCardProgressBar;
import com.base.consult.view.consult.ConsultUsageGaugeView;
import com.base.consult.view.consult.ConsultView;
import com.base.consult.view.consult.ConsultViewModel;
import com.base.consult.view.other.RoamingBanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feed and the usage overview on the dashboard, from the app's start (on a tall screen, so all rows show). */
@Config(qualifiers = "w360dp-h2000dp")
public class FeedTest extends AppTest {

    /** Logs in through the login screen as the given subscriber and returns the dashboard. */
    private static DashboardActivity login(String number, String password) {
        // submitLogin stops once the dashboard has been requested; enter then follows that request
        // and settles the result.
        return enter(submitLogin(number, password));
    }

    /** Logs in through the login screen and returns that screen once it has started the dashboard. */
    private static Activity submitLogin(String number, String password) {
        // Clears the first-time flag before launching, so the launched screen is the one with the
        // login fields the next lines fill in.
        AppPreferenceManager.getInstance(RuntimeEnvironment.getApplication()).setIsFirstTime(false);
        Activity login = launch();
        ((EditText) login.findViewById(R.id.txt_login_phone_number)).setText(number);
        ((EditText) login.findViewById(R.id.txt_login_pass)).setText(password);
        login.findViewById(R.id.btn_continue).performClick();
        // The click only starts the login; the wait ends once the login screen has asked to start
        // its next activity.
        waitFor("dashboard", () -> shadowOf(login).peekNextStartedActivity() != null);
        return login;
    }

    private static DashboardActivity enter(Activity login) {
        // follow starts the activity the login screen asked for; the cast assumes that activity is
        // the dashboard.
        DashboardActivity dash = (DashboardActivity) follow(login);
        settle();
        return dash;
    }

    /** Runs the main looper on, animations included. */
    private static void settle() {
        // Five one-second idles of the main looper, so delayed posts and animations of up to about
        // five seconds have run before the caller asserts.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** Swipes a feed row sideways, by most of its width. */
    private static void swipe(View row) {
        // A purely horizontal drag of 80% of the row's width, with the row receiving its own
        // events; a 360 px row, for example, is dragged 288 px to the right.
        dispatchDrag(row, row, row.getWidth() * 0.8f, 0);
        settle();
    }

    /**
     * Drags a finger from the middle of the view (left edge if it is empty) by (dx, dy), the
     * events going to the target, an ancestor of the view or the view itself.
     */
    private static void dispatchDrag(View target, View view, float dx, float dy) {
        int[] at = new int[2];
        int[] origin = new int[2];
        // Both positions are in window coordinates, so subtracting the target's origin yields a
        // point in the target's own coordinates, which is what dispatchTouchEvent expects.
        view.getLocationInWindow(at);
        target.getLocationInWindow(origin);
        // x starts a tenth of the width in from the view's left edge but never less than 10 px, so
        // a zero-width view is touched 10 px in and a 360 px view 36 px in; y is the vertical
        // middle.
        float x = at[0] - origin[0] + Math.max(10, view.getWidth() / 10f);
        float y = at[1] - origin[1] + view.getHeight() / 2f;
        // All events share this down time; the moves follow 20 ms apart and the up comes at 220
        // ms, so the whole gesture spans 0.22 s of event time.
        long down = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves each add a tenth of the offset, the last one reaching the full offset, so the
        // receiver sees steady motion instead of a single jump.
        for (int i = 1; i <= 10; i++) {
            target.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        target.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** Lets the wait between calls to the backend pass. */
    private static void timePasses() {
        // Removes the user info, consult, data guard and feel good keys from callPrefs; commit
        // writes synchronously, so the very next refresh already sees them gone.
        RuntimeEnvironment.getApplication().getSharedPreferences("callPrefs", 0).edit().remove("callUserInfo")
                .remove("callConsult").remove("callDataguard").remove("callFeelGood").commit();
    }

    /** Pulls the feed down to refresh it and waits until the refresh ends. */
    private static void pull(DashboardActivity dash) {
        View feedView = dash.findViewById(R.id.view_feed);
        PullToRefreshLayout layout = (PullToRefreshLayout) feed(dash).getView();
        // The drag goes to the decor view, starting inside the feed and moving down by half the
        // feed's height, so the pull-to-refresh layout receives it the way it would from a real
        // touch; it must report refreshing right away, and the wait then lasts until it stops.
        dispatchDrag(dash.getWindow().getDecorView(), feedView, 0, feedView.getHeight() / 2f);
        assertTrue(layout.isRefreshing());
        waitFor("refresh end", () -> !layout.isRefreshing());
    }

    /**
     * Only child views that are laid out at the moment are listed; the tall screen set on the
     * class keeps every feed row laid out.
     */
    private static List<String> rows(Activity activity, int listId) {
        ListView list = (ListView) activity.findViewById(listId);
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i).getClass().getSimpleName());
        }
        return out;
    }

    private static FeedFragment feed(DashboardActivity dash) {
        // Found by the tag the dashboard uses, the fragment class's simple name; the result is
        // null when no fragment carries that tag.
        return (FeedFragment) dash.getSupportFragmentManager().findFragmentByTag(FeedFragment.class.getSimpleName());
    }

    /**
     * Depth-first search in child order that checks the view itself first; the first match wins,
     * and null is returned when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void feedShowsCardsNewestFirstEachInItsLayout() {
        DashboardActivity dash = login("0486000001", "prepaid1");

        // After login the feel good card comes first, followed by the five tutorial cards, each
        // with its own numbered view class.
        assertEquals(Arrays.asList("FeelGoodCardView", "TutorialCardView0", "TutorialCardView1", "TutorialCardView2",
                "TutorialCardView3", "TutorialCardView4"), rows(dash, R.id.lst_cards));
        assertEquals(View.GONE, dash.findViewById(R.id.feed_empty).getVisibility());
    }

    @Test
    public void pullToRefreshEndsOnSuccessAndOnFailureWithTheMessage() {
        DashboardActivity dash = login("0486000001", "prepaid1");

        // Each pull is preceded by timePasses so the refresh makes real calls instead of being
        // held back.
        timePasses();
        pull(dash);
        assertFalse(texts(dash).contains(dash.getString(R.string.api_error_data_incorrect)));

        timePasses();
        sServer.stop(); // the backend can not be reached: the calls fail
        sServer = null;
        pull(dash);
        // The message appears asynchronously, so it is waited for; pull has already returned,
        // which shows the refresh also ends when the calls fail.
        waitFor("invalid-data message", () -> texts(dash).contains(dash.getString(R.string.api_error_data_incorrect)));
    }

    @Test
    public void swipedCardIsFlaggedDeletedAndLeavesTheFeed() {
        DashboardActivity dash = login("0486000001", "prepaid1");
        ListView list = (ListView) dash.findViewById(R.id.lst_cards);

        // Index 1 is the first tutorial card, directly below the feel good card.
        swipe(list.getChildAt(1));

        assertEquals(Arrays.asList("FeelGoodCardView", "TutorialCardView1", "TutorialCardView2",
                "TutorialCardView3", "TutorialCardView4"), rows(dash, R.id.lst_cards));
        // The swiped card's row is still stored: the query by type finds it and its deleted column
        // is 1, so leaving the feed sets a flag rather than removing the row.
        Cursor c = DatabaseManager.getInstance().getRepository(DbCard.class)
                .cursorByFilter(new EqualsFilter("type", new String[]{"6"}), null);
        assertTrue(c.moveToFirst());
        assertEquals(1, c.getInt(c.getColumnIndex("deleted")));
        c.close();
    }

    @Test
    @Config(qualifiers = "+xhdpi")
    public void consultOpensFromTheHeaderWithItsDataAndBackClosesIt() {
        Activity login = submitLogin("0486000001", "prepaid1");
        // the login goes on once the data guard card is stored too, before the overview reads it
        assertFalse(DatabaseManager.getInstance().getRepository(ConsultCard.class)
                .findByFilter(new EqualsFilter("type", new String[]{"3"})).isEmpty());
        // The dashboard is entered only after that check, so the overview is built from the stored
        // card.
        DashboardActivity dash = enter(login);
        View feedView = dash.findViewById(R.id.view_feed);

        dash.findViewById(R.id.consult_header).performClick();
        settle();
        // The feed slides down by the fragment's height minus the consult_height dimension; for a
        // fragment 1800 px tall and a dimension of 200 px, that is 1600 px.
        assertEquals(feed(dash).getView().getHeight() - (int) dash.getResources().getDimension(R.dimen.consult_height),
                feedView.getTranslationY(), 0f);
        List<String> texts = texts(dash);
        // Passing the list as the message prints every visible text when one of them is missing.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Ann Peeters", "+32 486 00 00 01", "Prepaid Smart 10",
                "CALLS", "SMS", "DATA GUARD BELGIUM", "Usage can be shown with a delay of up to 24 hours.")));

        // Back first closes the open consult: the feed returns to a zero offset and the activity
        // keeps running.
        dash.onBackPressed();
        settle();
        assertEquals(0f, feedView.getTranslationY(), 0f);
        assertFalse(dash.isFinishing());
    }

    @Test
    public void emptyFeedShowsItsViewWhoseButtonOpensTheConsult() {
        DashboardActivity dash = login("0486000001", "prepaid1");
        ListView list = (ListView) dash.findViewById(R.id.lst_cards);
        // Swipes the top row until the list is no longer visible, with a cap of eight swipes
        // against the six rows present after login.
        for (int i = 0; i < 8 && list.getVisibility() == View.VISIBLE; i++) {
            swipe(list.getChildAt(0));
        }

        assertEquals(View.VISIBLE, dash.findViewById(R.id.feed_empty).getVisibility());
        // The empty view's button opens the consult, which shows as the feed moving down by a
        // positive offset.
        dash.findViewById(R.id.btn_empty_feed_open_consult).performClick();
        settle();
        assertTrue(dash.findViewById(R.id.view_feed).getTranslationY() > 0);
    }

    @Test
    public void consultRefreshShowsUnbilledUsageCardsDataGuardAndFootnotes() {
        DashboardActivity dash = login("0486000002", "postpaid2");

        timePasses();
        pull(dash);
        dash.findViewById(R.id.consult_header).performClick();
        settle();

        // Card titles and footnotes are matched as plain text anywhere in the window after the
        // refreshed consult is opened.
        assertTrue(texts(dash).containsAll(Arrays.asList("14,35", "CALLS", "MOBILE INTERNET",
                "DATA GUARD BELGIUM", "DATA GUARD ABROAD", "Amounts include VAT.")));
    }

    @Test
    public void dataGuardWithoutRoamingCardShowsTheNationalOne() {
        DashboardActivity dash = login("0486000001", "prepaid1");

        timePasses();
        pull(dash);
        dash.findViewById(R.id.consult_header).performClick();
        settle();

        assertTrue(texts(dash).contains("DATA GUARD BELGIUM"));
        // For this subscriber only the Belgian data guard shows; the card for abroad must be
        // absent.
        assertFalse(texts(dash).contains("DATA GUARD ABROAD"));
    }

    @Test
    public void subscriberWithoutFirstInvoiceGetsTheNoFirstInvoiceCard() {
        Activity login = submitLogin("0486000003", "newclient3");
        // checked before the dashboard's own refresh, which would tidy up a second coaster
        Cursor noData = DatabaseManager.getInstance().getRepository(DbCard.class)
                .cursorByFilter(new EqualsFilter("type", new String[]{"" + ViewConstants.CARD_CONSULT_NO_DATA}), null);
        assertEquals(0, noData.getCount());
        noData.close();
        DashboardActivity dash = enter(login);

        assertTrue(rows(dash, R.id.lst_cards).contains("NoFirstInvoiceConsultCardView"));
    }

    private static List<String> consultTitles(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.lst_consult_cards);
        List<String> out = new ArrayList<String>();
        // Reads items from the adapter instead of child views, so cards that are not laid out
        // still count; stopping before the footer count leaves the footers out, and the cast
        // assumes every remaining item is a ConsultCard.
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            out.add(((ConsultCard) list.getAdapter().getItem(i)).getTitle());
        }
        return out;
    }

    @Test
    public void reorderedConsultCardsAreSavedSurviveARestartAndRestoreGivesTheServerOrder() {
        DashboardActivity dash = login("0486000001", "prepaid1");
        dash.findViewById(R.id.consult_header).performClick();
        settle();
        List<String> serverOrder = consultTitles(dash);

        // The edit menu item switches the list into the mode where rows offer their drag handles.
        shadowOf(dash).clickMenuItem(R.id.consult_menuitem_edit);
        settle();
        ListView list = (ListView) dash.findViewById(R.id.lst_consult_cards);
        View handle = list.getChildAt(1).findViewById(R.id.img_consult_card_drag);
        // Drags the second row's handle down from that row's top to the third row's bottom; with
        // rows 150 px tall at tops 150 and 300, the drag is 450 - 150 = 300 px, so afterwards the
        // third server card must sit second.
        dispatchDrag(dash.getWindow().getDecorView(), handle, 0, list.getChildAt(2).getBottom() - list.getChildAt(1).getTop());
        settle();
        List<String> moved = consultTitles(dash);
        assertEquals(serverOrder.get(2), moved.get(1));

        timePasses(); // the restart refreshes the cards
        // Launching again opens the dashboard directly, and the saved order must survive the
        // refresh that this launch triggers.
        DashboardActivity again = (DashboardActivity) launch();
        settle();
        assertEquals(moved, consultTitles(again));

        again.findViewById(R.id.consult_header).performClick();
        settle();
        shadowOf(again).clickMenuItem(R.id.consult_menuitem_edit);
        // Restore, pressed in edit mode, must bring back the server order captured before any
        // move.
        again.findViewById(R.id.btn_consult_restore).performClick();
        settle();
        assertEquals(serverOrder, consultTitles(again));
    }

    @Test
    public void dragAdapterGivenItsRowsAfterBeingBuiltMovesThem() {
        BindableViewDragAdapter<String> adapter = new BindableViewDragAdapter<String>(RuntimeEnvironment.getApplication(),
                R.layout.fragment_feed);
        // The rows are supplied only after construction; swapping 0 and 1 must act on that
        // collection, turning Calls, SMS into SMS, Calls.
        adapter.setCollection(new ArrayList<String>(Arrays.asList("Calls", "SMS")), true);

        adapter.swapItems(0, 1);

        assertEquals(Arrays.asList("SMS", "Calls"), Arrays.asList(adapter.getItem(0), adapter.getItem(1)));
    }

    @Test
    public void feelGoodMessageOfTheUserIsShownFromItsStoredPageAndItsLinksRoute() throws Exception {
        DashboardActivity dash = login("0486000001", "prepaid1");

        FeelGoodCardView card = find(dash.findViewById(R.id.lst_cards), FeelGoodCardView.class);
        WebView web = (WebView) card.findViewById(R.id.webview);
        File page = new File(dash.getFilesDir(), "feelgood_1.html");
        // The page is expected as a file named after the card id in the app's files directory, and
        // the wait ends once the web view's last loaded URL is exactly that file.
        waitFor("the stored page", () -> ("file://" + page).equals(shadowOf(web).getLastLoadedUrl()));
        assertTrue(page.exists());
        // Takes the first href in the stored page; the web view client must intercept it by
        // returning true, and after settling the top up fragment must be showing.
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"([^\"]+)\"")
                .matcher(new String(java.nio.file.Files.readAllBytes(page.toPath()), "UTF-8"));
        assertTrue(link.find());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
        settle();
        assertTrue(dash.getContentFragment() instanceof TopUpFragment);
    }

    @Test
    public void feelGoodViewRecycledFromAFlippedCardShowsAndLoadsTheFrontOfTheNext() {
        DashboardActivity dash = login("0486000001", "prepaid1");
        FeelGoodCardView view = find(dash.findViewById(R.id.lst_cards), FeelGoodCardView.class);
        // Binding a flipped card shows its back; the same view is then reused for an unflipped
        // card, as a list does when it recycles a row.
        view.bind(feelGoodCard(true));
        assertEquals(View.VISIBLE, view.findViewById(R.id.card_back).getVisibility());
        File page = new File(dash.getFilesDir(), "feelgood_1.html");
        waitFor("the first page", page::exists);
        // Deleting the page means the later wait can pass only if binding the next card stores the
        // page again.
        assertTrue(page.delete());

        view.bind(feelGoodCard(false));
        assertEquals(View.VISIBLE, view.findViewById(R.id.card_front).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.card_back).getVisibility());
        waitFor("the page", page::exists);
    }

    private static FeelGoodCard feelGoodCard(boolean flipped) {
        // The card's data and its parse config get equal objects with the same id and flip state.
        FeelGoodCard card = new FeelGoodCard(new FeelGoodCardData("1", flipped));
        card.setParseConfig(new FeelGoodCardData("1", flipped));
        return card;
    }

    @Test
    public void feelGoodWhoseUrlChangedOnTheServerTakesTheNewUrl() {
        DashboardActivity dash = login("0486000001", "prepaid1");
        BaseRepository<FeelGood> repo = DatabaseManager.getInstance().getRepository(FeelGood.class);
        FeelGood stored = repo.find("1");
        String url = stored.getUrl();
        // The stored URL is made to differ from the server's; after a real refresh the repository
        // must hold the server's URL again.
        stored.setUrl(url + "?v=1"); // the url the server gave before
        repo.update(stored);

        timePasses();
        pull(dash);
        assertEquals(url, repo.find("1").getUrl());
    }

    @Test
    public void smsLinkOpensTheComposerWithTheText() {
        DashboardActivity dash = login("0486000001", "prepaid1");
        WebView web = (WebView) find(dash.findViewById(R.id.lst_cards), FeelGoodCardView.class).findViewById(R.id.webview);

        // The message parameter is URL-encoded, so the assertions expect it decoded to Call me,
        // with the to number inside an smsto URI.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "consult://compose?message=Call%20me&to=32486111111");

        Intent sms = shadowOf(dash).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:32486111111", sms.getDataString());
        assertEquals("Call me", sms.getStringExtra("sms_body"));
    }

    @Test
    public void feelGoodWebViewMadeInCodeAsksItsListenerBeforeALinkLoads() {
        FeelGoodWebView web = new FeelGoodWebView(RuntimeEnvironment.getApplication());
        web.setUrlNavigationListener(url -> false);
        // Constructed with only a context, the view must still have a web view client installed
        // that returns true for this consult link.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "consult://topup/list"));
    }

    @Test
    public void settingsTutorialButtonPutsTheTutorialBackInTheFeed() {
        DashboardActivity dash = login("0486000001", "prepaid1");
        ListView list = (ListView) dash.findViewById(R.id.lst_cards);
        // The list closes up after each swipe, so swiping index 2 twice removes TutorialCardView1
        // and then TutorialCardView2.
        swipe(list.getChildAt(2));
        swipe(list.getChildAt(2));
        assertEquals(Arrays.asList("FeelGoodCardView", "TutorialCardView0", "TutorialCardView3", "TutorialCardView4"),
                rows(dash, R.id.lst_cards));

        ListView drawer = (ListView) dash.findViewById(R.id.lst_navigationdrawer);
        // Finds the Settings entry by the first TextView in each drawer row and clicks it through
        // the list, as a user tap would.
        for (int i = 0; i < drawer.getChildCount(); i++) {
            TextView label = find(drawer.getChildAt(i), TextView.class);
            if (label != null && "Settings".contentEquals(label.getText())) {
                drawer.performItemClick(drawer.getChildAt(i), i, i);
            }
        }
        settle();
        dash.findViewById(R.id.btn_show_tutorial).performClick();
        settle();

        assertTrue(dash.getContentFragment() instanceof FeedFragment);
        // After the tutorial button, the tutorial cards from 1 to 4 come first, then the feel good
        // card, with TutorialCardView0 last.
        assertEquals(Arrays.asList("TutorialCardView1", "TutorialCardView2", "TutorialCardView3", "TutorialCardView4",
                "FeelGoodCardView", "TutorialCardView0"), rows(dash, R.id.lst_cards));
    }

    @Test
    public void searchAsksEveryModuleOnEachKeystrokeAndAResultNavigates() {
        DashboardActivity dash = login("0486000001", "prepaid1");

        shadowOf(dash).clickMenuItem(R.id.action_search);
        settle();
        StyledSearchView search = find(dash.getWindow().getDecorView(), StyledSearchView.class);
        // Each setQuery without submitting stands for one keystroke; a single letter must bring
        // results from several modules, while tut narrows the list to one row.
        search.setQuery("t", false);
        settle();
        assertTrue(texts(dash).containsAll(Arrays.asList("Tutorial", "Top up", "Outstanding balance", "Terms and conditions")));
        search.setQuery("tut", false);
        settle();
        ListView results = (ListView) dash.findViewById(R.id.lst_search);
        assertEquals(1, results.getChildCount());
        // Clicking the single result must lead back to the feed fragment.
        results.getChildAt(0).performClick();
        settle();

        assertTrue(dash.getContentFragment() instanceof FeedFragment);
    }

    @Test
    public void roamingBannerShowsWhenRoamingStarts() {
        DashboardActivity dash = login("0486000001", "prepaid1");
        View banner = find(dash.getWindow().getDecorView(), RoamingBanner.class);
        assertEquals(View.GONE, banner.getVisibility());

        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.TELEPHONY_SERVICE);
        // Marks the network as roaming, then calls the app's registered telephony listener as a
        // data connection change would.
        shadowOf(telephony).setIsNetworkRoaming(true);
        shadowOf(telephony).getListener().onDataConnectionStateChanged(TelephonyManager.DATA_CONNECTED, TelephonyManager.NETWORK_TYPE_LTE);
        settle();

        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(texts(dash).contains(dash.getString(R.string.layout_roaming_banner)));
    }

    @Test
    public void postpaidWithoutUnbilledAmountShowsTheBundleWithTheHighestUsage() {
        login("0486000002", "postpaid2");
        Consult consult = (Consult) DatabaseManager.getInstance().getRepository(Consult.class).findAll().get(0);
        // The unbilled usage is emptied and saved, and the relaunch below builds the gauge from
        // this stored consult.
        consult.setUnbilledUsage("");
        DatabaseManager.getInstance().getRepository(Consult.class).update(consult);

        // only the data guard in Belgium is free of charge
        DashboardActivity again = (DashboardActivity) launch();
        settle();
        ConsultUsageGaugeView gauge = (ConsultUsageGaugeView) again.findViewById(R.id.consult_usage);
        assertEquals(ConsultUsageGaugeView.UsageView.GAUGE, gauge.getState());
        assertEquals("31", ((TextView) gauge.findViewById(R.id.txt_consult_usage_gauge_perc)).getText().toString());
    }

    @Test
    public void consultViewMadeInCodeAttachesToAWindow() {
        // A plain activity set up through its lifecycle; the test passes if a consult view made
        // with only a context attaches and the looper idles without throwing.
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        act.setContentView(new ConsultView(act));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void consultOfANumberIsMadeOnceAndFoundAgain() throws Exception {
        // Reaches the private view model field by reflection, so renaming that field breaks this
        // test.
        Field field = ConsultView.class.getDeclaredField("mConsultViewmodel");
        field.setAccessible(true);
        ConsultViewModel consults = (ConsultViewModel) field.get(new ConsultView(RuntimeEnvironment.getApplication(), null));

        // The second lookup must return the same id, so the consult for a number is created on the
        // first call and found again on later ones.
        Consult consult = consults.getConsultForUserMsisdn("32486000002");
        assertEquals("32486000002", consult.getUserMsisdn());
        assertEquals(consult.getId(), consults.getConsultForUserMsisdn("32486000002").getId());
    }

    @Test
    public void usageBarOfAFreeBundleKeepsItsWidthWhenBoundAgain() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        act.setContentView(LayoutInflater.from(act).inflate(R.layout.consult_card, null));
        ConsultCardProgressBar bar = (ConsultCardProgressBar) act.findViewById(R.id.consult_card_prg);
        ConsultCard card = new ConsultCard(1);
        // A free bundle at full usage; the width set by the first bind must be positive and must
        // stay the same after the second bind.
        card.setUsagePercentage(100);
        card.setUsageFree(true);
        bar.bind(card);
        settle();
        int width = act.findViewById(R.id.consult_card_progress_value_layout).getLayoutParams().width;

        bar.bind(card);
        settle();
        assertTrue(width > 0);
        assertEquals(width, act.findViewById(R.id.consult_card_progress_value_layout).getLayoutParams().width);
    }

    @Test
    public void cardLeavesItsLayerWhenItsSizeAnimationEnds() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        CardView card = new CardView(act);
        // The card starts 100 px tall; after setHeight to 200 and settling, its height must be 200
        // and it must no longer use a layer.
        act.setContentView(card, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        shadowOf(Looper.getMainLooper()).idle();

        card.setHeight(200, null, false);
        settle();
        assertEquals(200, card.getLayoutParams().height);
        assertEquals(View.LAYER_TYPE_NONE, card.getLayerType());
    }
}
