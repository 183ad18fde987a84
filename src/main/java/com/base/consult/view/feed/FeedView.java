/*
 * A pull-to-refresh container that shows the card feed from FeedViewModel in a swipeable list, or
 * the empty-state panel when there are no cards. Construction injects the view model and creates
 * the feed-updated listener. onFinishInflate then binds the child views, wires swipe and scroll
 * handling, and starts the first load on a background task. Every load ends in showCards, which
 * builds the adapter chain once and afterwards swaps in the new cursor-backed collection, closing
 * the old one, before switching between the list and the empty panel. The update listener lives
 * only while the view is attached, and detaching closes the current cursor.
 */
package com.base.consult.view.feed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.core.data.observable.CursorCollection;
import com.obravia.android.core.data.observable.IObservableCollection;
import com.obravia.android.core.util.ObraviaAsyncTask;
import com.obravia.android.graphics.view.ViewCompat;
import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.logging.LoggingService;
import com.base.consult.R;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.card.DbCard;
import com.base.consult.view.swipe.SwipeableObraviaListView;
import com.base.consult.view.swipe.SwipeableBindableAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.inject.Inject;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;

public class FeedView extends PullToRefreshLayout {
///////////////////////////////////////////////////////////////////////////////////////////////////
////	PROPERTIES
///////////////////////////////////////////////////////////////////////////////////////////////////

	//------------------------------------------------------------------------------------------------
	//	References to views
	@InjectView(R.id.lst_cards)
	protected SwipeableObraviaListView mLstCards;
	@InjectView(R.id.feed_empty)
	FeedEmptyView mFeedEmpty;
    @InjectView(R.id.feed_fade_top)
    ImageView mFeedFadeTop;

	//------------------------------------------------------------------------------------------------
	//	Listener
	private PropertyChangeListener mFeedUpdatedListener;

	//------------------------------------------------------------------------------------------------
	//	Injection targets
	@Inject
	protected FeedViewModel mFeedViewmodel;

	//------------------------------------------------------------------------------------------------
	//	Custom members
	private SwipeableBindableAdapter<DbCard> mAdapter;
    /**
     * mAdapter wraps the card collection and mAnimatedAdapter wraps mAdapter for the list. Both
     * are created together on the first showCards and stay null until then, which
     * checkEmptyAdapter and onAttachedToWindow test.
     */
    private SwingBottomInAnimationAdapter mAnimatedAdapter;


///////////////////////////////////////////////////////////////////////////////////////////////////
////	CONSTRUCTORS
///////////////////////////////////////////////////////////////////////////////////////////////////
	public FeedView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public FeedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FeedView(Context context) {
		super(context);
		init();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Child views must be bound before the next three calls, all of which touch the injected
		// fields; data loads last so showCards finds the list and empty panel ready.
		ButterKnife.inject(this);
		initUI();
		loadListeners();
		loadDataAsync();
	}


///////////////////////////////////////////////////////////////////////////////////////////////////
////	METHODS
///////////////////////////////////////////////////////////////////////////////////////////////////

	//------------------------------------------------------------------------------------------------
	//	Initialization
	private void init() {
		(((ApplicationController) getContext().getApplicationContext())).inject(this);

		// Fired for KEY_FEED_UPDATED while attached; it reloads through loadDataSync, querying the
		// view model directly rather than on a background task as the first load does.
		mFeedUpdatedListener = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
				loadDataSync();
			}
		};
	}

	private void initUI() {

	}

	private void loadListeners() {
		mLstCards.setSwipeListener(new SwipeableObraviaListView.OnViewSwipedListener() {
			@Override
			public void onViewSwiped(@NonNull final View view, @NonNull final Object boundData) {
                // Collapse the swiped row, then delete its card
                ValueAnimator va = ValueAnimator.ofInt(view.getMeasuredHeight(), 0);
                // The collapse lasts one millisecond per density-independent pixel of row height:
                // a 96 px row at density 2.0 shrinks from 96 to 0 over 48 ms.
                va.setDuration((int) (view.getMeasuredHeight() / getContext().getResources().getDisplayMetrics().density));
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Integer value = (Integer) animation.getAnimatedValue();
                        // Shrinking the row's layout height and requesting layout on each frame
                        // lets the rows below slide up.
                        view.getLayoutParams().height = value;
                        view.requestLayout();
                    }
                });
                va.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The card is deleted only after the collapse finishes, so the list does
                        // not refresh mid-animation; deleteCard fires KEY_FEED_UPDATED, which
                        // reloads the feed.
                        mFeedViewmodel.deleteCard((DbCard)boundData);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        // A cancelled animation still deletes the card, so a completed swipe
                        // removes it either way.
                        mFeedViewmodel.deleteCard((DbCard)boundData);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }

                });
                va.setInterpolator(new AccelerateDecelerateInterpolator());
                va.setTarget(view);
                va.start();
			}
		});

        mLstCards.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fade in the top shadow over the first pixels of scrolling
                float alpha = 0;
                // Only the first 16 px of scroll drive the fade, with alpha rising linearly from 0
                // to 255: an offset of 8 gives 8/16*255 = 127.5, rounded to 128, and past 16 px it
                // stays at 255.
                int vsOffset = mLstCards.computeVerticalScrollOffset();
                int maxOffset = 16;
                if(vsOffset <= maxOffset) {
                    alpha = ((float)vsOffset / maxOffset) * 255;
                    ViewCompat.setAlpha(mFeedFadeTop,Math.round(alpha));
                } else {
                    ViewCompat.setAlpha(mFeedFadeTop, 255);
                }
            }
        });
	}

	private void loadDataAsync() {
		new ObraviaAsyncTask<Void, Void, IObservableCollection<DbCard>>() {

			@Override
			protected IObservableCollection<DbCard> doInBackground(Void[] params) {
				// Runs as the task's background step; getAll opens a cursor over all cards in the
				// repository's order.
				return mFeedViewmodel.getAll();
			}

			@Override
			protected void onPostExecute(IObservableCollection<DbCard> value) {
				super.onPostExecute(value);
				// The result goes to showCards from onPostExecute, which is where the views are
				// updated.
				showCards(value);
			}
		}.executeByForce();
	}

	private void loadDataSync() {
		showCards(mFeedViewmodel.getAll());
	}

	@SuppressWarnings("unchecked")
	private void showCards(IObservableCollection<DbCard> collection) {

		if(mAdapter == null) {
			mAdapter = new SwipeableBindableAdapter<DbCard>(getContext(), 0, collection) {
				@Override
				public Integer getLayoutId(@Nullable DbCard dbCard) {
					// Each card supplies its own row layout, which lets one list show mixed card
					// types.
					return dbCard.getCardLayout();
				}
			};

            // Created only once: the list keeps this wrapper, and later loads change only the
            // collection of the inner adapter.
            mAnimatedAdapter = new AnimatedFeedAdapter(mAdapter);
            mAnimatedAdapter.setAbsListView(mLstCards);
			mLstCards.setAdapter(mAnimatedAdapter);

		} else {
			// The previous cursor is closed before it is replaced, so a reload does not leave an
			// open cursor behind; a collection that is not cursor-backed is swapped without
			// closing.
			if(mAdapter.getCollection() instanceof CursorCollection) {
				((CursorCollection)mAdapter.getCollection()).close();
			}
			mAdapter.setCollection(collection);
		}

		ServiceProvider.get(LoggingService.class).log(this, "Refreshing feed");
		// Notified after either branch so the list redraws with the current data.
		mAdapter.notifyDataSetChanged();

		// Runs last so the count reflects the new collection: zero cards shows mFeedEmpty and
		// hides the list.
		checkEmptyAdapter();
	}

	private void checkEmptyAdapter() {
		// No adapter yet means nothing has loaded, which counts as empty.
		if(mAdapter != null)
			showEmptyView(mAdapter.getCount() == 0);
		else
			showEmptyView(true);
	}

	private void showEmptyView(Boolean show) {
		if(show) {
			mFeedEmpty.setVisibility(VISIBLE);
			mLstCards.setVisibility(GONE);
		} else {
			mFeedEmpty.setVisibility(GONE);
			mLstCards.setVisibility(VISIBLE);
		}
	}

	private Activity getActivity() {
		return (Activity)getContext();
	}

	//------------------------------------------------------------------------------------------------
	//	View lifecycle

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Registered on every attach to match the removal in onDetachedFromWindow.
		mFeedViewmodel.addPropertyChangeListener(FeedViewModel.KEY_FEED_UPDATED, mFeedUpdatedListener);
		// A detach closed the adapter's cursor, so a view attached again loads the feed anew.
		if(mAdapter != null) {
			loadDataSync();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		mFeedViewmodel.removePropertyChangeListener(FeedViewModel.KEY_FEED_UPDATED, mFeedUpdatedListener);
		// Closing here releases the cursor while the view is detached; the reload on the next
		// attach replaces this closed collection.
		if(mAdapter != null && mAdapter.getCollection() instanceof CursorCollection) {
			((CursorCollection)mAdapter.getCollection()).close();
		}
	}

	//------------------------------------------------------------------------------------------------
	//	Getter/Setter

	@NonNull
	public ListView getListView() {
		return mLstCards;
	}
}
