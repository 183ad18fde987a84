/*
 * Feed screen with a ConsultView header and a FeedView list that slides down to show the consult
 * and back up to hide it. onCreate injects dependencies through the application, builds the edit
 * action-mode callback and reads the animation duration. onCreateView binds the views, measures
 * the feed, sets up pull-to-refresh and wires header clicks. Header clicks run an animation whose
 * end sets mFeedState, shows or hides the edit menu item, and ends edit mode on close.
 * Pull-to-refresh runs four update calls in a RetroFitQueue and keeps the indicator visible for at
 * least two seconds. Back presses close edit mode first, then the consult, then go to visible
 * flipable cards.
 */
package com.base.consult.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.view.ActionMode;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.core.helper2.analytics.Analytics2Helper;
import com.obravia.android.core.util.ObraviaAsyncTask;
import com.obravia.android.core.view.util.TypeFaceSpan;
import com.base.consult.R;
import com.base.consult.Utils.FeedViewDelegate;
import com.base.consult.Utils.retrofit.IRetroFitObservable;
import com.base.consult.Utils.retrofit.RetroFitQueue;
import com.base.consult.Utils.retrofit.RetrofitCall;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.activity.DashboardActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.dataguard.DataGuardViewmodel;
import com.base.consult.event.GlobalBus;
import com.base.consult.event.InvalidDataEvent;
import com.base.consult.module.AbstractModule;
import com.base.consult.module.FeedModule;
import com.base.consult.module.viewmodel.FeelGoodViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;
import com.base.consult.user.UserViewModel;
import com.base.consult.view.cards.general.FlipableCard;
import com.base.consult.view.consult.ConsultView;
import com.base.consult.view.consult.ConsultViewModel;
import com.base.consult.view.feed.FeedView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import dagger.Lazy;

import javax.inject.Inject;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.Options;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class FeedFragment extends ConsultFragment {

    private static final String TAG = "base_consult";
    // Views
    @InjectView(R.id.view_consult)
    ConsultView mConsultView;
    @InjectView(R.id.view_feed)
    FeedView mFeedView;
    /**
     * The fragment_feed root view, cast in onCreateView, so the layout's root must be a
     * PullToRefreshLayout.
     */
    PullToRefreshLayout mPullToRefreshLayout;
    // Menu
    private MenuItem mMenuSearch;
    /**
     * Assigned in onCreateOptionsMenu; visible only while the consult is OPEN.
     */
    private MenuItem mMenuItemEdit;

    // Data
    private FeedState mFeedState = FeedState.CLOSED;
    // Views heights


    private int mFeedHeight = 0;

    //animation
    private int mFeedAnimationDuration;

    /**
     * Built once by loadCAB and passed to every startSupportActionMode call.
     */
    private ActionMode.Callback mCABCallback;
    /**
     * Set in onCreateActionMode and cleared on destroy or in finishCAB; onBackPressed reads it to
     * decide what to close first.
     */
    private boolean mIsCABActive = false;
    private ActionMode mCABMode;

    // Injections
    @Inject protected RouteManager mRouteManager;
    @Inject protected UserViewModel mUserViewmodel;
    @Inject protected ConsultViewModel mConsultViewmodel;
    @Inject protected Lazy<FeelGoodViewmodel> mFeelGoodViewmodel;
    @Inject
    protected DataGuardViewmodel mDataGuardViewmodel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ApplicationController)getConsultActivity().getApplicationContext()).inject(this);
        // The callback must exist before a menu click can reach startCAB.
        loadCAB();

        // The platform's long animation time, used by playSet for both open and close.
        mFeedAnimationDuration = getConsultActivity().getResources().getInteger(android.R.integer.config_longAnimTime);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_feed, null);
        // Turns on the options menu, which triggers onCreateOptionsMenu to fill mMenuItemEdit and
        // mMenuSearch.
        setHasOptionsMenu(true);

        // Binding must come before initUi and loadListeners, which dereference mFeedView and
        // mConsultView.
        ButterKnife.inject(this, v);
        mPullToRefreshLayout = (PullToRefreshLayout) v;

        initUi(v);
        loadListeners();

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics2Helper.get().onStart("feed");
    }

    private void initUi(View v) {

        // Registered before the first layout so the listener sees the feed's initial height.
        registerFeedMeasure();

        mFeedView.setAnimationCacheEnabled(true);
        mFeedView.setDrawingCacheEnabled(true);

        initPullToRefresh(v);
    }

    /**
     * Only mFeedView is pullable, and FeedViewDelegate tells the library when the feed is ready
     * for a pull.
     */
    private void initPullToRefresh(View v) {
        // Now setup the PullToRefreshLayout
        ActionBarPullToRefresh.from(getActivity())
                .options(Options.create().headerLayout(R.layout.pull_to_refresh_header).build())
                .theseChildrenArePullable(new View[] {mFeedView})
                .listener(new OnRefreshListener() {
                    @Override
                    public void onRefreshStarted(View view) {
                        pullToRefresh(mPullToRefreshLayout);
                    }
                })
                // Use view's of the given classes with their given ViewDelegates
                .useViewDelegate(FeedView.class, new FeedViewDelegate(mFeedView))
                .setup(mPullToRefreshLayout);
    }

    private void pullToRefresh(final PullToRefreshLayout ptrLayout) {
        // Start time, used in onComplete to work out how long the refresh took.
        final long startCall = System.currentTimeMillis();
        RetroFitQueue queue = new RetroFitQueue(getConsultActivity()) {
            @Override
            public void onInternalComplete(boolean success) {
                onComplete(success);
            }

            @Override
            public void onComplete(Boolean success) {
                final long endCall = System.currentTimeMillis();
                final long diff = endCall - startCall;
                // On failure the InvalidDataEvent is posted in both branches, when the indicator
                // is cleared.
                if (diff < 2000){
                    // A quick refresh keeps the indicator for the rest of two seconds: finishing
                    // after 500 ms sleeps 1500 ms in the background, then clears it in
                    // onPostExecute.
                    new ObraviaAsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void[] params) {
                            try {
                                Thread.sleep(2000 - diff);
                            } catch (InterruptedException e) {
                                // An interrupted sleep only ends the wait early; onPostExecute
                                // still clears the indicator.
                                return null;
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void arg) {
                            if (success == false)
                                GlobalBus.getInstance().post(new InvalidDataEvent());
                            ptrLayout.setRefreshComplete();
                        }
                    }.executeByForce();
                } else {
                    if (success == false)
                        GlobalBus.getInstance().post(new InvalidDataEvent());

                    ptrLayout.setRefreshComplete();
                }
            }
        };

        // Four calls are queued in this order: user info, consult cards, feel-good (the lazy
        // viewmodel is created on the first refresh) and data guard. Each one gets the callback
        // handed to it by the queue.
        queue.add(new RetrofitCall() {
            @Override
            public void onCall(IRetroFitObservable callback) {
                mUserViewmodel.updateUserInfo(callback);
            }
        });
        queue.add(new RetrofitCall() {
            @Override
            public void onCall(IRetroFitObservable callback) {
                mConsultViewmodel.updateConsultCardsAsync(callback, "");
            }
        });
        queue.add(new RetrofitCall() {
            @Override
            public void onCall(IRetroFitObservable callback) {
                mFeelGoodViewmodel.get().downloadFeelGoodAsync(callback);
            }
        });
        queue.add(new RetrofitCall() {
            @Override
            public void onCall(IRetroFitObservable callback) {
                mDataGuardViewmodel.updateDataGuardAsync(callback, "");
            }
        });

        // None of the calls run until start.
        queue.start();
    }

    private void registerFeedMeasure() {

        final int sdk = Build.VERSION.SDK_INT;
        // One-shot listener: it removes itself on the first layout pass and records the feed
        // height.
        mFeedView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists only from API 16, so older devices use the
                // earlier method name.
                if(sdk >= Build.VERSION_CODES.JELLY_BEAN) {
                    mFeedView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mFeedView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                mFeedHeight = mFeedView.getHeight();
            }
        });
    }

    /**
     * Sets the click listener on the consult header
     */
    private void loadListeners() {
        mConsultView.getConsultHeader().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Only the GAUGE and TEXT states toggle the consult; clicks in any other state are
                // ignored.
                switch (mConsultView.getState()){
                    case GAUGE:
                        toggleConsult();
                        break;
                    case TEXT:
                        toggleConsult();
                        break;
                }

            }
        });
    }

    /**
     * toggle consult view
     */
    private void toggleConsult() {
        // mFeedState changes only in the animation end listeners, so during an animation it still
        // holds the previous state.
        switch (mFeedState){
            case OPEN:
                closeConsultView();
                break;

            case CLOSED:
                openConsultView();
                break;
        }

    }

    public enum FeedState {
        OPEN,
        CLOSED
    }

    /**
     * Open consult view
     */
    public void openConsultView() {
        // The open animation moves the feed from the consult margin down to the fragment height.
        // With a margin of 200 and a height of 1000 pixels, the feed translates by 800 pixels.
        Analytics2Helper.get().onStart("consult");

        // Returns 0 while the fragment is detached.
        int consultMargin = getConsultMargin();

        //Animating Feed View over consult view
        ValueAnimator animator = getConsultAnimation(mFeedView, consultMargin, getView().getHeight());

        // Hardware layer for the duration of the animation, removed again on end or cancel.
        mFeedView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mFeedView.setLayerType(View.LAYER_TYPE_NONE, null);
                // The state becomes OPEN only when the animation completes; a cancelled animation
                // leaves it unchanged.
                setFeedState(FeedState.OPEN);

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mFeedView.setLayerType(View.LAYER_TYPE_NONE, null);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // The arrow animation plays together with the feed animation, with the same duration and
        // interpolator.
        playSet( animator,
                mConsultView.getArrowAnimator(true));

    }

    /**
     * mMenuItemEdit is dereferenced, so the options menu must already be created.
     */
    private void setFeedState(FeedState newState) {
        mFeedState = newState;

        switch (newState){
            case OPEN:
                mMenuItemEdit.setVisible(true);
                break;
            case CLOSED:
                // Closing ends any active edit mode before hiding the edit item.
                finishCAB();
                mMenuItemEdit.setVisible(false);
                break;
        }
    }

    /**
     * close consult view
     */
    private void closeConsultView() {

        // Going from the view height to the margin gives a negative distance, clamped to 0: 200 -
        // 1000 = -800 becomes 0, so the feed returns to translationY 0.
        int consultMargin = getConsultMargin();

        //Animating Feed View over consult view and resets it on the top of it's container
        ValueAnimator animator = getConsultAnimation(mFeedView, getView().getHeight(), consultMargin);

        mFeedView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mFeedView.setLayerType(View.LAYER_TYPE_NONE, null);
                setFeedState(FeedState.CLOSED);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mFeedView.setLayerType(View.LAYER_TYPE_NONE, null);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        playSet( animator,
                mConsultView.getArrowAnimator(false));
    }

    /**
     * All given animators start together and share one duration and an accelerate-decelerate
     * curve.
     */
    private void playSet(ValueAnimator... animators) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.setDuration(mFeedAnimationDuration);

        set.start();
    }

    /*
     * Get Animation
     */
    private ValueAnimator getConsultAnimation(View animatedView, int fromMargin, int toMargin) {

        // Both margins are in pixels. The distance is clamped at 0, so translationY is never
        // negative.
        float px = toMargin - fromMargin;

        // Opening with a margin of 200 and a height of 1000 gives 800; closing gives -800, which
        // becomes 0.
        if(px < 0) px = 0;

        // With a single value, the animation runs from the view's current translationY to px.
        return ObjectAnimator.ofFloat(animatedView, "translationY", px);
    }


    /**
     * For use when a Fragment overrides onBackPressed and wants to prevent popping
     * @return true if Fragment functionality is handled by the Fragment
     */
    @Override
    public boolean onBackPressed(){

        // The press counts as handled unless the list path below reports otherwise.
        boolean handled = true;

        // Priority: active edit mode first, then an open consult, then the visible cards.
        if(isCABActive())
            finishCAB();
        else {
            switch (mFeedState) {
                case OPEN:
                    toggleConsult();
                    break;

                default:
                    handled = doBackPressOnListViewItems();
                    break;
            }
        }

        return handled;
    }

    private boolean doBackPressOnListViewItems() {
        int firstVisibleIndex = mFeedView.getListView().getFirstVisiblePosition();
        int lastVisibleIndex = mFeedView.getListView().getLastVisiblePosition();

        // Loops up to lastVisibleIndex inclusive, covering every visible row.
        for(int i = firstVisibleIndex; i < lastVisibleIndex+1; i++) {
            try {
                // FlipableCard interface can be in different card types located at some position in the feed.
                // TODO build an interceptor for back keys in the FeedView so that we do not have to iterate over all items.
                // Child views are indexed relative to the first visible position
                LinearLayout itemView = (LinearLayout) mFeedView.getListView().getChildAt(i - firstVisibleIndex);
                // Expects each row to be a LinearLayout whose second child is a RelativeLayout
                // holding the card; a row with another structure throws and the catch skips it.
                RelativeLayout innerView = (RelativeLayout) itemView.getChildAt(1);
                View cardView = innerView.getChildAt(0);


                if(cardView instanceof FlipableCard){
                    FlipableCard flipableCard = (FlipableCard) cardView;

                    // The first card that consumes the back press stops the search.
                    if(flipableCard.onBackPressed()) {
                        return true;
                    }
                }
            } catch (Exception e) {
            }
        }


        return false;
    }

    /**
     * Returns the height of the consult
     */
    private int getConsultMargin() {
        Activity act = getActivity();
        // The dimension is truncated to whole pixels; 0 while detached.
        return act != null? (int)act.getResources().getDimension(R.dimen.consult_height): 0;
    }


    @Override
    public Class<? extends AbstractModule> getModuleType() {
        return FeedModule.class;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items added by the activity or other fragments before inflating menu_feed.
        menu.clear();
        inflater.inflate(R.menu.menu_feed, menu);


        mMenuItemEdit = menu.findItem(R.id.consult_menuitem_edit);
        mMenuSearch = menu.findItem(R.id.action_search);

    }

    private void onEditPressed() {
        startCAB();
    }

    /*
    Starts the contextual action bar used to edit the consult view.
     */
    public void startCAB() {
        ConsultActivity act = getConsultActivity();
        if(act != null) {
            // Starting the mode calls the callback's onCreateActionMode, which sets mIsCABActive.
            // The title is then styled with the configured font.
            mCABMode = act.startSupportActionMode(mCABCallback);
            SpannableString title = TypeFaceSpan.applyTo(act.getResources().getInteger(R.integer.font_opensans_regular), act.getString(R.string.consult_edit_title));
            mCABMode.setTitle(title);

            // The drawer stays disabled while editing and is re-enabled in onCABFinished; the host
            // must be a DashboardActivity.
            mConsultView.onCABStarted();
            ((DashboardActivity)act).enableDrawer(false);
        }

    }

    private void finishCAB() {
        ConsultActivity act = getConsultActivity();
        // Acts only while edit mode is active and the fragment is attached.
        if(act != null && isCABActive()) {
            mCABMode.finish();
            mIsCABActive = false;
            onCABFinished();
        }
    }

    private void onCABFinished() {
        ConsultActivity act = getConsultActivity();
        if(act != null) {
            mConsultView.onCABFinished();
            ((DashboardActivity)act).enableDrawer(true);
        }


    }


    private void loadCAB() {
        mCABCallback =  new ActionMode.Callback() {

            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                mIsCABActive = true;
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                // Returns false because the action-mode menu is never changed.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {
                mIsCABActive = false;
                onCABFinished();
            }
        };
    }

    private boolean isCABActive() {
        return mIsCABActive;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        boolean handled = true;

        switch (item.getItemId()) {
            case R.id.action_search:
                // Search opens the search index Uri through the route manager.
                mRouteManager.navigate(getConsultActivity(), UriBuilder.Builder(getActivity()).setPaths(UriConstants.SEARCH_INDEX).build());
                break;

            case R.id.consult_menuitem_edit:
                onEditPressed();
                break;

            default:
                // Items not handled here go to the default handling.
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }
}
