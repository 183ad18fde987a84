/*
 * Keeps a local table of feel-good messages in sync with a remote endpoint and mirrors them as
 * cards on the feed. downloadFeelGoodAsync is throttled by a stored call timestamp. A valid
 * response runs handleFeelGoodResponse, which upserts the parsed messages, deletes rows that no
 * longer match the user, removes unflipped feed cards, and recreates cards and cached HTML for the
 * remaining rows. The feed view model and the repository are shared state across these steps, so
 * their order matters.
 */
package com.base.consult.module.viewmodel;

import android.content.Context;
import android.net.Uri;

import com.obravia.android.core.data.observable.CursorCollection;
import com.obravia.android.core.data.orm.util.filter.EqualsFilter;
import com.obravia.android.core.data.viewmodel.BaseViewModel;
import com.obravia.android.core.helper2.LogcatHelper;
import com.base.consult.R;
import com.base.consult.Utils.CallPreferenceManager;
import com.base.consult.Utils.GsonParser;
import com.base.consult.Utils.retrofit.IRetroFitObservable;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.data.database.DatabaseManager;
import com.base.consult.data.user.User;
import com.base.consult.module.api.FeelGoodResponse;
import com.base.consult.module.data.model.FeelGoodCard;
import com.base.consult.module.data.model.FeelGoodCardData;
import com.base.consult.module.data.model.repo.FeelGood;
import com.base.consult.module.data.model.repo.FeelGoodRepo;
import com.base.consult.navigation.INavigationObservable;
import com.base.consult.navigation.RouteManager;
import com.base.consult.user.UserViewModel;
import com.base.consult.view.ViewConstants;
import com.base.consult.view.feed.FeedViewModel;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.koushikdutta.ion.builder.Builders;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * As a singleton, one instance and one repository reference serve every caller.
 */
@Singleton
public class FeelGoodViewmodel extends BaseViewModel {

	private static final String TAG = "base_feelgood";
	private Context mContext;
	private UserViewModel mUserviewmodel;
	private FeedViewModel mFeedViewmodel;
	private FeelGoodRepo mFeelGoodrepo;
	private RouteManager mRouteManager;
	private CallPreferenceManager mCallPreferenceManager;

	/**
	 * Fired once a row's HTML download finishes, so listeners refresh on this key rather than on
	 * the row.
	 */
	public static final String KEY_FEEL_GOOD_MESSAGES_UPDATED = "feelGoodmessagesUpdated";
	
	@Inject
	public FeelGoodViewmodel(Context context, UserViewModel userViewModel,FeedViewModel feedViewmodel, RouteManager routeManager, CallPreferenceManager callManager) {
		LogcatHelper.get().d(TAG, "creating feelgood viewmodel");
		mContext = context;
		mUserviewmodel = userViewModel;
		mFeedViewmodel = feedViewmodel;
		mRouteManager = routeManager;
		// The repository comes from the DatabaseManager singleton rather than from injection, and
		// the cast assumes FeelGood is registered to a FeelGoodRepo.
		mFeelGoodrepo = (FeelGoodRepo) DatabaseManager.getInstance().getRepository(FeelGood.class);
		mCallPreferenceManager = callManager;
		
	}

	/**
	 * The observer gets onComplete(null) when the call is skipped, either because the user is
	 * invalid or the wait has not elapsed. It gets onComplete(result) after a stored successful
	 * sync, and onFailure on a network error or an invalid response.
	 */
	public void downloadFeelGoodAsync(@Nullable final IRetroFitObservable<FeelGoodResponse> obs) {
		if(mUserviewmodel.getUser().isValid()) {
			// A positive result means the retry interval from resources has not yet passed since
			// the last successful call.
			int secondsToWait = mCallPreferenceManager.getSecondsUntilCall(CallPreferenceManager.KEY_CALL_FEELGOOD, mContext.getResources().getInteger(R.integer.api_call_update_feelgood_retry));
			if(secondsToWait <= 0) {
				LogcatHelper.get().d(TAG, "calling feelgood");
				Builders.Any.B builder;
				builder = Ion.with(mContext).load(mContext.getString(R.string.api_feel_good));
				// Caching is disabled so every allowed call reaches the server instead of
				// replaying an old body.
				builder = builder.noCache();

				Future<FeelGoodResponse> future = builder.as(new TypeToken<FeelGoodResponse>() {
				});
				future.setCallback(new FutureCallback<FeelGoodResponse>() {
					@Override
					public void onCompleted(Exception e, FeelGoodResponse result) {
						// Checking e first keeps result from being dereferenced on a failed
						// request. The timestamp is stored only on success, so a failure can be
						// retried on the next call without waiting.
						if (e == null && result.validate() && result.validateAnnotations()) {
							mCallPreferenceManager.setCallTimestamp(CallPreferenceManager.KEY_CALL_FEELGOOD, System.currentTimeMillis());
							handleFeelGoodResponse(result);
							if(obs != null)
								obs.onComplete(result);
						} else {
							if(obs != null)
								obs.onFailure();
						}
					}
				});
			} else {
				if(obs != null)
					obs.onComplete(null);
				LogcatHelper.get().d(TAG, "Not calling feelgood, need to wait " + secondsToWait + "seconds");
			}
				
		} else {
			if(obs != null)
				obs.onComplete(null);
			LogcatHelper.get().d(TAG, "Not calling feel good, as user is not valid.");
		}
		
	}


	/**
	 * Validation is repeated here, then the steps run in a fixed order. Upserting comes before
	 * cleanup so rows are judged on their new brand, contract and dates. Unflipped cards are
	 * removed before checkNewFeelGoods recreates cards, so only rows that are still valid get a
	 * card back, while flipped cards are kept.
	 */
	private void handleFeelGoodResponse(@NotNull FeelGoodResponse response) {
		User currentUser = mUserviewmodel.getUser();
		String currentLanguage = mContext.getString(R.string.language_shortcode);
		String currentBrand = mContext.getString(R.string.api_brand_id);
		
		if(response.validateAnnotations() && response.validate()) {
			List<FeelGood> apiFeelGoods = parseFeelGoods(response);
			updateCurrentFeelGoodMessages(apiFeelGoods);
			cleanupDbFeelgoods(currentBrand, currentUser.getRawContractType(), currentLanguage);
			cleanupFeed();
			checkNewFeelGoods();
		} else {
			LogcatHelper.get().d(TAG, "Unable to validate feel good response");
		}
	}

	/**
	 * Adds a card for each undeleted row whose id has no feel-good card yet, and starts HTML
	 * downloads for rows with no cached file.
	 */
	private void checkNewFeelGoods() {
		CursorCollection<FeelGood> undeletedFeelGoods = this.mFeelGoodrepo.getUndeletedFeelGoods();
		CursorCollection<FeelGoodCard> feedFeelGoodCards = (CursorCollection<FeelGoodCard>) this.mFeedViewmodel.getCardsForType(ViewConstants.CARD_FEELGOOD);
		
		Set<String> feedFeelgoodIds = new HashSet<String>();
		
		//lets for each card on the feed
		for (FeelGoodCard card : feedFeelGoodCards) {
			// Cards whose config cannot be parsed contribute no id, so their row gets a second
			// card.
			if(card.getParsedConfig() != null) {
				String feelgoodId = card.getParsedConfig().id;
				if(!feedFeelgoodIds.contains(feelgoodId))
					feedFeelgoodIds.add(feelgoodId);
			}
		}
		
		List<FeelGoodCard> missingFeelGoodCards = new ArrayList<FeelGoodCard>();
		
		//lets for each feel good on the db
		for (FeelGood undeletedFeelgood : undeletedFeelGoods) {
			//check if feelgood does not exist
			if(!feedFeelgoodIds.contains(undeletedFeelgood.getId())) {
				// New cards start unflipped, so the next cleanupFeed removes them unless they are
				// flipped first.
				FeelGoodCard card = new FeelGoodCard(new FeelGoodCardData(undeletedFeelgood.getId(), false));
				missingFeelGoodCards.add(card);
			}
			
			File htmlFile = undeletedFeelgood.getFeelGoodHtmlFile(mContext);
			
			// The row is saved right away and again when the download completes.
			if(htmlFile==null || !htmlFile.exists()) {
				//the html file is not cached yet, download it
				undeletedFeelgood.downloadHtml(mContext,  new FutureCallback<Response<File>>() {
				
					@Override
					public void onCompleted(Exception e, Response<File> result) {
						mFeelGoodrepo.update(undeletedFeelgood);
						// The cards listen here, not on this row's instance.
						firePropertyChanged(KEY_FEEL_GOOD_MESSAGES_UPDATED, null);
					}
				});
			
				mFeelGoodrepo.update(undeletedFeelgood);
			}
			
		}
		
		if(missingFeelGoodCards.size() > 0)
			mFeedViewmodel.addCards(missingFeelGoodCards);
		
		// Both cursor-backed collections are destroyed once iteration is finished.
		undeletedFeelGoods.destroy();
		feedFeelGoodCards.destroy();
	}

	@Nullable
	public FeelGood getFeelGoodById(@NotNull String id) {
		// Matches on the _id column and returns the first row, or null when none exists.
		EqualsFilter filter = new EqualsFilter("_id", new String[]{id});
		List<FeelGood> feelgoods = this.mFeelGoodrepo.findByFilter(filter);
		return feelgoods.size() > 0 ? feelgoods.get(0) : null;
	}

	/**
	 * Existing rows are updated in place and their deleted flag is never touched, so a message the
	 * user dismissed stays dismissed after a sync.
	 */
	private void updateCurrentFeelGoodMessages(@NotNull List<FeelGood> apiFeelGoods) {
		for (FeelGood feelGood : apiFeelGoods) {
			FeelGood existingFeelGood = getFeelGoodById(feelGood.getId());

			if (existingFeelGood != null) {
				existingFeelGood.setContractType(feelGood.getContractType());
				existingFeelGood.setBrand(feelGood.getBrand());
				existingFeelGood.setStart(feelGood.getStart());
				existingFeelGood.setEnd(feelGood.getEnd());
				existingFeelGood.setLanguage(feelGood.getLanguage());
				existingFeelGood.setHeight(feelGood.getHeight());
				existingFeelGood.setWidth(feelGood.getWidth());
				existingFeelGood.setType(feelGood.getType());

				// When the URL changes, the old HTML file is deleted so checkNewFeelGoods sees it
				// missing and downloads the new content. A change only in letter case keeps the
				// cache.
				if (!existingFeelGood.getUrl().equalsIgnoreCase(feelGood.getUrl())) {
					File htmlCache = existingFeelGood.getFeelGoodHtmlFile(mContext);
					if(htmlCache != null && htmlCache.exists())
						htmlCache.delete();
					existingFeelGood.setUrl(feelGood.getUrl());
				}

				this.mFeelGoodrepo.update(existingFeelGood);
			} else {
				this.mFeelGoodrepo.add(feelGood);
			}
		}

	}

	/**
	 * A row is deleted if its contract type, brand or language differ case-insensitively from the
	 * current values, or if its end time has passed. For example, end = 1000 and now = 1000
	 * deletes it. Ids are collected first and deleted only after the cursor is destroyed, so rows
	 * are never removed while it is being read.
	 */
	private void cleanupDbFeelgoods(@NotNull String currentBrand, @NotNull String currentContractType, @NotNull String currentLanguage) {
		CursorCollection<FeelGood> feelgoods = new CursorCollection(this.mFeelGoodrepo,this.mFeelGoodrepo.cursorFindAll());
		List<String> feelGoodsToDeleteIds = new ArrayList<String>();
		long currentTimestamp = System.currentTimeMillis();

		for (FeelGood feelgood : feelgoods) {
			if (!feelgood.getContractType().equalsIgnoreCase(currentContractType) || !feelgood.getBrand().equalsIgnoreCase(currentBrand) || currentTimestamp >= feelgood.getEnd() || !currentLanguage.equalsIgnoreCase(feelgood.getLanguage()))
				feelGoodsToDeleteIds.add(feelgood.getId());

		}

		feelgoods.destroy();

		if (feelGoodsToDeleteIds.size() > 0) {
			for (String id : feelGoodsToDeleteIds) {
				this.mFeelGoodrepo.deleteById(id);
			}
		}

	}

	/**
	 * Removes every feel-good card except those whose config parses and has isFlipped set, so a
	 * card with a null config is always removed. deleteCardsWithId is called even when the list is
	 * empty.
	 */
	private void cleanupFeed() {
		CursorCollection<FeelGoodCard> cards = (CursorCollection<FeelGoodCard>) mFeedViewmodel.getCardsForType(ViewConstants.CARD_FEELGOOD);
		List<String> cardsToDeleteIds = new ArrayList<String>(cards.size());
		for (FeelGoodCard card : cards) {
			FeelGoodCardData cardData = card.getParsedConfig();
			
			if(!(cardData !=null && cardData.isFlipped)) {
				cardsToDeleteIds.add(card.getId());
			} 
		}
		
		cards.destroy();

		this.mFeedViewmodel.deleteCardsWithId(cardsToDeleteIds);
	}

	private List<FeelGood> parseFeelGoods(@NotNull FeelGoodResponse response) {
		List<FeelGood> output = new ArrayList(response.messages.size());
		Iterator iterator = response.messages.iterator();

		while (iterator.hasNext()) {
			FeelGoodResponse.FeelGoodMessageResponse rawFeelGood = (FeelGoodResponse.FeelGoodMessageResponse) iterator.next();
			// A message is kept when it names no platform or when its platform is "android" in any
			// letter case. For example, "ANDROID" is kept and "ios" is dropped.
			if (rawFeelGood.platform == null || rawFeelGood.platform.equalsIgnoreCase("android")) {
				FeelGood feelGood = new FeelGood(rawFeelGood);
				output.add(feelGood);
			}
		}

		return output;
	}

	
	/**
	 * Deletes every cached HTML file before deleting all rows, because the file is located through
	 * its row. Feed cards are left as they are.
	 */
	public void clear() {
		CursorCollection<FeelGood> feelgoods = new CursorCollection<FeelGood>(this.mFeelGoodrepo,this.mFeelGoodrepo.cursorFindAll());
		
        for(FeelGood feelgood : feelgoods) {
            File htmlFile = feelgood.getFeelGoodHtmlFile(mContext);

            if(htmlFile != null && htmlFile.exists())
                htmlFile.delete();
        }

        feelgoods.destroy();

        this.mFeelGoodrepo.deleteAll();
		
	}

	/**
	 * The row is flagged as deleted rather than removed, so getUndeletedFeelGoods skips it and no
	 * card is recreated for it on the next sync.
	 */
	public void onFeelGoodCardDeleted(@NotNull FeelGoodCard card) {
		FeelGoodCardData feelgoodData = card.getParsedConfig();
    	
    	if(feelgoodData != null) {
    		FeelGood feelgood = this.mFeelGoodrepo.find(feelgoodData.id);

            if (feelgood != null) {
    		feelgood.setDeleted(true);
    		this.mFeelGoodrepo.update(feelgood);
            }
    	}
	}

	/**
	 * Returns the navigate result, or false when the URL is null or empty. Both navigation
	 * callbacks are left empty.
	 */
	public boolean handleFeelGoodUri(@NotNull FeelGoodCard card, @NotNull FeelGood feelgood, @NotNull ConsultActivity act, @NotNull String url) {
		boolean output = false;
		
		if(url != null && url.length() > 0) {
			Uri uri = Uri.parse(url);
		
			output = this.mRouteManager.navigate(act, uri, new INavigationObservable() {
				
				@Override
				public void onSuccess(@Nullable Object response) {
				}
				
				@Override
				public void onError(@Nullable Object response) {
				}
			});
		}
		return output;
	}

	/**
	 * Writes the flag into the parsed config, serialises it back into the card, and saves it. A
	 * flipped card survives cleanupFeed.
	 */
	private void markCard(@NotNull FeelGoodCard card, boolean isflipped) {
    	FeelGoodCardData config = card.getParsedConfig();
    	if(config!=null) {
    		config.isFlipped = isflipped;
    	}
    	
    	card.setConfig(GsonParser.get().GsonDataToString(config));
    	
    	mFeedViewmodel.updateCard(card);
    }




}
