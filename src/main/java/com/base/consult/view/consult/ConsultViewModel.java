/*
 * Keeps one consult record per subscriber number in the local database, together with its usage
 * cards and footnotes, and refreshes them from the consult service no more than once per
 * configured back-off window. A successful fetch rebuilds a user-info summary card, merges the new
 * cards with the previously stored order through SortableConsultCards, saves the result, and then
 * chains the data guard update, whose cards come back through saveConsultDataGuardResponse.
 * Listeners hear about changes through property events for user info, the card list and the
 * first-invoice state. A 403 whose error body carries code "2001" switches on the no-first-invoice
 * state, which replaces the feed's no-data coaster with a no-first-invoice coaster.
 */
package com.base.consult.view.consult;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.Html;

import com.obravia.android.core.data.orm.util.BatchJob;
import com.obravia.android.core.data.orm.util.Order;
import com.obravia.android.core.data.orm.util.OrderBy;
import com.obravia.android.core.data.orm.util.filter.AndFilter;
import com.obravia.android.core.data.orm.util.filter.EqualsFilter;
import com.obravia.android.core.data.viewmodel.BaseViewModel;
import com.obravia.android.core.helper2.LogcatHelper;
import com.obravia.android.core.helper2.analytics.Analytics2Helper;
import com.base.consult.R;
import com.base.consult.Utils.CallPreferenceManager;
import com.base.consult.Utils.retrofit.IRetroFitObservable;
import com.base.consult.data.Consult.Consult;
import com.base.consult.data.Consult.ConsultFooter;
import com.base.consult.data.Consult.SortableConsultCards;
import com.base.consult.data.api.callback.AuthenticationCallback;
import com.base.consult.data.api.consult.ConsultResponse;
import com.base.consult.data.api.consult.ConsultResponseCard;
import com.base.consult.data.api.consult.IConsultService;
import com.base.consult.data.api.dataguard.DataGuardResponse;
import com.base.consult.data.api.error.ErrorResponse;
import com.base.consult.data.card.consult.ConsultCard;
import com.base.consult.data.database.DatabaseManager;
import com.base.consult.data.database.repo.ConsultCardRepo;
import com.base.consult.data.database.repo.ConsultFooterRepo;
import com.base.consult.data.database.repo.ConsultRepo;
import com.base.consult.data.dataguard.DataGuardViewmodel;
import com.base.consult.data.user.User;
import com.base.consult.user.UserViewModel;
import com.base.consult.view.ViewConstants;
import com.base.consult.view.cards.Consult.NoConsultCard;
import com.base.consult.view.cards.Consult.NoFirstInvoiceConsultCard;
import com.base.consult.view.feed.FeedViewModel;

import dagger.Lazy;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ConsultViewModel extends BaseViewModel {
    /**
     * Property names fired to listeners: the user key re-fires user updates, the cards key fires
     * after every card save or priority reset, and the first-invoice key carries the new flag as
     * its value.
     */
    public static final String KEY_USER_INFO_UPDATED = "userInfoUpdated";
    public static final String KEY_CARDS_LIST_UPDATED = "userCardsUpdated";
    public static final String KEY_HAS_FIRST_INVOICE_UPDATED = "hasFirstInvoiceUpdated";
    public static final String TAG = "base_consult";

    private ConsultRepo mConsultRepo;
    private ConsultCardRepo mConsultCardRepo;
    private ConsultFooterRepo mConsultFooterRepo;

    /**
     * True while a consult request is in flight, so a second updateConsultCardsAsync call is
     * answered at once instead of sending again; every callback clears it, onSuccess doing so at
     * the end of saveConsultResponse.
     */
    private Boolean mConsultCardsCalling = false;
    private UserViewModel mUserViewModel;
    private Context mContext;
    private IConsultService mConsultservice;
    private CallPreferenceManager mCallPreferenceManager;
    private FeedViewModel mFeedViewmodel;
    /**
     * One merger is shared by the consult and data guard updates; it holds the previously stored
     * cards and produces the merged order that updateCardsForConsult saves.
     */
    private SortableConsultCards sortMerger;
    /**
     * Held as a dagger Lazy, so the data guard view model is only obtained on the first get(),
     * which happens after a successful consult fetch.
     */
    private Lazy<DataGuardViewmodel> mDataGuardViewmodel;

    public ConsultViewModel(Context context, UserViewModel userViewModel, IConsultService consultService,
                            CallPreferenceManager callPreferenceManager, FeedViewModel feedViewModel, Lazy<DataGuardViewmodel> dataguardViewmodel) {
        this.mContext = context;
        this.mCallPreferenceManager = callPreferenceManager;
        this.mConsultservice = consultService;
        this.mUserViewModel = userViewModel;
        // Repositories come from the DatabaseManager singleton, and the casts rely on each card
        // class being registered with its matching repo type.
        mConsultCardRepo = (ConsultCardRepo) DatabaseManager.getInstance().getRepository(ConsultCard.class);
        mConsultRepo = (ConsultRepo) DatabaseManager.getInstance().getRepository(Consult.class);
        mConsultFooterRepo = (ConsultFooterRepo) DatabaseManager.getInstance().getRepository(ConsultFooter.class);

        // Register property listeners
        mUserViewModel.addPropertyChangeListener(UserViewModel.KEY_USER_UPDATED,
                new PropertyChangeListener() {

                    @Override
                    public void propertyChange(PropertyChangeEvent event) {
                        // Forwards user updates under this model's own key, so views observing
                        // only this model still refresh the user data they show.
                        ConsultViewModel.this.firePropertyChanged(KEY_USER_INFO_UPDATED, event.getNewValue(), event.getOldValue());
                    }
                });

        this.mFeedViewmodel = feedViewModel;
        this.mDataGuardViewmodel = dataguardViewmodel;
        this.sortMerger = new SortableConsultCards();
        // Runs on every construction, but it only touches stored cards when the installed version
        // code is 10 or lower.
        importConsultCardFromOldVersion();
    }


    public User getUserInfo() {
        return mUserViewModel.getUser();
    }


    /**
     * Precondition: userMsisdn names the consult row that the response is saved under. When the
     * back-off window has not passed or a request is already running, callObservable is completed
     * with null at once, so the caller is not left waiting.
     */
    public void updateConsultCardsAsync(final IRetroFitObservable callObservable, final String userMsisdn) {
        if ((isAllowedToCall()) && (mConsultCardsCalling == false)) {
            mConsultCardsCalling = true;
            mConsultservice.getConsultCards(new AuthenticationCallback<ConsultResponse>(callObservable) {

                // The failure paths below only clear the in-flight flag; the call timestamp is
                // written only on success, so a failed request can be retried immediately without
                // waiting for the back-off.
                @Override
                public void on401() {
                    mConsultCardsCalling = false;

                }

                @Override
                public void on400() {
                    mConsultCardsCalling = false;

                }

                @Override
                public void on500() {
                    mConsultCardsCalling = false;

                }

                @Override
                public void on403(@NotNull RetrofitError error) {
                    mConsultCardsCalling = false;
                    ErrorResponse errorResponse = parseErrorJson(error);
                    if (errorResponse != null) {
                        handleErrorResponse(errorResponse);
                    }
                }

                @Override
                public void onUnknownError() {
                    mConsultCardsCalling = false;

                }

                @Override
                public void onTimeOut() {
                    mConsultCardsCalling = false;

                }


                @Override
                public void onSuccess(ConsultResponse consultResponse, Response response) {
                    // Data has arrived, so any no-data coaster is removed from the feed before the
                    // cards are saved.
                    mFeedViewmodel.deleteCardsForType(new int[]{ViewConstants.CARD_CONSULT_NO_DATA});
                    saveConsultResponse(consultResponse, userMsisdn);
                    // The data guard update is chained after the consult cards are saved, and it
                    // receives the same observer: the caller goes on once both are saved.
                    mDataGuardViewmodel.get().updateDataGuardAsync(handOnObservable(), userMsisdn);


                }

                @Override
                public void onInvalidDataReceived() {
                    mConsultCardsCalling = false;

                }
            });

        } else {
            // A null observer is tolerated when the call is skipped.
            if (callObservable != null) {
                callObservable.onComplete(null);
            }
        }
    }

    /**
     * Returns the first stored consult whose number matches, creating and storing a new one when
     * none exists. Both methods synchronize on this instance, so two lookups through it can't both
     * find nothing and then add two rows.
     */
    public synchronized Consult getConsultForUserMsisdn(String userMsisdn) {

        List<Consult> consults = null;
        //Get the consult for the current user
        EqualsFilter consultFilter = new EqualsFilter(Consult.COLUMN_USER_MSISDN, new String[]{userMsisdn});
        consults = mConsultRepo.findByFilter(consultFilter);

        Consult consultUser = null;
        if (consults.size() > 0) {
            consultUser = consults.get(0);

        } else {
            consultUser = createConsult(userMsisdn);
        }

        return consultUser;
    }

    private synchronized Consult createConsult(String userMsisdn) {
        Consult consult = new Consult(userMsisdn);
        mConsultRepo.add(consult);
        return consult;
    }

    /**
     * Deletes only cards that match both the consult id and the type, with the type compared as
     * its decimal string.
     */
    private void deleteConsultCardsForConsult(Consult consult, int type) {
        EqualsFilter consultFilter = new EqualsFilter(ConsultCard.COLUMN_CONSULTID, new String[]{consult.getId()});
        EqualsFilter typeFilter = new EqualsFilter(ConsultCard.COLUMN_TYPE, new String[]{String.valueOf(type)});
        AndFilter andFilter = new AndFilter(consultFilter, typeFilter);
        mConsultCardRepo.deleteByFilter(andFilter);
    }

    private void deleteConsultFootersForConsult(Consult consult) {
        EqualsFilter consultFilter = new EqualsFilter(ConsultFooter.COLUMN_CONSULT_ID, new String[]{consult.getId()});
        mConsultFooterRepo.deleteByFilter(consultFilter);
    }

    /**
     * The unlimited disclaimer is appended at the end of the returned list with an empty consult
     * id and is never written to the database; it is added once, however many unlimited cards
     * there are.
     */
    public List<ConsultFooter> getFooterNotesForConsult(Consult consult) {
        EqualsFilter consultFilter = new EqualsFilter(ConsultFooter.COLUMN_CONSULT_ID, new String[]{consult.getId()});
        List<ConsultFooter> footerList = mConsultFooterRepo.findByFilter(consultFilter);
        boolean isUnlimited = false;
        for (ConsultCard consultCard : getConsultCardsForConsult(consult)) {
            if (consultCard.isUnlimited()) {
                isUnlimited = true;
                break;
            }
        }
        if (isUnlimited) {
            footerList.add(new ConsultFooter(mContext.getString(R.string.consult_unlimited_disclaimer), ""));
        }
        return footerList;
    }

    /**
     * Builds up to two data guard cards, national first and roaming second, and skips any usage
     * card that is absent. An empty response still runs the merge, so the stored data guard cards
     * are cleared.
     */
    public void saveConsultDataGuardResponse(@NotNull DataGuardResponse dataGuardResponse, @NotNull String userMsisdn) {
        Consult consult = getConsultForUserMsisdn(userMsisdn);
        if (consult == null) {
            consult = getConsultForUserMsisdn(userMsisdn);
        }
        List<ConsultCard> cards = new ArrayList<ConsultCard>();
        ConsultCard nationalCard = dataGuardResponse.getNationalUsageCard() == null ? null : parseConsultCardResponse(consult, dataGuardResponse.getNationalUsageCard(), ConsultCard.TYPE_DATA_GUARD);
        ConsultCard roamingCard = dataGuardResponse.getRoamingUsageCard() == null ? null : parseConsultCardResponse(consult, dataGuardResponse.getRoamingUsageCard(), ConsultCard.TYPE_DATA_GUARD);
        if (nationalCard != null) {
            cards.add(nationalCard);
        }
        if (roamingCard != null) {
            cards.add(roamingCard);
        }
        // Old cards of every type are read before the delete, so the merge still sees the previous
        // order and the user card's priority.
        ArrayList<ConsultCard> oldCards = getConsultCardsForConsult(consult);
        deleteConsultCardsForConsult(consult, ConsultCard.TYPE_DATA_GUARD);
        updateCardsForConsult(consult, cards, oldCards, ConsultCard.TYPE_DATA_GUARD);

    }


    /**
     * A null response only clears the in-flight flag. Footers are always deleted, but they are
     * written back only when the response has a card list and at least one footnote, and empty
     * footnotes are skipped.
     */
    private void saveConsultResponse(ConsultResponse consultResponse, String userMsisdn) {
        if (consultResponse != null) {

            Consult consult = getConsultForUserMsisdn(userMsisdn);
            consult.setUnbilledUsage(consultResponse.unbilledUsage == null ? "" : consultResponse.unbilledUsage);
            mConsultRepo.update(consult);
            deleteConsultFootersForConsult(consult);
            List<ConsultCard> cards = new ArrayList<ConsultCard>(consultResponse.cards != null ? consultResponse.cards.size() : 0);
            if (consultResponse.cards != null) {
                for (ConsultResponseCard responseCard : consultResponse.cards) {
                    if (responseCard != null) {
                        ConsultCard dbCard = parseConsultCardResponse(consult, responseCard, ConsultCard.TYPE_CONSULT);
                        cards.add(dbCard);
                    }
                }

                if (consultResponse.footnotes != null && consultResponse.footnotes.length > 0) {
                    BatchJob<ConsultFooter> footJob = mConsultFooterRepo.createBatchJob(BatchJob.MODE_ADD, consultResponse.cards.size(), true);
                    for (String footnote : consultResponse.footnotes) {
                        if (!"".equals(footnote)) {
                            footJob.add(new ConsultFooter(footnote, consult.getId()));
                        }
                    }
                    footJob.flush();
                }
            }
            // This timestamp is what isAllowedToCall measures the back-off from, and only a
            // successful save writes it.
            mCallPreferenceManager.setCallTimestamp(CallPreferenceManager.KEY_CALL_CONSULT, System.currentTimeMillis());
            ArrayList<ConsultCard> oldCards = getConsultCardsForConsult(consult);
            deleteConsultCardsForConsult(consult, ConsultCard.TYPE_CONSULT);
            updateCardsForConsult(consult, cards, oldCards, ConsultCard.TYPE_CONSULT);
            // A successful consult response ends the no-first-invoice state and fires the
            // first-invoice event with false.
            setHasNoFirstInvoice(false);
        }
        mConsultCardsCalling = false;

    }


    /**
     * The consult id must be numeric text. Missing text fields become empty strings, and every
     * field except the title is converted from HTML to plain text. Usage stats stay at the card's
     * defaults when the response has none.
     */
    private ConsultCard parseConsultCardResponse(@NotNull Consult consult, @NotNull ConsultResponseCard responseCard, int type) {
        ConsultCard dbCard = new ConsultCard(Integer.valueOf(consult.getId()));
        dbCard.setTitle(responseCard.title == null ? "" : responseCard.title);
        dbCard.setDescription(responseCard.description == null ? "" : Html.fromHtml(responseCard.description).toString());
        dbCard.setDateInfo(responseCard.dateInfo == null ? "" : Html.fromHtml(responseCard.dateInfo).toString());
        dbCard.setLastActivity(responseCard.lastActivity == null ? "" : Html.fromHtml(responseCard.lastActivity).toString());
        dbCard.setUsageInfo(responseCard.usageInfo == null ? "" : Html.fromHtml(responseCard.usageInfo).toString());
        dbCard.setExtraInfo(responseCard.extraInfo == null ? "" : Html.fromHtml(responseCard.extraInfo).toString());
        dbCard.setUnlimited(responseCard.unlimited);
        dbCard.setType(type);
        if (responseCard.usageStats != null) {
            dbCard.setUsageFree(responseCard.usageStats.free);
            dbCard.setUsagePercentage(responseCard.usageStats.usagePercentage);
        }
        return dbCard;
    }

    /**
     * Case-insensitive exact match: for {"Foo"} and "fOO" it returns true, and for "Foo bar" it
     * returns false. Neither the array entries nor string may be null.
     */
    private boolean containsIllegal(String[] illegalStrings, String string) {

        for (String illegalString : illegalStrings) {
            if (illegalString.toLowerCase().equals(string.toLowerCase())) {
                return true;
            }

        }
        return false;
    }

    /**
     * The back-off resource is in minutes. For example, with 15 it is 900000 ms; 600000 ms after
     * the last success the diff is not greater, so the call is refused and the log says 300
     * seconds. At exactly the limit the call still waits, because the test is strictly greater.
     */
    private boolean isAllowedToCall() {
        boolean result = false;
        long backoffMs = mContext.getResources().getInteger(R.integer.api_call_update_consult_retry) * 60 * 1000;
        long diff = System.currentTimeMillis() - mCallPreferenceManager.getCallTimeStamp(CallPreferenceManager.KEY_CALL_CONSULT);
        if (diff > backoffMs) {
            LogcatHelper.get().d(TAG, "Allowed to make a consult call");
            result = true;
        } else {
            LogcatHelper.get().d(TAG, "Consult call has to wait " + (backoffMs - diff) / 1000 + " seconds");
        }

        return result;
    }


    /**
     * Cards of all types come back by descending priority, copied into a new list that callers may
     * change.
     */
    public ArrayList<ConsultCard> getConsultCardsForConsult(Consult consult) {
        EqualsFilter consultFilter = new EqualsFilter(ConsultCard.COLUMN_CONSULTID, new String[]{consult.getId()});
        return new ArrayList<ConsultCard>(mConsultCardRepo.findByFilter(consultFilter, OrderBy.create(ConsultCard.COLUMN_PRIORITY, Order.DESC)));

    }

    /**
     * Both lists are changed in place: general-info cards are taken out, and a fresh user card is
     * built from the number of new cards of cardType only, then put first. When an old user card
     * existed, the new one takes over its priority, so its position is kept. If the user card
     * can't be built, the cards are saved without one.
     */
    public void updateCardsForConsult(Consult consult, List<ConsultCard> consultCardList, ArrayList<ConsultCard> oldConsultCards, int cardType) {
        ConsultCard oldUserCard = getUserGenerateCard(oldConsultCards);
        deleteUserCardsFromList(oldConsultCards);
        deleteUserCardsFromList(consultCardList);
        sortMerger.setOldCards(oldConsultCards);
        ConsultCard userCard = generateConsultCardForConsult(consult, consultCardList.size());

        if (userCard != null) {
            if (oldUserCard != null) {
                userCard.setPriority(oldUserCard.getPriority());
            }
            consultCardList.add(0, userCard);
        }

        sortMerger.onCardsUpdated(consultCardList, cardType);
        // The stored cards go back under their keys first and the new ones follow in the server's
        // order, so their new keys keep that order for a restore.
        List<ConsultCard> cards = new ArrayList<ConsultCard>(sortMerger.getOutput());
        // removeAll relies on ConsultCard equality: a merged card equal to a new one is taken out
        // of the front part and appears once, in the new list's order.
        cards.removeAll(consultCardList);
        cards.addAll(consultCardList);
        saveConsultCardsToDb(consult, cards);

    }

    /**
     * Fires the card-list event without changing stored data.
     */
    public void notifyDataSetChanged() {

        this.firePropertyChanged(KEY_CARDS_LIST_UPDATED, null);
    }


    /**
     * Removal goes through the iterator, so the list can be changed during the loop without a
     * ConcurrentModificationException.
     */
    private void deleteUserCardsFromList(List<ConsultCard> consultCardList) {
        Iterator<ConsultCard> i = consultCardList.iterator();
        while (i.hasNext()) {
            ConsultCard consultCard = i.next();
            if (consultCard.isGeneralInfoCard(mContext)) {
                i.remove();
            }
        }
    }

    @Nullable
    private ConsultCard getUserGenerateCard(List<ConsultCard> items) {
        for (ConsultCard consultCard : items) {
            if (consultCard.isGeneralInfoCard(mContext)) {
                return consultCard;
            }
        }
        return null;
    }

    /**
     * Public entry for saving a list in a chosen order; it replaces every stored user-info,
     * consult and data guard card of the consult.
     */
    public void saveCurrentConsultCardsToDb(Consult consult, List<ConsultCard> cardList) {
        saveConsultCardsToDb(consult, cardList);
    }

    /**
     * Cards of any other type survive the three deletes. The whole list is written in one batch
     * job in list order, and listeners are notified only after the flush.
     */
    private void saveConsultCardsToDb(Consult consult, List<ConsultCard> cardList) {

        deleteConsultCardsForConsult(consult, ConsultCard.TYPE_USER_INFO);
        deleteConsultCardsForConsult(consult, ConsultCard.TYPE_CONSULT);
        deleteConsultCardsForConsult(consult, ConsultCard.TYPE_DATA_GUARD);
        BatchJob<ConsultCard> cardJob = new BatchJob<ConsultCard>(DatabaseManager.getInstance(), mConsultCardRepo, BatchJob.MODE_ADD, cardList.size(), true);
        for (ConsultCard consultCard : cardList) {
            cardJob.add(consultCard);
            LogcatHelper.Logcat.d(TAG, "Saving card: " + consultCard.toString());
        }
        cardJob.flush();
        LogcatHelper.get().d(TAG, "Saved " + cardList.size() + " to db");
        firePropertyChanged(KEY_CARDS_LIST_UPDATED, null);

    }


    /**
     * Builds an HTML summary in which each part ends with a line break. With zero cards, a
     * postpaid user gets the no-active-bundles line, a blank line, then the name, phone number and
     * rate plan lines when they are non-blank, then the unbilled usage. Any exception, such as a
     * non-numeric id or a missing user, returns null.
     */
    private ConsultCard generateConsultCardForConsult(Consult consult, int cardLength) {

        ConsultCard userCard = null;
        try {
            userCard = new ConsultCard(Integer.parseInt(consult.getId()));
            userCard.setType(ConsultCard.TYPE_USER_INFO);
            User userInfo = mUserViewModel.getUser();
            userCard.setTitle(mContext.getString(R.string.user_info_card_title));

            String cardsSummary = ""; // card summary is based on consult card data

            if (cardLength == 0) {
                cardsSummary += mContext.getString(R.string.user_info_card_no_active_bundles) + "<br/><br/>";
            }

            if (!"".equals(userInfo.getName())) {
                cardsSummary += "<b>" + mContext.getString(R.string.user_info_card_account_name) + ":</b> " + userInfo.getName() + "<br/>";
            }

            if (!"".equals(userInfo.getPhoneNumberFormatted().trim())) {
                cardsSummary += "<b>" + mContext.getString(R.string.user_info_card_phone_number) + ":</b> " + userInfo.getPhoneNumberFormatted() + "<br/>";
            }
            if (!"".equals(userInfo.getRateplanName().trim())) {
                cardsSummary += "<b>" + mContext.getString(R.string.user_info_card_tariff_plan) + ":</b> " + userInfo.getRateplanName() + "<br/>";
            }

            // A ParseException drops only the contract-type part; the summary built so far is
            // kept. Contract types other than these two add nothing.
            try {
                switch (userInfo.getContractType()) {
                    case POSTPAID:
                        cardsSummary += "<b>" + mContext.getString(R.string.user_info_card_unbilled) + ":</b> " + consult.getUnbilledUsageFormattedWithTaxInfo();

                        break;
                    case PREPAID:
                        // Prepaid credit is shown after a euro sign, and the expiry line is added
                        // only when a date is present.
                        cardsSummary += "<b>" + mContext.getString(R.string.user_info_card_remaining_credit) + ":</b> \u20ac" + userInfo.getRemainingCreditFormatted();
                        if (!"".equals(userInfo.getCreditExpirationDate())) {
                            cardsSummary += "<br/><b>" + mContext.getString(R.string.user_info_card_credit_expiration) + ":</b> " + userInfo.getCreditExpirationDate();
                        }
                        break;
                }
            } catch (ParseException e) {
                // Ignore parse error
            }
            userCard.setDescription(cardsSummary);
        } catch (Exception e) {
            return null;
        }

        return userCard;

    }


    public void addNoConsultDataCoaster() {
        // A subscriber without a first invoice keeps that coaster alone.
        if (hasNoFirstInvoice()) {
            return;
        }
        // Deleting first keeps repeated calls from stacking several no-data coasters.
        mFeedViewmodel.deleteCardsForType(new int[]{ViewConstants.CARD_CONSULT_NO_DATA});
        NoConsultCard card = new NoConsultCard();
        mFeedViewmodel.addCard(card);
    }

    /**
     * Sets the priority of every stored card of this consult to -1 in one update batch, then
     * notifies listeners; an analytics event is tracked on each call.
     */
    public void restorePriorityForConsult(Consult consult) {
        Analytics2Helper.get().trackEvent("consult", "cards", "auto", 1L);


        List<ConsultCard> cardList = getConsultCardsForConsult(consult);
        BatchJob<ConsultCard> cardJob = new BatchJob<ConsultCard>(DatabaseManager.getInstance(), mConsultCardRepo, BatchJob.MODE_UPDATE, cardList.size(), true);
        for (ConsultCard consultCard : cardList) {
            consultCard.setPriority(-1);
            cardJob.add(consultCard);
        }
        cardJob.flush();
        firePropertyChanged(KEY_CARDS_LIST_UPDATED, null);
    }


    @Nullable
    private ErrorResponse parseErrorJson(@NotNull RetrofitError error) {
        try {
            ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
            if (errorResponse.message == null || errorResponse.code == null) {
                LogcatHelper.get().d(TAG, "consult failed, error json has invalid values !!! consult will show general failure");
                return null;
            } else {
                return errorResponse;
            }
        } catch (Exception e) {
            LogcatHelper.get().d(TAG, "consult failed, failed to parse error json.");
            return null;
        }
    }

    /**
     * The flag is stored through CallPreferenceManager and announced to listeners. When it is
     * true, both coaster types are removed before a single no-first-invoice coaster is added.
     */
    private void setHasNoFirstInvoice(boolean hasNoFirstInvoice) {
        mCallPreferenceManager.setHasNoFirstInvoice(hasNoFirstInvoice);
        firePropertyChanged(KEY_HAS_FIRST_INVOICE_UPDATED, Boolean.valueOf(hasNoFirstInvoice));
        if (hasNoFirstInvoice) {
            deleteNoConsultdataCoasters();
            mFeedViewmodel.addCard(new NoFirstInvoiceConsultCard());

        }
    }

    private void deleteNoConsultdataCoasters() {
        mFeedViewmodel.deleteCardsForType(new int[]{ViewConstants.CARD_CONSULT_NO_DATA, ViewConstants.CARD_CONSULT_NO_FIRST_INVOICE});
    }

    /**
     * Reads the stored flag, so the state doesn't depend on a request made by this instance.
     */
    public boolean hasNoFirstInvoice() {
        return mCallPreferenceManager.hasNoFirstInvoice();
    }

    /**
     * Only code "2001" acts here; any other code is ignored. The code is never null here, because
     * parseErrorJson checks it first.
     */
    private void handleErrorResponse(@NotNull ErrorResponse errorResponse) {
        if (errorResponse.code.equals("2001")) {
            setHasNoFirstInvoice(true);
        }
    }

    /**
     * Cards saved by app versions up to 10 have no type (-1); those are marked as type 2.
     */
    private void importConsultCardFromOldVersion() {
        // Each stored card is written back even when its type was already set. If the app's own
        // package info can't be found, the import is skipped silently.
        try {
            if (mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode <= 10) {
                List<ConsultCard> consultCardList = mConsultCardRepo.findAll();
                for (ConsultCard card : consultCardList) {
                    if (card.getType() == -1) {
                        card.setType(ConsultCard.TYPE_CONSULT);
                    }
                    mConsultCardRepo.update(card);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
    }

}
