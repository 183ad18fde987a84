/*
 * Runs the prepaid flows as the prepaid account: topping up one's own or a contact's number, a
 * payment page that cannot be loaded, repeating and deleting past top-ups, making a payment method
 * the default, and the credit threshold cards. Tests use the shared PayAppTest steps and change
 * the account through sServer before reopen(), so the next user-info call sees the change. Two
 * tests build a plain activity instead of logging in, to check the numbers dialog across
 * recreation and how the amount grid is bound again.
 */
package com.base.consult.pay;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.base.consult.R;
import com.base.consult.Utils.UriUtils;
import com.base.consult.activity.DashboardActivity;
import com.base.consult.data.database.DatabaseManager;
import com.base.consult.module.cards.TopupFeedSettingsCard;
import com.base.consult.module.cards.TopupPaymentAcceptedCard;
import com.base.consult.module.cards.TopupPaymentAcceptedCardData;
import com.base.consult.module.cards.TopupThirdPartyPaymentAcceptedCard;
import com.base.consult.module.cards.TopupThirdPartyPaymentAcceptedCardData;
import com.base.consult.module.cards.TopupThresholdCreditBelow;
import com.base.consult.module.cards.TopupThresholdCreditExpires;
import com.base.consult.module.config.TopupConfigManager;
import com.base.consult.module.fragment.SelectPhoneNumberDialogFragment;
import com.base.consult.module.fragment.TopUpWebPaymentFragment;
import com.base.consult.module.model.TopUp;
import com.base.consult.module.view.TopupList;
import com.base.consult.module.view.TopupSelectOtherHeader;
import com.base.consult.payment.PaymentManager;
import com.base.consult.Utils.AppPreferenceManager;
import com.base.consult.view.cards.User.CreditIncreasedCard;
import com.base.consult.view.cards.general.Grid.CoasterBottomGrid;
import com.base.consult.view.cards.general.Grid.CoasterGridCell;
import com.obravia.android.viewgroup.ObraviaSeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The prepaid jobs: top-ups, their history, the default payment method and credit reminders. */
public class TopUpJobsTest extends PayAppTest {

    @Test
    public void topUpOwnCreditFixedAndChosenAmount() throws Exception {
        DashboardActivity act = logIn(PREPAID, "prepaid1");
        openFromDrawer(act, R.string.menu_item_topup);
        // € 10 is one of the fixed amount cells.
        clickAmount(act, "€ 10");
        payWith(act, "VISA");
        assertTrue(texts(act).contains("Your top-up of € 10,00 has been accepted."));

        openFromDrawer(act, R.string.menu_item_topup);
        // The cell reading €... opens the screen where the amount is chosen on a seek bar.
        clickAmount(act, "€...");
        ((SeekBar) act.findViewById(R.id.seek)).setProgress(50);
        act.findViewById(R.id.btn_topup_pay_selected_amount).performClick();
        payWith(act, "BANCONTACT");
        assertTrue(texts(act).contains("Your top-up of € 52,00 has been accepted."));

        assertEquals(2, DatabaseManager.getInstance().getRepository(TopUp.class).findAll().size());
        // The credit read after reopening, €74,50, counts both top-ups of € 10 and € 52.
        assertTrue(texts(reopen()).contains("€74,50"));
    }

    @Test
    public void paymentPageThatFailsLeavesWithItsMessage() {
        DashboardActivity act = logIn(PREPAID, "prepaid1");
        openFromDrawer(act, R.string.menu_item_topup);
        clickAmount(act, "€ 10");
        // With the server gone, the payment page cannot be loaded once a type is picked.
        sServer.setGone(true);
        pickPaymentType(act, "VISA");

        waitFor("the message", () -> texts(act).contains(act.getString(R.string.pay_invoice_error_exception)));
        // The user is taken away from the web payment screen instead of being left on it.
        waitFor("the web payment left", () -> !(act.getContentFragment() instanceof TopUpWebPaymentFragment));
    }

    @Test
    public void topUpAnotherNumberPickedFromContacts() throws Exception {
        // Installed before the app starts, so the contact search reads these rows.
        PhoneContacts.install();
        DashboardActivity act = logIn(PREPAID, "prepaid1");
        openFromDrawer(act, R.string.menu_item_topup);
        // img_search opens the contact list.
        find(act, TopupSelectOtherHeader.class).findViewById(R.id.img_search).performClick();
        waitFor("contacts", () -> texts(act).contains(PhoneContacts.NAME));
        ((ListView) act.findViewById(R.id.lst_contacts)).performItemClick(null, 0, 0);
        // Choosing the only contact opens the dialog of its numbers.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog numbers = ShadowDialog.getLatestDialog();
        // The mobile number is shown formatted as +32 486 11 11 11.
        assertTrue(viewTexts(numbers.getWindow().getDecorView()).contains("+32 486 11 11 11"));
        ((ListView) numbers.findViewById(R.id.lst_numbers)).performItemClick(null, 1, 0);
        waitFor("amounts", () -> texts(act).contains("€ 20"));
        clickAmount(act, "€ 20");
        payWith(act, "VISA");

        assertTrue(feedCards(act).contains(TopupThirdPartyPaymentAcceptedCard.class));
        TopUp row = DatabaseManager.getInstance().getRepository(TopUp.class).findAll().get(0);
        // The stored top-up holds the picked number without + or spaces, and the amount of € 20.
        assertEquals("32486111111", row.getMsisdn());
        assertEquals(20f, row.getAmount(), 0);
    }

    @Test
    public void contactsNumbersDialogKeepsItsContactWhenRecreated() {
        PhoneContacts.install();
        // A bare FragmentActivity is enough, since the dialog is given only the contact id.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        SelectPhoneNumberDialogFragment.getInstance(PhoneContacts.ID).show(controller.get().getSupportFragmentManager(), "numbers");
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() destroys and rebuilds the activity; the restored dialog fragment must still
        // know its contact to list both numbers.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment numbers = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("numbers");
        assertEquals(2, ((ListView) numbers.getDialog().findViewById(R.id.lst_numbers)).getCount());
    }

    @Test
    public void topUpHistoryRepeatsAndDeletes() throws Exception {
        DashboardActivity act = logIn(PREPAID, "prepaid1");
        openFromDrawer(act, R.string.menu_item_topup);
        clickAmount(act, "€ 15");
        payWith(act, "VISA");
        openFromDrawer(act, R.string.menu_item_topup);
        TopupList list = find(act, TopupList.class);
        int first = list.getHeaderViewsCount();
        // The stored URI of the newest top-up, which repeating it must open exactly.
        String stored = ((TopUp) list.getItemAtPosition(first)).getUri();

        list.performItemClick(null, first, 0);
        // Tapping a history row goes straight to the web payment, with no amount or type to pick.
        waitFor("repeat", () -> act.getContentFragment() instanceof TopUpWebPaymentFragment);
        assertEquals(stored, act.getContentFragment().getUri().toString());
        clickPaymentLink(act, "accept");
        openFromDrawer(act, R.string.menu_item_topup);
        TopupList again = find(act, TopupList.class);
        // The repeated top-up is stored as a second row.
        assertEquals(2, rows(again));

        // The delete button is taken from a row built by the adapter itself rather than from the
        // list's child views.
        again.getAdapter().getView(first, null, again).findViewById(R.id.btn_delete).performClick();
        assertEquals(1, rows(again));
        // Deleting a history row does not undo the payment: the credit, €42,50, still counts both
        // payments of € 15.
        assertTrue(texts(reopen()).contains("€42,50"));
    }

    @Test
    public void acceptedCardMakesItsPaymentMethodTheDefault() throws Exception {
        DashboardActivity act = logIn(PREPAID, "prepaid1");
        openFromDrawer(act, R.string.menu_item_topup);
        clickAmount(act, "€ 10");
        payWith(act, "BANCONTACT");
        // The accepted card's make-preferred button stores its payment method as the preferred
        // one.
        scrollToCard(act, TopupPaymentAcceptedCard.class).findViewById(R.id.btn_accept_card_pref_payment).performClick();
        assertEquals("BANCONTACT", AppPreferenceManager.getInstance(act).getStringValue(PaymentManager.KEY_PREFERRED_PAYMENT_METHOD));

        openFromDrawer(act, R.string.menu_item_topup);
        clickAmount(act, "€ 15");
        // With a preferred method, picking an amount skips the payment-type screen and opens the
        // web payment with type=BANCONTACT.
        assertTrue(act.getContentFragment() instanceof TopUpWebPaymentFragment);
        assertEquals("BANCONTACT", UriUtils.getParameters(act.getContentFragment().getUri()).get("type"));
    }

    @Test
    public void acceptedCardsShowTheFrontOfANewCardAndATapWithoutMetadataChangesNothing() {
        DashboardActivity act = logIn(PREPAID, "prepaid1");
        // Cards are built from their data, with an empty last field.
        assertRecycledViewShowsFront(act, new TopupPaymentAcceptedCard(new TopupPaymentAcceptedCardData(10f, "VISA", "")),
                new TopupPaymentAcceptedCard(new TopupPaymentAcceptedCardData(15f, "VISA", "")));
        assertRecycledViewShowsFront(act, new TopupThirdPartyPaymentAcceptedCard(new TopupThirdPartyPaymentAcceptedCardData(
                "32486111111", 20f, "VISA", "")), new TopupThirdPartyPaymentAcceptedCard(new TopupThirdPartyPaymentAcceptedCardData(
                "32486111111", 10f, "VISA", "")));

        tapWithoutConfig(act, new TopupPaymentAcceptedCard());
        tapWithoutConfig(act, new TopupThirdPartyPaymentAcceptedCard());
    }

    @Test
    public void thresholdsGiveCreditCardsAfterUserInfoUpdate() throws Exception {
        DashboardActivity act = logIn(PREPAID, "prepaid1");
        openFromDrawer(act, R.string.menu_item_settings);
        ((ObraviaSeekBar) act.findViewById(R.id.sk_credit_below)).setProgressCompat(20);
        TopupConfigManager config = new TopupConfigManager(act);
        assertEquals(20, config.getCreditBelowWarning());

        sServer.setUserValue(PREPAID, "remainingCredit", "3.5");
        // The credit expires three days from now, written as dd/MM/yyyy; 86400000 ms is one day.
        sServer.setUserValue(PREPAID, "creditExpirationDate",
                new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date(System.currentTimeMillis() + 3 * 86400000L)));
        DashboardActivity spent = reopen();
        // After reopening, a credit of 3.5 under the warning of 20 and the near expiry give both
        // threshold cards.
        waitFor("the credit cards", () -> feedCards(spent).containsAll(List.of(TopupThresholdCreditBelow.class, TopupThresholdCreditExpires.class)));
        View settings = scrollToCard(spent, TopupFeedSettingsCard.class);
        ((ObraviaSeekBar) settings.findViewById(R.id.sk_credit_below)).setProgressCompat(30);
        ((ObraviaSeekBar) settings.findViewById(R.id.sk_credit_below)).setProgressCompat(20);
        ((ObraviaSeekBar) settings.findViewById(R.id.sk_credit_expires_in)).setProgressCompat(3);
        ((ObraviaSeekBar) settings.findViewById(R.id.sk_credit_expires_in)).setProgressCompat(7);
        assertEquals("€ 20,00", ((TextView) settings.findViewById(R.id.txt_credit_below_value)).getText().toString());
        assertEquals("7 days", ((TextView) settings.findViewById(R.id.txt_credit_expires_in_value)).getText().toString());
        ((ObraviaSeekBar) settings.findViewById(R.id.sk_credit_below)).setProgressCompat(10);
        ((ObraviaSeekBar) settings.findViewById(R.id.sk_credit_expires_in)).setProgressCompat(14);
        // Only btn_save stores the new values, 10 and 14, which the config then reads back.
        settings.findViewById(R.id.btn_save).performClick();
        assertEquals(10, config.getCreditBelowWarning());
        assertEquals(14, config.getCreditExpiresIn());

        sServer.setUserValue(PREPAID, "remainingCredit", "30");
        // With a credit of 30, above the new warning of 10, the credit-below card is gone and a
        // credit-increased card shows.
        List<Class<?>> cards = feedCards(reopen());
        assertTrue(cards.contains(CreditIncreasedCard.class));
        assertFalse(cards.contains(TopupThresholdCreditBelow.class));
    }

    @Test
    public void amountGridBoundAgainHoldsOnlyTheNewRow() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        CoasterBottomGrid grid = new CoasterBottomGrid(act);
        List<CoasterGridCell> first = new ArrayList<CoasterGridCell>();
        List<CoasterGridCell> second = new ArrayList<CoasterGridCell>();
        for (int i = 0; i < 2; i++) {
            // Two empty cells for each list, inflated against the grid but not attached to it.
            first.add((CoasterGridCell) LayoutInflater.from(act).inflate(R.layout.table_cell_empty, grid, false));
            second.add((CoasterGridCell) LayoutInflater.from(act).inflate(R.layout.table_cell_empty, grid, false));
        }

        grid.bind(first);
        grid.bind(second);
        // Binding a second list replaces the first row instead of adding one.
        assertEquals(1, grid.getChildCount());
        grid.bind(first);
        // Cells already shown in an earlier row can be bound again, and the grid still holds one
        // row.
        assertEquals(1, grid.getChildCount());
    }
}
