/*
 * Data access for the card feed on top of the DbCard repository, which init takes from the
 * DatabaseManager singleton. Queries return cursor-backed collections that the caller must close.
 * Most writes end by firing KEY_FEED_UPDATED so attached listeners reload, while updateCard writes
 * without any event.
 */
package com.base.consult.view.feed;

import android.content.Context;
import android.database.Cursor;

import com.obravia.android.core.data.observable.CursorCollection;
import com.obravia.android.core.data.observable.IObservableCollection;
import com.obravia.android.core.data.orm.util.BatchJob;
import com.obravia.android.core.data.orm.util.Order;
import com.obravia.android.core.data.orm.util.OrderBy;
import com.obravia.android.core.data.orm.util.filter.EqualsFilter;
import com.obravia.android.core.data.orm.util.filter.InFilter;
import com.obravia.android.core.data.viewmodel.BaseViewModel;
import com.obravia.android.core.helper2.analytics.Analytics2Helper;
import com.base.consult.data.card.DbCard;
import com.base.consult.data.database.DatabaseManager;
import com.base.consult.data.database.repo.DbCardRepo;
import com.base.consult.module.ModuleManager;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FeedViewModel extends BaseViewModel {

    ///////////////////////////////////////////////////////////////////////////////////////////////////
    ////	CONSTANTS
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    private static final String TAG = "base_feed";
    /**
     * The property name used for every change event fired here; listeners subscribe to it to learn
     * that the card table changed.
     */
    public static final String KEY_FEED_UPDATED = "feed_updated";

    ///////////////////////////////////////////////////////////////////////////////////////////////////
    ////	PROPERTIES
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    private Context mContext;
    private ModuleManager mModuleManager;
    private DbCardRepo mCardRepo;

    ///////////////////////////////////////////////////////////////////////////////////////////////////
    ////	CONSTRUCTORS & INIT
    ///////////////////////////////////////////////////////////////////////////////////////////////////

    public FeedViewModel(Context context, ModuleManager moduleManager) {
        mContext = context;
        mModuleManager = moduleManager;

        init();
    }

    private void init() {
        // get repos for needed types
        mCardRepo = (DbCardRepo) DatabaseManager.getInstance().getRepository(DbCard.class);
    }

    public IObservableCollection<DbCard> getAll() {
        // Each call opens a new cursor owned by the returned collection, which FeedView closes on
        // reload and on detach.
        return new CursorCollection<DbCard>(mCardRepo, mCardRepo.getCursorAllOrdered());
    }

    public void forceRefreshFeed() {
        // Fires the update with a null value, so listeners reload even though nothing was written
        // here.
        firePropertyChanged(KEY_FEED_UPDATED, null);
    }

    public void addCard(@NotNull DbCard card) {
        mCardRepo.add(card);

        firePropertyChanged(KEY_FEED_UPDATED, card);
    }

    public void addCards(@NotNull List<? extends DbCard> cards) {
        // All cards go through one batch job sized to the list and flushed once, so listeners get
        // a single event for the whole list; null entries are skipped.
        BatchJob<DbCard> job = new BatchJob<DbCard>(DatabaseManager.getInstance(), mCardRepo, 3, cards.size(), true);
        for (DbCard card : cards) {
            if(card != null) {
                job.add(card);
            }
        }
        job.flush();

        // The event value is the full list as passed in, nulls included.
        firePropertyChanged(KEY_FEED_UPDATED, cards);
    }

    public void deleteCard(DbCard card) {
        // A null card does nothing and fires no event.
        if (card != null) {
            // The card is flagged as deleted in the repository, then given the context to run its
            // own deletion handling, then counted in analytics.
            mCardRepo.flagDeleted(card);
            card.onDeleted(mContext);

            Analytics2Helper.get().trackEvent("feed", card.getCoasterTypeName(), "deleted", 1l);

            firePropertyChanged(KEY_FEED_UPDATED, null);
        }
    }

    public void updateCard(DbCard card) {
        if (card != null) {
            // Unlike the other writes, this fires no KEY_FEED_UPDATED, so an open feed does not
            // reload.
            mCardRepo.update(card);
        }
    }

    public void deleteCardsForType(int... types) {
        // Card type ints become strings for the filter on the type column: types 3 and 7 give
        // {"3", "7"}, deleting every card of either type.
        String[] strTypes = new String[types.length];
        for(int ii = 0; ii < types.length; ii++) {
            strTypes[ii] = String.valueOf(types[ii]);
        }
        InFilter inTypeFilter = new InFilter("type", strTypes);

        mCardRepo.deleteByFilter(inTypeFilter);

        firePropertyChanged(KEY_FEED_UPDATED, null);
    }

    public void deleteCardsWithId(@NotNull List<String> localIDs){
        for (String localID : localIDs) {
            if(localID != null) {
                // Null ids are skipped, and one event is fired after all deletions, even for an
                // empty list.
                mCardRepo.deleteById(localID);
            }
        }

        firePropertyChanged(KEY_FEED_UPDATED, null);
    }

    public void deleteAllCards(){
        mCardRepo.deleteAll();

        firePropertyChanged(KEY_FEED_UPDATED, null);
    }

    public CursorCollection<? extends DbCard> getCardsForType(int cardTypeInt) {
        EqualsFilter cardTypeFilter = new EqualsFilter("type", new String[]{String.valueOf(cardTypeInt)});
        // Returns only cards of the given type, newest creation date first; as with getAll, the
        // caller owns the cursor and must close it.
        Cursor crsCards = mCardRepo.cursorByFilter(cardTypeFilter, OrderBy.create("creationDate", Order.DESC));
        return new CursorCollection<>(mCardRepo, crsCards);
    }
}
