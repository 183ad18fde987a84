/*
 * Handles prepaid top-ups: it lists and deletes stored TopUp rows, offers selectable amounts and
 * builds payment URIs, and reacts to payment results and credit changes. Accepted payments save
 * the last payment method, store a TopUp row stamped with the current time, add a feed card and
 * route to the feed. Credit updates for prepaid users add cards through the feed view model. How
 * often the threshold cards reappear is controlled by two dividers kept in TopupConfigManager.
 * Each divider doubles whenever its card is shown and resets to 1 when credit rises.
 */
package com.base.consult.module.viewmodel;

import android.content.Context;
import android.net.Uri;

import com.obravia.android.core.data.observable.IObservableCollection;
import com.obravia.android.core.data.orm.util.Order;
import com.obravia.android.core.data.orm.util.OrderBy;
import com.obravia.android.core.data.orm.util.filter.EqualsFilter;
import com.obravia.android.core.data.viewmodel.BaseViewModel;
import com.obravia.android.core.helper2.LogcatHelper;
import com.obravia.android.core.helper2.analytics.Analytics2Helper;
import com.base.consult.R;
import com.base.consult.Utils.DateUtils;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.data.database.DatabaseManager;
import com.base.consult.data.user.User;
import com.base.consult.module.cards.TopUpPaymentExceptionCard;
import com.base.consult.module.cards.TopupFeedSettingsCard;
import com.base.consult.module.cards.TopupPaymentAcceptedCard;
import com.base.consult.module.cards.TopupPaymentAcceptedCardData;
import com.base.consult.module.cards.TopupThirdPartyPaymentAcceptedCard;
import com.base.consult.module.cards.TopupThirdPartyPaymentAcceptedCardData;
import com.base.consult.module.cards.TopupThresholdCreditBelow;
import com.base.consult.module.cards.TopupThresholdCreditExpires;
import com.base.consult.module.config.TopupConfigManager;
import com.base.consult.module.data.TopUpRepo;
import com.base.consult.module.model.TopUp;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;
import com.base.consult.payment.PaymentManager;
import com.base.consult.payment.types.PaymentType;
import com.base.consult.user.UserTopupAmount;
import com.base.consult.user.UserViewModel;
import com.base.consult.view.ViewConstants;
import com.base.consult.view.cards.User.CreditIncreasedCard;
import com.base.consult.view.feed.FeedViewModel;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TopUpViewmodel extends BaseViewModel {

	/**
	 * Property key fired by deleteTopup with a null value, so observers reload the list
	 * themselves.
	 */
	public static final String KEY_TOPUPS_UPDATED = "topupsUpdated";
	private static final String TAG = "base_topup";

	private Context mAppContext;
	private TopUpRepo mTopupRepo;

	private UserViewModel mUserViewmodel;
	private FeedViewModel mFeedViewmodel;
	private RouteManager mRouteManager;
	private PaymentManager mPaymentManager;
	private TopupConfigManager mTopupConfigManager;

	public TopUpViewmodel(Context appContext, UserViewModel userViewModel, FeedViewModel feedViewModel,
			RouteManager routeManager, TopupConfigManager topupConfigManager, PaymentManager paymentManager) {
		mAppContext = appContext;
		mUserViewmodel = userViewModel;
		mFeedViewmodel = feedViewModel;
		mRouteManager = routeManager;
		// The default database's repository for TopUp is cast to TopUpRepo, so construction fails
		// if that repository has another type.
		mTopupRepo = (TopUpRepo) DatabaseManager.getDefaultDB().getRepository(TopUp.class);
		mTopupConfigManager = topupConfigManager;
		mPaymentManager = paymentManager;
	}

	public IObservableCollection<TopUp> getTopups() {
		return mTopupRepo.getOrderedTopups();
	}

	@Nullable
	public TopUp getLastTopUp() {
		// Orders rows by date descending and asks for 1, so the first element is the newest
		// top-up, or null when the result is null or empty.
		List<TopUp> topups = mTopupRepo.findByFilter(null, OrderBy.create(TopUp.COLUMN_DATE, Order.DESC), 1);
		return (topups != null && topups.size() > 0) ? topups.get(0) : null;

	}

	public String getTopupExpireDate () {
		User user = mUserViewmodel.getUser();
		// Returns an empty string rather than null when no user is loaded.
		return (user != null) ? user.getCreditExpirationDate() : "";
	}

	public UserTopupAmount[] getTopUpTypes() {
		User user = mUserViewmodel.getUser();
		// User amounts win only when the array is non-null and non-empty; otherwise the single
		// fallback entry is used.
		if (user != null && user.getUserAmounts() != null && user.getUserAmounts().length > 0) {
			return user.getUserAmounts();
		}
		return getTopUpTypesFallback();
	}

	//Fallback topup types used if the user has no topup amounts
	private UserTopupAmount[] getTopUpTypesFallback() {
		// Fallback of exactly one entry, an amount of 20 labelled by the promo string resource.
		return new UserTopupAmount[] {
				new UserTopupAmount(mAppContext.getString(R.string.topup_default_20_promo), 20)
		};
	}

	/**
	 * A null paymentType picks the template without a type parameter; otherwise the type's name is
	 * also set.
	 */
	public Uri getPaymentUriForAmount(Float amount, @Nullable PaymentType paymentType) {
		if(paymentType == null) {
			return UriBuilder.Builder(mAppContext)
			                 .setPaths(UriConstants.TOPUP_INDEX_PAY_AMOUNT)
			                 .setArguments("amount", String.format("%.2f", amount).replace(",", "."))
			                 .build();
		} else {
			return UriBuilder.Builder(mAppContext)
			                 .setPaths(UriConstants.TOPUP_INDEX_PAY_AMOUNT_TYPE)
			                 .setArguments("amount", String.format("%.2f", amount).replace(",", "."))
			                 .setArguments("type", paymentType.getName())
			                 .build();
		}
	}

	/*
	Callbacks for payment
	 */

	public void onPaymentAccepted(ConsultActivity act, Float amount, String type, String uri) {
		Analytics2Helper.get().trackEvent("topup", "payment_accepted", type, 1L);
		Analytics2Helper.get().onStart("topup/ogone/accepted");

		//Save last successful paymentmethod on checkout
		mPaymentManager.setLastSuccessfulPaymentMethod(type);

		// The card is built before the row is stored and added to the feed only after the store.
		TopupPaymentAcceptedCard acceptedCard = new TopupPaymentAcceptedCard(new TopupPaymentAcceptedCardData(amount, type, uri));

		// The third constructor argument is empty here, where the third-party flow stores the
		// msisdn.
		mTopupRepo.add(new TopUp(System.currentTimeMillis(), amount, "", uri));

		mFeedViewmodel.addCard(acceptedCard);


		// Routing to the feed happens last, after the card is in the feed model.
		mRouteManager.navigate(act, UriBuilder.Builder(mAppContext)
		                                      .setPaths(UriConstants.FEED_INDEX).build());
	}

	/**
	 * Same order as onPaymentAccepted, but tracks no screen and keeps the msisdn on both the card
	 * and the stored row.
	 */
	public void onThirdPartyPaymentAccepted(ConsultActivity act, Float amount, String type, String uri, String msisdn) {
		Analytics2Helper.get().trackEvent("topup", "payment_accepted", type, 1L);
		//3rd party topup feedcard
		TopupThirdPartyPaymentAcceptedCard thirdPartyCard =
				new TopupThirdPartyPaymentAcceptedCard(new TopupThirdPartyPaymentAcceptedCardData(msisdn, amount, type, uri));

		//Save last successful paymentmethod on checkout
		mPaymentManager.setLastSuccessfulPaymentMethod(type);

		//Add topup to DB
		mTopupRepo.add(new TopUp(System.currentTimeMillis(), amount, msisdn, uri));

		//Add card
		mFeedViewmodel.addCard(thirdPartyCard);


		mRouteManager.navigate(act, UriBuilder.Builder(mAppContext)
		                                      .setPaths(UriConstants.FEED_INDEX).build());
	}

	/**
	 * Only analytics; no card, stored row or navigation follows a decline.
	 */
	public void onPaymentDeclined(ConsultActivity act, String type) {
		Analytics2Helper.get().trackEvent("topup", "payment_declined", type, 1L);
		Analytics2Helper.get().onStart("topup/ogone/declined");
	}

	/**
	 * Unlike a decline or cancel, an exception adds a feed card and routes to the feed.
	 */
	public void onPaymentEx(ConsultActivity act, String type) {
		Analytics2Helper.get().trackEvent("topup", "payment_exception", type, 1L);
		Analytics2Helper.get().onStart("topup/ogone/exception");

		TopUpPaymentExceptionCard card = new TopUpPaymentExceptionCard();

		//Add exception card
		mFeedViewmodel.addCard(card);

		mRouteManager.navigate(act, UriBuilder.Builder(mAppContext)
		                                      .setPaths(UriConstants.FEED_INDEX).build());
	}

	/**
	 * Only analytics; the user stays where they are.
	 */
	public void onPaymentCancelled(ConsultActivity act, String type) {
		Analytics2Helper.get().onStart("topup/ogone/cancelled");
		Analytics2Helper.get().trackEvent("topup", "payment_cancelled", type, 1L);

	}

	//Clear the topup config
	public void clearConfig() {
		mTopupConfigManager.clear();
	}


	//CREDIT UPDATE
	public void onCreditUpdated(float oldCredit, float newCredit, @Nullable String expirationDate) throws ParseException {
		// Everything here applies to prepaid contracts only; other contract types get no cards.
		if(mUserViewmodel.getUser().getContractType() == User.ContractType.PREPAID) {
			// A rise from a non-negative balance counts as a top-up, e.g. 5 to 15; a rise from -2
			// does not.
			if (oldCredit >= 0 && newCredit > oldCredit) {
				//CREDIT has been added, send coaster
				mTopupConfigManager.setDefaultCreditBelowDivider(1);
				mTopupConfigManager.setCreditExpiresInDivider(1);
				LogcatHelper.get().d(TAG, "credit has been updated, add coaster");
				Analytics2Helper.get().onStart("topup/received");

				//Remove old threshold coasters
				mFeedViewmodel.deleteCardsForType(
						ViewConstants.CARD_TOPUP_THRESHOLD_CREDIT_BELOW,
						ViewConstants.CARD_TOPUP_THRESHOLD_CREDIT_EXPIRES
				);

				// Old threshold cards are deleted above, so the increase card is not shown next to
				// stale warnings.
				CreditIncreasedCard increaseCard = new CreditIncreasedCard();
				mFeedViewmodel.addCard(increaseCard);
			}
			//THRESHOLD COASTERS
			//If thresholdcoaster enabled
			if (mTopupConfigManager.isCreditThresholdEnabled()) {
				//If changed
				if (oldCredit != newCredit) {
					//TOPUP BELOW THRESHOLD//
					int belowDivider = mTopupConfigManager.getDefaultCreditBelowDivider();
					//If below defined warning
					if (newCredit < mTopupConfigManager.getCreditBelowWarning() / belowDivider) {
						// Runs before the threshold card is added, so a first-time settings card
						// enters the feed ahead of it.
						checkIfFirstTimeThresholdCoaster();
						//Remove old coaster if ones exists
						mFeedViewmodel.deleteCardsForType(ViewConstants.CARD_TOPUP_THRESHOLD_CREDIT_BELOW);
						//Create and push coaster
						TopupThresholdCreditBelow card = new TopupThresholdCreditBelow(newCredit);
						// Worked case with a warning of 10 and divider 1: a new credit of 8 is
						// below 10, so this card is shown and the divider becomes 2. A later
						// change to 6 is not below 5, so no card appears, while 4 would add one.
						mFeedViewmodel.addCard(card);
						//Increase the divider for next time
						mTopupConfigManager.setDefaultCreditBelowDivider(belowDivider * 2);
					}
				}

				//TOPUP EXPIRES IN THRESHOLD//
				int expiresDivider = mTopupConfigManager.getCreditExpiresInDivider();
				// If below defined length
				try {
					// Throws ParseException for a null or unparsable date; the catch below logs it
					// and skips the expiry card.
					int daysUntilExpire = getDaysUntil(expirationDate);
					// Example with 30 configured days: at divider 1, 20 days left adds a card and
					// sets the divider to 2. The next card then needs fewer than 15 days.
					if (daysUntilExpire < mTopupConfigManager.getCreditExpiresIn() / expiresDivider) {
						checkIfFirstTimeThresholdCoaster();
						//Create and push
						TopupThresholdCreditExpires card = new TopupThresholdCreditExpires();
						//Remove if one exists
						mFeedViewmodel.deleteCardsForType(ViewConstants.CARD_TOPUP_THRESHOLD_CREDIT_EXPIRES);
						//Push new one
						mFeedViewmodel.addCard(card);
						//Increase divider
						mTopupConfigManager.setCreditExpiresInDivider(expiresDivider * 2);
					}
				} catch (ParseException pe) {
					LogcatHelper.get().d(TAG, "Can't parse credit expire date" + expirationDate);
				}
			}
		}
	}

	//FIRST TIME THRESHOLD COASTER, SHOW FEED SETTINGS COASTER
	private synchronized void checkIfFirstTimeThresholdCoaster() {
		//Show FeedSettings coaster
		if(mTopupConfigManager.isFirstTimeThresholdCoaster()) {
			// Adds the settings card at most once. The flag is cleared right after, and the method
			// is synchronized on this view model so two concurrent checks cannot both see it still
			// set.
			TopupFeedSettingsCard settingsCard = new TopupFeedSettingsCard();
			mFeedViewmodel.addCard(settingsCard);
			mTopupConfigManager.setIsFirstTimeThresholdCoaster(false);
		}
	}

	//Get the days left on the credit, throws ParseException on wrong date
	private int getDaysUntil(@Nullable String date) throws ParseException{
		// A null date is turned into a ParseException so callers handle missing and bad dates in
		// one catch.
		if(date == null) throw new ParseException("Null", 0);
		Date parsedDate = DateUtils.getInstance().parseDateFromddMMyyyy(date);
		if(parsedDate == null) {throw new ParseException("Null", 0);}
		Date today = new Date();
		// The count runs from now to the parsed date, so past dates can give zero or negative
		// values, which always pass the threshold comparison.
		return com.obravia.android.core.util.date.DateUtils.getDaysBetween(today, parsedDate);
	}

	public void deleteTopup(@NotNull TopUp topup) {
		String topupId = topup.getId();
		// Deletes by an equality filter on the id column, removing every row with that id.
		EqualsFilter topupIdFilter = new EqualsFilter(TopUp.COLUMN_ID, new String[]{topupId});
		mTopupRepo.deleteByFilter(topupIdFilter);
		firePropertyChanged(KEY_TOPUPS_UPDATED, null);
	}

}
