/*
 * Shared user steps and view finders for the payment tests, built on launch, follow, waitFor and
 * texts inherited from AppTest. A test logs in, which returns the dashboard once its feed shows
 * text, then moves by the drawer, amount cells and payment-type list, and reaches the web payment
 * page through clickPaymentLink; payWith chains the last two and waits for the feed. Each step
 * that clicks runs the main looper until idle, so the next lookup sees the new screen. The card
 * helpers bind card views outside the feed, and the finders walk the view tree breadth first.
 */
package com.base.consult.pay;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.consult.AppTest;
import com.base.consult.R;
import com.base.consult.Utils.AppPreferenceManager;
import com.base.consult.activity.DashboardActivity;
import com.base.consult.data.card.DbCard;
import com.base.consult.fragment.FeedFragment;
import com.base.consult.fragment.PaymentTypeFragment;
import com.base.consult.module.view.TopUpAmountGridCellView;
import com.base.consult.payment.WebPaymentFragment;
import com.base.consult.payment.types.PaymentType;
import com.obravia.android.core.view.IBindableView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The steps a user takes on the way to a payment: log in through the login screen, open a module
 * from the drawer, pick an amount and a payment type, and click a link of the payment page. The
 * phone is set up in Belgium, so its contacts' numbers read as Belgian numbers.
 */
@Config(qualifiers = "en-rBE")
abstract class PayAppTest extends AppTest {

    /**
     * The two accounts in international form: 32 followed by the national number without its
     * leading 0.
     */
    static final String PREPAID = "32486000001";
    static final String POSTPAID = "32486000002";

    /** Starts the app, logs in with the number and password, and returns the dashboard. */
    static DashboardActivity logIn(String msisdn, String password) {
        // The first-time flag is cleared before launch, so the app starts as on a later run.
        AppPreferenceManager.getInstance(RuntimeEnvironment.getApplication()).setIsFirstTime(false);
        Activity login = launch();
        ((TextView) login.findViewById(R.id.txt_login_phone_number)).setText("0" + msisdn.substring(2));
        ((TextView) login.findViewById(R.id.txt_login_pass)).setText(password);
        login.findViewById(R.id.btn_continue).performClick();
        // The login activity finishes once login succeeds; follow then gives the activity it
        // started.
        waitFor("login", login::isFinishing);
        return started((DashboardActivity) follow(login));
    }

    /** Reopens the app once the wait between two user-info calls has passed. */
    static DashboardActivity reopen() {
        // Emptying callPrefs is what lets that wait count as passed, so the relaunched dashboard
        // asks for user info again and sees server changes.
        RuntimeEnvironment.getApplication().getSharedPreferences("callPrefs", 0).edit().clear().commit();
        return started((DashboardActivity) launch());
    }

    private static DashboardActivity started(DashboardActivity dashboard) {
        // The dashboard counts as ready once any text is shown.
        waitFor("feed", () -> !texts(dashboard).isEmpty());
        return dashboard;
    }

    /** Clicks the drawer row with the given menu name. */
    static void openFromDrawer(DashboardActivity act, int menuName) {
        ListView drawer = (ListView) act.findViewById(R.id.lst_navigationdrawer);
        // Only the drawer's child views, the rows on screen, are searched; the click position is
        // the adapter position, the child index plus the first visible position.
        for (int i = 0; i < drawer.getChildCount(); i++) {
            if (viewTexts(drawer.getChildAt(i)).contains(act.getString(menuName))) {
                drawer.performItemClick(drawer.getChildAt(i), drawer.getFirstVisiblePosition() + i, 0);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no drawer row " + act.getString(menuName));
    }

    /** Clicks the amount cell showing the given text on the shown screen. */
    static void clickAmount(DashboardActivity act, String text) {
        // Only the shown fragment's view is searched, so cells elsewhere in the window cannot
        // match.
        for (TopUpAmountGridCellView cell : findAll(act.getContentFragment().getView(), TopUpAmountGridCellView.class)) {
            if (viewTexts(cell).contains(text)) {
                cell.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no amount " + text);
    }

    /** Picks the payment type with the given name on the payment-type screen. */
    static void pickPaymentType(DashboardActivity act, String name) {
        waitFor("payment types", () -> act.getContentFragment() instanceof PaymentTypeFragment);
        ListView list = (ListView) act.getContentFragment().getView().findViewById(R.id.lst_payment_types);
        // Matches by PaymentType name, such as VISA, over all adapter items rather than child
        // views, so rows off screen are found too.
        for (int i = 0; i < list.getCount(); i++) {
            if (((PaymentType) list.getItemAtPosition(i)).getName().equals(name)) {
                list.performItemClick(null, i, 0);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no payment type " + name);
    }

    /**
     * Waits for the payment page the stand-in served to the web payment screen and opens its link
     * with the given id as a click would. The accept link is the stand-in's own: it applies the
     * payment and redirects, and the WebView is sent on to the redirect's Location.
     */
    static void clickPaymentLink(DashboardActivity act, String id) throws Exception {
        waitFor("web payment", () -> act.getContentFragment() instanceof WebPaymentFragment);
        WebView web = (WebView) act.getContentFragment().getView().findViewById(R.id.webview);
        // The page is served from a local file, so its path is read back from the last loaded URL.
        waitFor("payment page", () -> shadowOf(web).getLastLoadedUrl() != null);
        File page = new File(Uri.parse(shadowOf(web).getLastLoadedUrl()).getPath());
        // The link is found by an id attribute directly followed by href; the page is read as
        // UTF-8.
        Matcher link = Pattern.compile("id=\"" + id + "\" href=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(page.toPath()), "UTF-8"));
        assertTrue(link.find());
        // Inside HTML the & of the query is written as &amp;, which is undone to get the real URL.
        String url = link.group(1).replace("&amp;", "&");
        if (id.equals("accept")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Redirects are not followed, so the 302's Location can be handed to the WebView
            // client as the page's next URL instead of being fetched over HTTP.
            connection.setInstanceFollowRedirects(false);
            assertEquals(302, connection.getResponseCode());
            url = connection.getHeaderField("Location");
        }
        // The app's WebViewClient gets the URL as it would for a navigation inside the page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the payment type, accepts on the payment page and waits for the feed. */
    static void payWith(DashboardActivity act, String type) throws Exception {
        pickPaymentType(act, type);
        clickPaymentLink(act, "accept");
        waitFor("feed", () -> act.getContentFragment() instanceof FeedFragment);
    }

    /** The classes of the cards in the feed, top to bottom. */
    static List<Class<?>> feedCards(DashboardActivity act) {
        waitFor("feed", () -> act.getContentFragment() instanceof FeedFragment);
        ListView feed = (ListView) act.findViewById(R.id.lst_cards);
        List<Class<?>> cards = new ArrayList<Class<?>>();
        // getCount includes headers and footers; items that are null are skipped, so only card
        // classes are listed.
        for (int i = 0; i < feed.getCount(); i++) {
            if (feed.getItemAtPosition(i) != null) {
                cards.add(feed.getItemAtPosition(i).getClass());
            }
        }
        return cards;
    }

    /** Scrolls the feed to the first card of the given class and returns its view. */
    static View scrollToCard(DashboardActivity act, Class<?> card) {
        ListView feed = (ListView) act.findViewById(R.id.lst_cards);
        int position = feedCards(act).indexOf(card);
        assertTrue(card.getSimpleName(), position >= 0);
        // setSelection scrolls the card into view; after idle its child is found relative to the
        // first visible position.
        feed.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        return feed.getChildAt(position - feed.getFirstVisiblePosition());
    }

    /**
     * Binds a view of the accepted card's layout to the card in state 1 (its back shows), then,
     * as the feed does with a recycled row, to a newer card of that type, whose front must show.
     */
    static void assertRecycledViewShowsFront(Activity act, DbCard<?> accepted, DbCard<?> newer) {
        // State 1 makes the card show its back.
        accepted.setState(1);
        View view = bound(act, accepted, null);
        assertEquals(View.VISIBLE, view.findViewById(R.id.card_back).getVisibility());
        // The same view is bound again, as the feed reuses a row.
        bound(act, newer, view);
        assertEquals(View.VISIBLE, view.findViewById(R.id.card_front).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.card_back).getVisibility());
    }

    /** Taps "make preferred" on an accepted card without config: the card stays as it is. */
    static void tapWithoutConfig(Activity act, DbCard<?> card) {
        bound(act, card, null).findViewById(R.id.btn_accept_card_pref_payment).performClick();
        // A card starts in state 0, and the tap must leave it there.
        assertEquals(0, card.getState());
    }

    /** Binds the card to the given view of its layout, or to a new one when there is none. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View bound(Activity act, DbCard<?> card, View view) {
        if (view == null) {
            // Inflated with no parent; the layout's root must implement IBindableView for the cast
            // below.
            view = LayoutInflater.from(act).inflate(card.getCardLayout(), null);
        }
        ((IBindableView) view).bind(card);
        return view;
    }

    /** The number of rows of a list, without its headers and footers. */
    static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The first view of the given type in the activity's window. */
    static <T extends View> T find(Activity act, Class<T> type) {
        // The whole window is searched, drawer included; the assertion names the type when nothing
        // matches.
        List<T> found = findAll(act.getWindow().getDecorView(), type);
        assertTrue("no " + type.getSimpleName(), !found.isEmpty());
        return found.get(0);
    }

    private static <T extends View> List<T> findAll(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        List<View> views = new ArrayList<View>();
        views.add(root);
        // views grows as children are appended, and the index loop visits each entry once, so
        // found comes in level order, root first.
        for (int i = 0; i < views.size(); i++) {
            if (type.isInstance(views.get(i))) {
                found.add(type.cast(views.get(i)));
            }
            if (views.get(i) instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) views.get(i)).getChildCount(); c++) {
                    views.add(((ViewGroup) views.get(i)).getChildAt(c));
                }
            }
        }
        return found;
    }

    /** The visible texts under a view. */
    static List<String> viewTexts(View view) {
        List<String> out = new ArrayList<String>();
        // A view that is not VISIBLE hides its whole subtree, INVISIBLE and GONE alike.
        if (view.getVisibility() == View.VISIBLE) {
            // Empty texts are skipped.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.add(((TextView) view).getText().toString());
            }
            // The instanceof check in the loop condition makes plain views skip the loop.
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(viewTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
