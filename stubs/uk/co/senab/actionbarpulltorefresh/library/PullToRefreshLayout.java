/*
 * Stand-in for ActionBar-PullToRefresh (uk.co.senab.actionbarpulltorefresh), which is not served
 * to this build: only the members the app calls.
 */
package uk.co.senab.actionbarpulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.Map;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.viewdelegates.ViewDelegate;

/**
 * FrameLayout that, once set up, watches downward drags that start on one of its pullable views
 * while that view is at its top. When the drag reaches a quarter of the layout's height the
 * refresh starts: the header shows and the listener is told. setRefreshComplete() hides the
 * header again. Until set up it is a plain FrameLayout.
 */
public class PullToRefreshLayout extends FrameLayout {

    /**
     * In this stub, a refresh starts after a quarter of the height, unlike the library, whose
     * default refresh distance is half of it.
     */
    private static final float PULL_DISTANCE_FRACTION = 0.25f;

    private View[] mPullableViews;
    private OnRefreshListener mListener;
    private Map<Class<?>, ViewDelegate> mDelegates;
    private View mHeader;

    private final int mTouchSlop;
    private View mPulledView;
    private float mDownY;
    private boolean mPulling;
    private boolean mRefreshing;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setup(Options options, View[] pullableViews, OnRefreshListener listener, Map<Class<?>, ViewDelegate> delegates) {
        mPullableViews = pullableViews;
        mListener = listener;
        mDelegates = delegates;
        mHeader = LayoutInflater.from(getContext()).inflate(options.headerLayout, this, false);
        // In this stub, the header is a child of this layout at its top, unlike the library, which
        // shows it over the activity's action bar.
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mHeader.setVisibility(GONE);
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Ends the refresh started by a pull: the header hides and a new pull may start.
     */
    public void setRefreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mPullableViews == null || mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPulling = false;
                mDownY = event.getY();
                mPulledView = findReadyView(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPulledView != null && event.getY() - mDownY > mTouchSlop) {
                    mPulling = true;
                }
                break;
            default:
                mPulledView = null;
                break;
        }
        return mPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mPullableViews == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the touch.
                onInterceptTouchEvent(event);
                return mPulledView != null;
            case MotionEvent.ACTION_MOVE:
                if (mPulledView != null && !mRefreshing
                        && event.getY() - mDownY >= getHeight() * PULL_DISTANCE_FRACTION) {
                    startRefresh(mPulledView);
                }
                return true;
            default:
                mPulling = false;
                mPulledView = null;
                return true;
        }
    }

    private void startRefresh(View view) {
        mRefreshing = true;
        mPulling = false;
        // In this stub, the header appears only once the refresh starts, unlike the library, which
        // shows it during the pull with progress that grows with the distance.
        mHeader.setVisibility(VISIBLE);
        mHeader.bringToFront();
        mListener.onRefreshStarted(view);
    }

    /**
     * The pullable view under the touch, if it is at its top; otherwise null.
     */
    private View findReadyView(float x, float y) {
        // Window locations include translations, so a view slid aside is hit where it is drawn.
        int[] mine = new int[2];
        int[] its = new int[2];
        getLocationInWindow(mine);
        for (View view : mPullableViews) {
            if (view.getVisibility() != VISIBLE) {
                continue;
            }
            view.getLocationInWindow(its);
            float left = its[0] - mine[0];
            float top = its[1] - mine[1];
            if (x >= left && x < left + view.getWidth() && y >= top && y < top + view.getHeight()
                    && isReadyForPull(view, x - left, y - top)) {
                return view;
            }
        }
        return null;
    }

    private boolean isReadyForPull(View view, float x, float y) {
        for (Map.Entry<Class<?>, ViewDelegate> entry : mDelegates.entrySet()) {
            if (entry.getKey().isInstance(view)) {
                return entry.getValue().isReadyForPull(view, x, y);
            }
        }
        return !view.canScrollVertically(-1);
    }
}
