/*
 * Shows a consult as a reorderable list of cards, with a header, top and bottom fade images, a
 * user view, a usage gauge and a footer of notes. The constructors inject the view models and load
 * the stored card order. onFinishInflate then binds the child views, wires the list and button
 * listeners and builds the first adapter. While the view is attached, two property-change
 * listeners on ConsultViewModel post user-info and card-list updates to the UI thread, and each
 * update rebuilds the adapter from SortableConsultCards. onCABStarted and onCABFinished enter and
 * leave a contextual action bar mode that minimises the cards, shows the restore button and swaps
 * the long-click handling.
 */
package com.base.consult.view.consult;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.core.helper2.LogcatHelper;
import com.obravia.android.core.helper2.analytics.Analytics2Helper;
import com.obravia.android.graphics.view.ViewCompat;
import com.base.consult.R;
import com.base.consult.Utils.BindableViewDragAdapter;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.Consult.Consult;
import com.base.consult.data.Consult.ConsultFooter;
import com.base.consult.data.Consult.SortableConsultCards;
import com.base.consult.data.card.consult.ConsultCard;
import com.base.consult.data.dataguard.DataGuardViewmodel;
import com.base.consult.fragment.FeedFragment;
import com.base.consult.user.UserViewModel;
import com.nhaarman.listviewanimations.widget.DynamicListView;
import com.nineoldandroids.animation.ObjectAnimator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.inject.Inject;

/**
 * A custom view responsible for displays adapter from <code>mAdapter</code>.
 * It stores reference to consult info and consult cards and all objects related
 */
public class ConsultView extends LinearLayout {
    /**
     * Log tag for the debug messages written by tryStartCab and onConsultCardsUpdated.
     */
    private static final String TAG = "base_consult_view";

    //Inject fields
    @Inject
    protected ConsultViewModel mConsultViewmodel;
    @Inject
    protected UserViewModel mUserViewModel;
    @Inject
    protected DataGuardViewmodel mDataGuardViewmodel;

    /**
     * Assigned only in init. Every view-model call in this class is made for this consult.
     */
    private Consult mUserConsult;
    /**
     * Replaced by reloadConsultCards on each update. minimizeCards and maximizeCards edit its
     * cards in place, so both need it set, and onFinishInflate ensures that.
     */
    private BindableViewDragAdapter<ConsultCard> mAdapter; //holds the list of view bound with cards
    private PropertyChangeListener mUserInfoUpdatedListener;
    private PropertyChangeListener mConsultCardsUpdatedListener;

    //views
    @InjectView(R.id.btn_consult_restore)
    Button mBtnConsultRestore;
    @InjectView(R.id.consult_header)
    RelativeLayout mConsultHeader;
    @InjectView(R.id.consult_fade_top)
    ImageView mConsultFadeTop;
    @InjectView(R.id.consult_fade_bot)
    ImageView mConsultFadeBot;
    @InjectView(R.id.lst_consult_cards)
    DynamicListView mLstConsultCards;
    @InjectView(R.id.consult_user)
    ConsultUserView mConsultUserView;
    @InjectView(R.id.consult_usage)
    ConsultUsageGaugeView mConsultUsage;

    /**
     * Read by the scroll listener and by reloadConsultCards; set only by onCABStarted and
     * onCABFinished.
     */
    private boolean mIsInCAB = false;//whether the contextual action bar is active
    //list footer
    private ConsultFooterView mFooter;

    /**
     * Holds the current card order. init seeds it, onItemMoved reorders it and
     * onConsultCardsUpdated resets it, and each new adapter is built from its getOutput().
     */
    private SortableConsultCards mSortableConsultCards; //for handling drag-drop card

    /**
     * Kept as a field so that onCABFinished can reinstall the same listener after onCABStarted
     * lifts it.
     */
    private AdapterView.OnItemLongClickListener mLongClickListener; //for handling long click listener



    /**
     * Every constructor ends in init, so injection and the card load are done before inflation
     * calls onFinishInflate.
     */
    public ConsultView(Context context) {
        super(context);
        init();
    }

    public ConsultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ConsultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Handles dependency injection, loads the user's consult and sets up the property change listeners
     */
    public void init() {
        ((ApplicationController) getContext().getApplicationContext()).inject(this);
        // Injection on the line above must come first, because mConsultViewmodel is null until it
        // runs.
        mUserConsult = mConsultViewmodel.getConsultForUserMsisdn("");
        mSortableConsultCards = new SortableConsultCards();
        mSortableConsultCards.setOldCards(mConsultViewmodel.getConsultCardsForConsult(mUserConsult));

        //setup listener for updating user info and update ui accordingly
        mUserInfoUpdatedListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
                // getHandler returns null while the view is not attached to a window, so an event
                // arriving then is dropped. Otherwise the refresh is posted to the view's UI
                // thread instead of running on whatever thread fired the event.
                final Handler handler = getHandler();
                if(handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateUserInfo();
                        }
                    });
                }
            }
        };

        //setup listener for updating card and update ui accordingly
        mConsultCardsUpdatedListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
                // Uses the same attach check and posting as the user-info listener, here leading
                // to onConsultCardsUpdated.
                final Handler handler = getHandler();
                if(handler!=null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onConsultCardsUpdated();
                        }
                    });

                }
            }
        };
    }

    /**
     * Sets up the listeners of the card list and the restore button
     */
    private void loadListener() {
        // Dereferences injected views, so this method runs only from onFinishInflate, after
        // ButterKnife.inject.
        mLstConsultCards.setOnItemMovedListener(
                new DynamicListView.OnItemMovedListener() {
                    @Override
                    public void onItemMoved(int newPosition) {
                        Analytics2Helper.get().trackEvent("consult", "cards", "reorder", 1L);
                        // The sortable list is updated before the save, so the database receives
                        // an order that already includes this move.
                        mSortableConsultCards.onMoveItem(newPosition);
                        mConsultViewmodel.saveCurrentConsultCardsToDb(mUserConsult, mSortableConsultCards.getOutput());
                    }
                }
        );

        mBtnConsultRestore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the view model is called here; the list itself is not reloaded by this
                // click.
                mConsultViewmodel.restorePriorityForConsult(mUserConsult);
            }
        });

        //add listener to handle animate alpha changing between header and consult card list
        mLstConsultCards.addScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // While CAB is active the top fade is left untouched, keeping the full opacity
                // that minimizeCards gave it.
                if (!mIsInCAB) {
                    int verticalOffset = mLstConsultCards.computeVerticalOffset();
                    // Within the first 16 units of offset the alpha scales linearly. For example,
                    // offset 8 gives 8/16 × 255 = 127.5, which rounds to 128, and offset 0 gives
                    // 0. Any offset past 16 is held at 255. The float cast matters, since integer
                    // 8/16 would give 0.
                    if (verticalOffset <= 16) {
                        int newAlpha = Math.round(((float) verticalOffset) / 16 * 255);
                        ViewCompat.setAlpha(mConsultFadeTop, newAlpha);
                    } else {
                        ViewCompat.setAlpha(mConsultFadeTop, 255);
                    }
                }
            }
        });

        mLongClickListener = new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                return tryStartCab();
            }
        };

        //add listener for handling long click to go to CAB mode
        mLstConsultCards.overrideLongClickListener(mLongClickListener);
    }

    /**
     * Switches from the consult screen to CAB mode if the feed fragment is present
     * @return always false, so the long click is not consumed
     */
    private boolean tryStartCab() {
        try {
            // Any failure here, including a context that is not a ConsultActivity, is logged and
            // leaves CAB unstarted.
            FeedFragment feedFragment = (FeedFragment) ((ConsultActivity) getContext())
                    .getSupportFragmentManager()
                    .findFragmentByTag(FeedFragment.class.getSimpleName());
            // When no fragment is registered under FeedFragment's simple class name, the long
            // click does nothing.
            if (feedFragment != null) {
                setHapticFeedbackEnabled(true);
                // Haptic feedback is enabled on the line above because performHapticFeedback plays
                // nothing on a view where it is turned off.
                performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                feedFragment.startCAB();
            }
        } catch (Exception e) {
            LogcatHelper.get().d(TAG, "Could not start CAB: " + e);
            return false;
        }
        return false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views must be bound before loadListener and updateUserInfo run, since both dereference
        // them.
        ButterKnife.inject(this);
        loadListener();
        updateUserInfo();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered here and removed in onDetachedFromWindow, so the view model refers to this
        // view only while it is attached. Removal matches because the same listener objects are
        // passed.
        mConsultViewmodel.addPropertyChangeListener(ConsultViewModel.KEY_USER_INFO_UPDATED, mUserInfoUpdatedListener);
        mConsultViewmodel.addPropertyChangeListener(ConsultViewModel.KEY_CARDS_LIST_UPDATED, mConsultCardsUpdatedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mConsultViewmodel.removePropertyChangeListener(ConsultViewModel.KEY_USER_INFO_UPDATED, mUserInfoUpdatedListener);
        mConsultViewmodel.removePropertyChangeListener(ConsultViewModel.KEY_CARDS_LIST_UPDATED, mConsultCardsUpdatedListener);
    }


    public DynamicListView getLstConsultCards() {
        return mLstConsultCards;
    }


    //Update consult cards and user info, then reload the card list
    private void updateUserInfo() {
        // reloadConsultCards runs right after these two calls return and uses the order
        // SortableConsultCards already holds, which nothing here changes.
        mConsultViewmodel.updateConsultCardsAsync(null, mUserConsult.getUserMsisdn());
        mUserViewModel.updateUserInfo(null);

        reloadConsultCards();
    }

    private void updateFooter() {
        // The first call inflates the footer and adds it to the list; later calls only refresh its
        // notes. reloadConsultCards calls this before setAdapter because older ListView versions
        // accept addFooterView only before an adapter is set.
        if (mFooter == null) {
            mFooter = getConsultFooter();
            mLstConsultCards.addFooterView(mFooter);
            mFooter.setFooterNotes(mConsultViewmodel.getFooterNotesForConsult(mUserConsult));
        } else {
            mFooter.setFooterNotes(mConsultViewmodel.getFooterNotesForConsult(mUserConsult));
        }
    }

    private void reloadConsultCards() {
        mAdapter = getConsultCardAdapter();
        // A rebuilt adapter would otherwise show full cards during CAB, so its cards are minimised
        // before the list receives it.
        if (mIsInCAB) { //display cards in CAB mode
            for (ConsultCard card:mAdapter.getCollection())
                card.setIsMinimised(true);
        }
        updateFooter();
        mLstConsultCards.setAdapter(mAdapter);
    }

    /**
     * Re-loads the consult cards based on the new cards priority values.
     */
    private void onConsultCardsUpdated() {
        LogcatHelper.get().d(TAG, "Updating consult list");
        // resetCards replaces the held order with the view model's current cards, and the adapter
        // is then rebuilt from that order.
        mSortableConsultCards.resetCards(mConsultViewmodel.getConsultCardsForConsult(mUserConsult));
        reloadConsultCards();
    }

    public ObjectAnimator getArrowAnimator(boolean show) {
        return mConsultUserView.getArrowAnimator(show);
    }

    private ConsultFooterView getConsultFooter() {
        List<ConsultFooter> notes = mConsultViewmodel.getFooterNotesForConsult(mUserConsult);

        ConsultFooterView footer = (ConsultFooterView) LayoutInflater.from(
                getContext()).inflate(R.layout.consult_footer, null);

        // Null or empty notes leave the new footer without notes, and updateFooter sets the notes
        // again right after adding it.
        if (notes != null && notes.size() > 0) {
            footer.setFooterNotes(notes);
        }
        return footer;
    }

    /**
     * Expects reloadConsultCards to have run so that mAdapter exists. updateFooter runs before
     * setFooterVisibility so that mFooter is non-null when it is hidden.
     */
    public void minimizeCards() {
        for (int i = 0; i < mAdapter.getCollection().size(); i++) {
            mAdapter.getCollection().get(i).setIsMinimised(true);
        }
        mAdapter.notifyDataSetChanged();
        updateFooter();
        setFooterVisibility(false);

        mConsultFadeBot.setVisibility(View.VISIBLE);

        // The top fade is forced fully opaque because the scroll listener stops adjusting it while
        // mIsInCAB is true.
        ViewCompat.setAlpha(mConsultFadeTop, 255);
    }

    /**
     * Unlike minimizeCards it does not call updateFooter, so the footer must already exist from an
     * earlier reload.
     */
    public void maximizeCards() {

        for (int i = 0; i < mAdapter.getCollection().size(); i++)
            mAdapter.getCollection().get(i).setIsMinimised(false);

        mAdapter.notifyDataSetChanged();
        setFooterVisibility(true);

        mConsultFadeBot.setVisibility(View.GONE);
    }

    public void onCABStarted() {
        mIsInCAB = true;
        // mIsInCAB is set first, so the scroll listener leaves the top fade at the opacity
        // minimizeCards gives it.
        minimizeCards();
        mBtnConsultRestore.setVisibility(View.VISIBLE);
        // Lifts the long-click override for as long as CAB lasts, and onCABFinished installs
        // mLongClickListener again.
        mLstConsultCards.restoreLongClickListener();
    }

    private ConsultCardAdapter getConsultCardAdapter() {
        // Each call builds a new adapter over the current output of mSortableConsultCards.
        return new ConsultCardAdapter(getContext(), R.layout.consult_card, mSortableConsultCards.getOutput());
    }

    public void onCABFinished() {
        mIsInCAB = false;
        maximizeCards();
        mBtnConsultRestore.setVisibility(View.GONE);
        mLstConsultCards.overrideLongClickListener(mLongClickListener);
    }

    private void setFooterVisibility(final boolean isVisible) {
        // Needs mFooter to have been created by updateFooter beforehand.
        mFooter.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public RelativeLayout getConsultHeader() {
        return mConsultHeader;
    }

    public ConsultUsageGaugeView.UsageView getState() {
        return mConsultUsage.getState();
    }
}
