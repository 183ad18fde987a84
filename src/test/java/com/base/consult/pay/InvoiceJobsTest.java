/*
 * Runs the postpaid flows end to end as the postpaid account: the invoice list and its header, the
 * sync that stores invoices with one feed card, downloading and opening an invoice PDF, and paying
 * one's own or another number's invoice through the payment page. Each test logs in and moves
 * through the app with the PayAppTest steps, and changes the account on the server through sServer
 * before calling reopen() so the app fetches it again. chooseAmount and openOtherNumbersInvoice
 * hold the steps that the third-party payment tests share.
 */
package com.base.consult.pay;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.base.consult.R;
import com.base.consult.Utils.AppPreferenceManager;
import com.base.consult.Utils.UriUtils;
import com.base.consult.activity.DashboardActivity;
import com.base.consult.data.database.DatabaseManager;
import com.base.consult.module.InvoiceModule;
import com.base.consult.module.cards.InvoiceNewCard;
import com.base.consult.module.cards.InvoicePaymentAcceptedCard;
import com.base.consult.module.cards.InvoicePaymentAcceptedCardData;
import com.base.consult.module.cards.InvoicePaymentExceptionCard;
import com.base.consult.module.cards.InvoiceThirdPartyPaymentAcceptedCard;
import com.base.consult.module.cards.InvoiceThirdPartyPaymentAcceptedCardData;
import com.base.consult.module.fragments.InvoiceOtherFragment;
import com.base.consult.module.fragments.InvoiceOtherValidationFragment;
import com.base.consult.module.fragments.InvoicePaymentTypeFragment;
import com.base.consult.module.models.Invoice;
import com.base.consult.module.view.InvoiceList;
import com.base.consult.module.view.InvoiceSelectOtherHeader;
import com.base.consult.payment.PaymentManager;
import com.obravia.android.viewgroup.ObraviaSeekBar;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The postpaid jobs: the invoice list, its sync and PDFs, and paying invoices. */
public class InvoiceJobsTest extends PayAppTest {

    @Test
    public void invoiceListShowsHeadersAndNewestInvoices() {
        DashboardActivity act = logIn(POSTPAID, "postpaid2");
        openFromDrawer(act, R.string.menu_item_invoices);

        List<String> shown = texts(act);
        // The header shows the balance and both pay buttons while automatic payment is off; the
        // list of shown texts is the failure message, so a failure prints everything on screen.
        assertTrue(shown.toString(), shown.containsAll(List.of("Your outstanding balance is € 37,80.", "Pay", "Pay or top up for another number")));
        InvoiceList list = find(act, InvoiceList.class);
        // rows() leaves out headers and footers, so 3 is the number of invoices.
        assertEquals(3, rows(list));
        // The first item after the headers is the newest invoice.
        assertEquals("2000451", ((Invoice) list.getItemAtPosition(list.getHeaderViewsCount())).getInvoiceNumber());

        // The server change only reaches the app after reopen(), which lets the next user-info
        // call happen.
        sServer.setUserValue(POSTPAID, "automaticPaymentEnabled", "true");
        DashboardActivity again = reopen();
        openFromDrawer(again, R.string.menu_item_invoices);
        assertTrue(texts(again).contains("Your invoices are paid by direct debit."));
        // texts() entries are compared as whole strings, so this checks that no view reads exactly
        // Pay.
        assertFalse(texts(again).contains("Pay"));
    }

    @Test
    public void syncStoresNewInvoicesWithOneFeedCard() {
        DashboardActivity act = logIn(POSTPAID, "postpaid2");
        // the dashboard's update pass may still be on its way when the feed first shows
        waitFor("the invoices", () -> DatabaseManager.getInstance().getRepository(Invoice.class).findAll().size() == 3);
        // Three new invoices give exactly one InvoiceNewCard, not one per invoice.
        waitFor("one new invoice card", () -> Collections.frequency(feedCards(act), InvoiceNewCard.class) == 1);

        DashboardActivity again = reopen();
        // After a second sync the same three invoices are not stored again, and no second card is
        // added.
        assertEquals(3, DatabaseManager.getInstance().getRepository(Invoice.class).findAll().size());
        assertEquals(1, Collections.frequency(feedCards(again), InvoiceNewCard.class));
    }

    @Test
    public void invoicePdfIsDownloadedOnceThenOpened() throws Exception {
        DashboardActivity act = logIn(POSTPAID, "postpaid2");
        openFromDrawer(act, R.string.menu_item_invoices);
        InvoiceList list = find(act, InvoiceList.class);
        // Adapter position of the newest invoice, just past the headers; every click below uses
        // it.
        int newest = list.getHeaderViewsCount();
        // The file the PDF would be stored in, taken before any download so its absence can be
        // checked.
        File pdf = ((Invoice) list.getItemAtPosition(newest)).getPdfFile(act);

        // With the server gone, the first click must end in the download error and leave no file
        // behind.
        sServer.setGone(true);
        list.performItemClick(null, newest, 0);
        waitFor("download error", () -> texts(act).contains(act.getString(R.string.invoice_download_error)));
        assertFalse(pdf.exists());

        sServer.setGone(false);
        list.performItemClick(null, newest, 0);
        // Once the server is back, the same click downloads; the wait polls the invoice's state
        // until DOWNLOADED.
        waitFor("download", () -> ((Invoice) list.getItemAtPosition(newest)).getState(act) == Invoice.InvoiceState.DOWNLOADED);
        // The bytes are read as ISO-8859-1 so each byte becomes one char, and the invoice number's
        // text can be found whatever binary content surrounds it.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").contains("(Invoice 2000451)"));
        // A click on an invoice that is already downloaded opens it; idle() runs the posted work
        // so the started intent is recorded.
        list.performItemClick(null, newest, 0);
        shadowOf(Looper.getMainLooper()).idle();

        // The viewer intent is ACTION_VIEW with type application/pdf and the local file's URI as
        // data.
        Intent opened = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("application/pdf", opened.getType());
        assertEquals(Uri.fromFile(pdf), opened.getData());
    }

    @Test
    public void payOwnBalance() throws Exception {
        DashboardActivity act = logIn(POSTPAID, "postpaid2");
        openFromDrawer(act, R.string.menu_item_invoices);
        // btn_pay starts paying the whole outstanding balance of € 37,80.
        act.findViewById(R.id.btn_pay).performClick();
        payWith(act, "VISA");

        assertTrue(feedCards(act).contains(InvoicePaymentAcceptedCard.class));
        assertTrue(texts(act).contains("Your payment of € 37,80 has been accepted."));
        // A successful payment also records VISA as the last successful method.
        assertEquals("VISA", AppPreferenceManager.getInstance(act).getStringValue(PaymentManager.KEY_LAST_SUCCESSFUL_METHOD));
        DashboardActivity again = reopen();
        openFromDrawer(again, R.string.menu_item_invoices);
        // After reopening, the balance read from the server is zero, so the payment was applied
        // there.
        assertTrue(texts(again).contains("You have no outstanding amount."));
    }

    @Test
    public void ownPaymentDeclinedCancelledOrFailed() throws Exception {
        DashboardActivity act = logIn(POSTPAID, "postpaid2");
        openFromDrawer(act, R.string.menu_item_invoices);
        act.findViewById(R.id.btn_pay).performClick();
        // pickPaymentType waits for the payment-type screen, so each later call also proves the
        // previous outcome led back to it.
        pickPaymentType(act, "VISA");
        clickPaymentLink(act, "decline");
        waitFor("declined", () -> texts(act).contains(act.getString(R.string.pay_invoice_error_exception)));

        pickPaymentType(act, "VISA");
        clickPaymentLink(act, "cancel");
        // Cancelling returns to the invoice payment-type screen rather than to the feed.
        waitFor("back", () -> act.getContentFragment() instanceof InvoicePaymentTypeFragment);

        pickPaymentType(act, "VISA");
        clickPaymentLink(act, "exception");
        // An exception on the payment page ends in the feed with an exception card; feedCards
        // waits for the feed first.
        assertTrue(feedCards(act).contains(InvoicePaymentExceptionCard.class));
    }

    @Test
    public void payAnotherNumbersInvoice() throws Exception {
        DashboardActivity act = openOtherNumbersInvoice();
        // Seek-bar progress 20 is the amount € 20,00 that the accepted text shows.
        chooseAmount(act, 20);
        payWith(act, "MASTERCARD");

        assertTrue(feedCards(act).contains(InvoiceThirdPartyPaymentAcceptedCard.class));
        // The text names the paid-for number in international form, though it was typed as
        // 0486222222.
        assertTrue(texts(act).contains("Your payment of € 20,00 for 32486222222 has been accepted."));
    }

    @Test
    public void acceptedCardsShowTheFrontOfANewCardAndATapWithoutConfigChangesNothing() {
        DashboardActivity act = logIn(POSTPAID, "postpaid2");
        // Each pair binds a card in state 1 and then a newer card of the same type to the same
        // view, as a recycled feed row; the newer one must show its front.
        assertRecycledViewShowsFront(act, new InvoicePaymentAcceptedCard(new InvoicePaymentAcceptedCardData(37.8f, "VISA")),
                new InvoicePaymentAcceptedCard(new InvoicePaymentAcceptedCardData(20f, "VISA")));
        assertRecycledViewShowsFront(act, new InvoiceThirdPartyPaymentAcceptedCard(new InvoiceThirdPartyPaymentAcceptedCardData(
                "32486222222", 20f, "VISA")), new InvoiceThirdPartyPaymentAcceptedCard(new InvoiceThirdPartyPaymentAcceptedCardData(
                "32486222222", 10f, "VISA")));

        // Cards made without data are tapped on make preferred, and their state must stay 0.
        tapWithoutConfig(act, new InvoicePaymentAcceptedCard());
        tapWithoutConfig(act, new InvoiceThirdPartyPaymentAcceptedCard());
    }

    @Test
    public void amountOutOfLimitsReturnsToTheInvoiceAmounts() {
        DashboardActivity act = openOtherNumbersInvoice();
        // An amount of 200 is out of the limits for the other number, so after the payment type is
        // picked the user is sent back.
        chooseAmount(act, 200);
        pickPaymentType(act, "VISA");

        // The return is to the amount screen with the pricepoint parameter present but empty.
        waitFor("amounts again", () -> act.getContentFragment() instanceof InvoiceOtherFragment
                && "".equals(UriUtils.getParameters(act.getContentFragment().getUri()).get("pricepoint")));
        ListView drawer = (ListView) act.findViewById(R.id.lst_navigationdrawer);
        // The checked drawer row still reads Invoices; the checked position is made relative to
        // the first visible row to index the drawer's child views.
        assertTrue(viewTexts(drawer.getChildAt(drawer.getCheckedItemPosition() - drawer.getFirstVisiblePosition())).contains("Invoices"));
    }

    @Test
    public void invoiceModuleTakesOnlyItsOwnUrisAndAnotherNumbersOnlyWithAnActivity() {
        DashboardActivity act = logIn(POSTPAID, "postpaid2");
        // A module built directly in the test; init() is called before any URI is routed to it.
        InvoiceModule module = new InvoiceModule(act);
        module.init();
        Uri topUps = Uri.parse("consult://topup/list");
        // A top-up URI belongs to another module, so onUriHit returns false.
        assertFalse(module.onUriHit(act, topUps.getHost(), false, false, topUps.getPathSegments(), UriUtils.getParameters(topUps), topUps, null, false));
        Uri other = Uri.parse("consult://invoices/thirdparty?msisdn=");
        // A third-party invoice URI is refused when no activity is passed, here with an empty
        // msisdn.
        assertFalse(module.onUriHit(null, other.getHost(), false, false, other.getPathSegments(), UriUtils.getParameters(other), other, null, false));
    }

    @Test
    public void anotherNumbersAmountThatIsNoNumberShowsTheError() {
        DashboardActivity act = logIn(POSTPAID, "postpaid2");
        // The validation screen is opened directly with a pricepoint that is not a number, and
        // must end in the unknown API error.
        act.navigateTo(InvoiceOtherValidationFragment.getInstance(
                Uri.parse("consult://invoices/thirdparty?msisdn=32486222222&pricepoint=abc&type=VISA")), true);
        waitFor("the error", () -> texts(act).contains(act.getString(R.string.api_error_unknown)));
    }

    /** Waits for the limits of the number being paid for and pays the given amount. */
    private static void chooseAmount(DashboardActivity act, int amount) {
        // Both the amount screen and its header must be up before the seek bar is set and the pay
        // button clicked.
        waitFor("limits", () -> act.getContentFragment() instanceof InvoiceOtherFragment
                && act.findViewById(R.id.invoice_other_header_view).isShown());
        ((ObraviaSeekBar) act.findViewById(R.id.seek)).setProgressCompat(amount);
        act.findViewById(R.id.btn_topup_pay_selected_amount).performClick();
    }

    /** Logs in as the postpaid subscriber and asks to pay the invoice of another number. */
    private static DashboardActivity openOtherNumbersInvoice() {
        DashboardActivity act = logIn(POSTPAID, "postpaid2");
        openFromDrawer(act, R.string.menu_item_invoices);
        InvoiceSelectOtherHeader other = find(act, InvoiceSelectOtherHeader.class);
        ((TextView) other.findViewById(R.id.txt_phonenumber)).setText("0486222222");
        other.findViewById(R.id.btn_continue).performClick();
        return act;
    }
}
