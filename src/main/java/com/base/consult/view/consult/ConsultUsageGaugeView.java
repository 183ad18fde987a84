/*
 * Shows one usage summary for the consult screen, either as a rotating gauge with a percentage or
 * as a text line with an amount and a title. Each refresh reads the current consult and its cards
 * from ConsultViewModel and picks a branch. The branches are: no first invoice; cards with a
 * priority, shown in their own order; for postpaid contracts the unbilled amount, an unlimited
 * text or the card with the highest usage; and for prepaid contracts the remaining credit. Every
 * path ends in showUsageView, which switches which container is visible and records the chosen
 * UsageView in mState. Views are bound in onFinishInflate, and the two listeners registered while
 * attached call refreshData again when the cards or the first-invoice flag change.
 */
package com.base.consult.view.consult;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.core.helper2.LogcatHelper;
import com.obravia.android.core.view.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.Consult.Consult;
import com.base.consult.data.card.consult.ConsultCard;
import com.base.consult.data.user.User;
import com.base.consult.user.UserViewModel;
import com.nineoldandroids.animation.ObjectAnimator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class ConsultUsageGaugeView extends FrameLayout {

    /**
     * Tag for the debug messages written through LogcatHelper.
     */
    private static final String TAG = "base_gauge";

    @InjectView(R.id.bg_gauge_fill)
    ImageView mBgGaugeFill;

    @InjectView(R.id.gauge_first_perc)
    ImageView mGaugeFirstPerc;

    @InjectView(R.id.gauge_free)
    ImageView mGaugeFree;

    @InjectView(R.id.txt_consult_usage_gauge_perc)
    ObraviaTextView mTxtConsultUsageGaugePerc;

    @InjectView(R.id.txt_consult_usage_gauge_perc_symbol)
    ObraviaTextView mTxtConsultUsageGaugePercSymbol;

    @InjectView(R.id.gauge)
    View mGauge;

    @InjectView(R.id.txt_consult_usage_type)
    ObraviaTextView mTxtConsultUsageType;

    @InjectView(R.id.txt_usage_money)
    ObraviaTextView mTxtUsageMoney;

    @InjectView(R.id.txt_usage_title)
    ObraviaTextView mTxtUsageTitle;

    @InjectView(R.id.usage_text)
    LinearLayout mUsageText;

    @Inject
    protected ConsultViewModel mConsultViewmodel;

    @Inject
    protected UserViewModel mUserViewmodel;

    /**
     * Built once in init and kept, because removePropertyChangeListener in onDetachedFromWindow
     * needs the same instances that were added.
     */
    private PropertyChangeListener mConsultCardsUpdated;
    private PropertyChangeListener mConsultNoInvoiceUpdated;

    /**
     * Last type passed to showUsageView, returned by getState.
     */
    private UsageView mState;
    /**
     * Consult read at the start of each refreshData; loadData and showUnBilledUsage read its
     * unbilled usage from here.
     */
    private Consult mConsult;

    /**
     * NONE and NO_FIRST_INVOICE both show the no-data text, and GAUGE shows the gauge container.
     * TEXT shows the text container with whatever texts were set before it.
     */
    public enum UsageView { NONE, GAUGE, TEXT, NO_FIRST_INVOICE }

    public ConsultUsageGaugeView(Context context) {
        super(context);

        init();
    }

    public ConsultUsageGaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ConsultUsageGaugeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    /**
     * Called by every constructor. In the layout editor nothing is injected and the listeners stay
     * null, which is why the other callbacks repeat the isInEditMode check.
     */
    private void init() {

        if(!isInEditMode()) {
            ((ApplicationController)(getContext().getApplicationContext())).inject(this);

            // Both listeners ignore the event contents and redo the full refresh.
            mConsultCardsUpdated = new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
                    refreshData();
                }
            };

            mConsultNoInvoiceUpdated = new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
                    refreshData();
                }
            };
        }
    }

    @Override
    protected void onAttachedToWindow () {
        super.onAttachedToWindow();
        // Registered only while attached and removed with the same instances on detach, so the
        // view model does not keep calling a detached view. The layout editor has no view model.
        if(!isInEditMode()) {
            mConsultViewmodel.addPropertyChangeListener(ConsultViewModel.KEY_CARDS_LIST_UPDATED, mConsultCardsUpdated);
            mConsultViewmodel.addPropertyChangeListener(ConsultViewModel.KEY_HAS_FIRST_INVOICE_UPDATED, mConsultNoInvoiceUpdated);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(!isInEditMode()) {
            mConsultViewmodel.removePropertyChangeListener(ConsultViewModel.KEY_CARDS_LIST_UPDATED, mConsultCardsUpdated);
            mConsultViewmodel.removePropertyChangeListener(ConsultViewModel.KEY_HAS_FIRST_INVOICE_UPDATED, mConsultNoInvoiceUpdated);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Views must be bound before refreshData, which writes to them. In the layout editor no view
        // model is injected, so no data is loaded there.
        ButterKnife.inject(this);

        if(!isInEditMode()) {
            refreshData();
        }
    }

    /**
     * The order of checks matters. A missing first invoice wins even when cards exist, and only a
     * non-empty card list reaches loadData.
     */
    private void refreshData() {

        // mConsult is replaced before loadData so that the postpaid branch reads the consult
        // matching these cards.
        mConsult = mConsultViewmodel.getConsultForUserMsisdn("");
        ArrayList<ConsultCard> cards = mConsultViewmodel.getConsultCardsForConsult(mConsult);

        if (mConsultViewmodel.hasNoFirstInvoice()) {
            showUsageView(UsageView.NO_FIRST_INVOICE);
        } else if (cards != null && cards.size() > 0) {
            loadData(cards);
        } else {
            showUsageView(UsageView.NONE);
            LogcatHelper.get().d(TAG, "No cards ...");
        }
    }

    /**
     * Chooses what to show from the cards and the user's contract type. A ParseException from
     * getContractType is only logged, as is any contract type other than POSTPAID or PREPAID. In
     * both cases the views keep what the previous refresh showed.
     */
    private void loadData(ArrayList<ConsultCard> cards) {

        User user = mUserViewmodel.getUser();

        // Cards carrying a priority are shown in their given order
        if(isSorted(cards))
        {
            loadCards(cards);
        }
        else
        {
            try {
                switch (user.getContractType()) {

                    // Showing postpaid card
                    case POSTPAID:

                        // A formatted usage that contains ";0.0", or is an empty string, leads to
                        // a card being shown. Any other value is shown as the unbilled amount.
                        if(mConsult.getUnbilledUsageFormatted().contains(";0.0") || "".equals(mConsult.getUnbilledUsageFormatted())) {

                            // When every card with usage stats is free, the first card in the list
                            // supplies the title of the unlimited text.
                            if(areAllBundlesFree(cards))
                            {
                                showUnlimited(cards.get(0));
                            }
                            else {
                                showCardwithHighestUsage(cards);
                            }
                        }
                        else
                        {
                            showUnBilledUsage();
                        }
                        break;

                    // Showing prepaid card
                    case PREPAID:
                        showPrePaidCredit();
                        break;

                    default:
                        break;

                }
            } catch (ParseException e) {
                LogcatHelper.get().d(TAG, "Failed to parse contract Type");
            }
        }
    }

    /**
     * Used for a card that reports itself as the general info card. It shows the unbilled amount
     * for postpaid and the remaining credit for prepaid, with the same ParseException handling as
     * loadData.
     */
    private void showGeneralInfoCard() {

        User user = mUserViewmodel.getUser();

        try {
            switch (user.getContractType()) {

                case POSTPAID:
                    showUnBilledUsage();
                    break;

                case PREPAID:
                    showPrePaidCredit();
                    break;

                default:
                    break;

            }
        } catch (ParseException e) {
            LogcatHelper.get().d(TAG, "Failed to parse contract Type");
        }
    }

    /**
     * Title and amount are set in the text container first, and the view switch comes last so both
     * texts are in place when it shows.
     */
    private void showPrePaidCredit() {
        mTxtUsageTitle.setText(getContext().getString(R.string.consult_remaining_credit));

        // TODO: hardcoded euro sign for formatted credit
        mTxtUsageMoney.setText("\u20ac" + mUserViewmodel.getUser().getRemainingCreditFormatted());

        showUsageView(UsageView.TEXT);
    }

    /**
     * Null entries and cards without usage stats, such as the user info card, are skipped; a list
     * without any other card returns false. The loop stops at the first card whose getUsageFree
     * is false.
     */
    private boolean areAllBundlesFree(ArrayList<ConsultCard> cards)
    {
        // Holds the getUsageFree value of the last card checked. The result is therefore true only
        // when at least one card had usage stats and the loop ended without meeting a non-free
        // card.
        boolean areFree = false;
        for (int i = 0; i < cards.size(); i++) {

            ConsultCard card = cards.get(i);
            if(card != null && card.hasUsageStats())
            {
                areFree = card.getUsageFree();
                if(!areFree)
                {
                    break;
                }
            }
        }
        return areFree;
    }

    private void showUnBilledUsage() {
        mTxtUsageTitle.setText(getContext().getString(R.string.consult_unbilled));

        // setHtml is used here, unlike the plain setText of the other amounts, so the formatted
        // value is rendered as markup.
        mTxtUsageMoney.setHtml(mConsult.getUnbilledUsageFormatted());

        showUsageView(UsageView.TEXT);
    }

    /**
     * Puts the unlimited label in the amount field and the card title, in upper case, in the title
     * field.
     */
    private void showUnlimited(ConsultCard card) {
        mTxtUsageMoney.setText(getContext().getString(R.string.consult_unlimited));
        mTxtUsageTitle.setText(card.getTitle().toUpperCase());

        showUsageView(UsageView.TEXT);
    }

    /**
     * Sorts the list in place, so the caller's list is reordered, then shows its first non-null
     * card.
     */
    private void showCardwithHighestUsage(ArrayList<ConsultCard> cards) {
        loadCards(sortConsultCardsOnHighestUsage(cards));
    }

    /**
     * A general info card takes the contract-based text path. Other cards fill the gauge texts
     * first, then either switch to the unlimited text or show the gauge and animate it.
     */
    private void loadCard(ConsultCard card) {
        // Will show pre postpaid consult information card
        if(card.isGeneralInfoCard(getContext()))
        {
            showGeneralInfoCard();
        }
        else {
            // These gauge texts are set even for unlimited cards, where the gauge container is
            // hidden afterwards.
            mTxtConsultUsageGaugePerc.setText("" + card.getUsagePercentage());
            mTxtConsultUsageType.setText(card.getTitle().toUpperCase());

            if (card.isUnlimited()) {
                showUnlimited(card);
            } else {
                showUsageView(UsageView.GAUGE);

                loadPercentage(card.getUsagePercentage(), card.getUsageFree());
            }
        }
    }

    /**
     * Only the first non-null card is shown; a list holding only nulls ends in NONE.
     */
    private void loadCards(ArrayList<ConsultCard> cards)
    {
        // Getting first not empty card
        for (int i = 0; i < cards.size(); i++) {

            ConsultCard card = cards.get(i);
            if(card != null)
            {
                loadCard(card);
                return;
            }
        }
        showUsageView(UsageView.NONE);
    }

    /**
     * Treats the list as pre-ordered when its first entry is non-null with a priority above -1, so
     * priority 0 counts and -1 does not. The remaining cards are not checked.
     */
    private boolean isSorted(ArrayList<ConsultCard> cards) {
        boolean isSorted = false;
        if (cards != null && cards.size() > 0) {
            ConsultCard card = cards.get(0);
            if (card != null && card.getPriority() > -1) {
                isSorted = true;
            }
        }

        return isSorted;
    }

    /**
     * Shows the first-percentage image only for a percentage above 0, and the free image only when
     * the card has free usage, then starts the fill rotation.
     */
    private void loadPercentage(int perc, Boolean hasFree) {

        if(perc > 0)
            mGaugeFirstPerc.setVisibility(View.VISIBLE);
        else
            mGaugeFirstPerc.setVisibility(View.GONE);

        if(hasFree)
            mGaugeFree.setVisibility(View.VISIBLE);
        else
            mGaugeFree.setVisibility(View.GONE);

        startAnimation(perc, hasFree);
    }

    private void startAnimation(int perc, Boolean hasFree) {

        // With free usage, 22 of the 180 degrees are left out of the fill range.
        float maxDegrees = 180f;

        if(hasFree)
            maxDegrees = maxDegrees - 22f;

        // Example: 50 percent without free usage gives 180 / 100 * 50 = 90 degrees, and with free
        // usage 158 / 100 * 50 = 79 degrees. A percentage above 100 rotates past the range, so 120
        // gives 216 degrees.
        float degrees = (maxDegrees / 100) * perc;

        // Always starts from 0, so each refresh replays the fill from empty rather than from the
        // previous angle.
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(mBgGaugeFill, "rotation", 0f, degrees);
        rotateAnimator.setDuration(getContext().getResources().getInteger(android.R.integer.config_mediumAnimTime));
        // Waits 500 ms before rotating, then runs for the platform's medium animation time.
        rotateAnimator.setStartDelay(500);
        rotateAnimator.start();
    }

    /**
     * For GAUGE and TEXT only visibility changes, so the caller must set the texts beforehand.
     * NONE and NO_FIRST_INVOICE also clear the amount and set the no-data title.
     */
    private void showUsageView(UsageView type) {

        switch (type)
        {
            case NONE:
                mGauge.setVisibility(View.GONE);
                mUsageText.setVisibility(View.VISIBLE);

                mTxtUsageMoney.setText("");
                mTxtUsageTitle.setText(getContext().getString(R.string.consult_no_data_available));

                break;

            case GAUGE:
                mGauge.setVisibility(View.VISIBLE);
                mUsageText.setVisibility(View.GONE);

                break;

            case TEXT:
                mGauge.setVisibility(View.GONE);
                mUsageText.setVisibility(View.VISIBLE);

                break;

            case NO_FIRST_INVOICE:
                mGauge.setVisibility(View.GONE);
                mUsageText.setVisibility(View.VISIBLE);

                mTxtUsageMoney.setText("");
                mTxtUsageTitle.setText(getContext().getString(R.string.consult_no_data_available));

                break;
        }

        // Recorded after the switch for every type, including NONE.
        mState = type;
    }

    /**
     * ========================================================
     * Comparators
     * ========================================================
     */

    private ArrayList<ConsultCard> sortConsultCardsOnHighestUsage(ArrayList<ConsultCard> cards)
    {
        // Orders by descending usage percentage, for example 80 before 30. Cards without usage
        // stats, and null entries, come last and compare as equal.
        Collections.sort(cards, new Comparator<ConsultCard>() {
            @Override
            public int compare(ConsultCard consultCard, ConsultCard consultCard2) {
                // Cards without usage stats and null entries get -1, which is below any percentage
                // from 0 up, so they sort last.
                int usage = consultCard != null && consultCard.hasUsageStats() ? consultCard.getUsagePercentage() : -1;
                int usage2 = consultCard2 != null && consultCard2.hasUsageStats() ? consultCard2.getUsagePercentage() : -1;
                // Example: comparing a card at 30 with one at 80 gives 80 - 30 = 50, which is
                // positive, so the card at 80 sorts first. Collections.sort is stable, so cards
                // with equal percentages keep their list order.
                return usage2 - usage;
            }
        });

        return cards;
    }

    /**
     * ========================================================
     * Public method, getters, setters and interfaces
     * ========================================================
     */

    @NotNull
    public UsageView getState() {
        // Value from the most recent showUsageView call.
        return mState;
    }
}
