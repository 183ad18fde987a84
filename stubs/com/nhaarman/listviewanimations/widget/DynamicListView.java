/*
 * Patched stand-in for ListViewAnimations 2.6.0's DynamicListView (com.nhaarman.listviewanimations).
 * The served 2.6.0 class lacks the members ConsultView and ConsultCardView call (extra scroll
 * listeners, the public scroll offset, swapping the long-click listener, drag by a handle), and
 * the patched copy they were written against is not to be had. Written here from those callers;
 * it keeps the 2.6.0 members the app and the library's adapters use (OnItemMovedListener,
 * Swappable). Being on the source path, it takes the place of the jar's class.
 */
package com.nhaarman.listviewanimations.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView whose rows can be dragged to a new place. A drag starts on a long press (unless the
 * long-click listener is overridden) or on a row's drag handle; while it lasts the dragged row is
 * shown translucent and swaps places with a neighbour once the finger passes that neighbour's
 * middle, and the list scrolls when the finger nears its top or bottom edge. The adapter must be
 * a BaseAdapter implementing {@link Swappable}. When the finger lifts, the listener gets the
 * row's new position.
 */
public class DynamicListView extends ListView {

    private static final float DRAGGED_ROW_ALPHA = 0.5f;
    private static final int EDGE_SCROLL_DP = 8;

    private final List<OnScrollListener> mScrollListeners = new ArrayList<OnScrollListener>();
    private OnItemMovedListener mOnItemMovedListener;
    private ListAdapter mDragAdapter;

    private final OnItemLongClickListener mDragLongClickListener = new OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            return startDrag(position);
        }
    };

    /** The drag handle whose press is being forwarded. */
    private View mDragIcon;

    private int mMobilePosition = INVALID_POSITION;
    private int mStartPosition = INVALID_POSITION;

    public DynamicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(mDragLongClickListener);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                for (OnScrollListener listener : mScrollListeners) {
                    listener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                for (OnScrollListener listener : mScrollListeners) {
                    listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        mDragAdapter = adapter;
    }

    public void setOnItemMovedListener(OnItemMovedListener onItemMovedListener) {
        mOnItemMovedListener = onItemMovedListener;
    }

    /**
     * Adds a listener to the list's scroll events; every added listener is told.
     */
    public void addScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    /**
     * How far the list content is scrolled, in the units of {@link #computeVerticalScrollOffset()}.
     */
    public int computeVerticalOffset() {
        return computeVerticalScrollOffset();
    }

    /**
     * Long presses go to the given listener instead of starting a drag.
     */
    public void overrideLongClickListener(OnItemLongClickListener listener) {
        setOnItemLongClickListener(listener);
    }

    /**
     * Long presses start a drag again.
     */
    public void restoreLongClickListener() {
        setOnItemLongClickListener(mDragLongClickListener);
    }

    /**
     * Call before forwarding a drag handle's ACTION_DOWN to {@link #onTouchEvent}: that event then
     * starts a drag of the handle's row.
     */
    public void onPreCustomDragIconPressed(View dragIcon) {
        mDragIcon = dragIcon;
    }

    /**
     * Call after the forwarded event; later events are the list's own again.
     */
    public void onPostConstumDragIconPressed() {
        mDragIcon = null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // During a drag the whole gesture is the list's, also when a row took the first touch.
        return isDragging() || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDragIcon != null) {
            return event.getActionMasked() == MotionEvent.ACTION_DOWN && startDrag(getPositionForView(mDragIcon));
        }
        if (!isDragging()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;
        }
        return true;
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        markDraggedRow();
    }

    private boolean isDragging() {
        return mMobilePosition != INVALID_POSITION;
    }

    private boolean startDrag(int position) {
        // a footer row is no item
        if (position == INVALID_POSITION || position >= mDragAdapter.getCount()) {
            return false;
        }
        mMobilePosition = position;
        mStartPosition = position;
        getParent().requestDisallowInterceptTouchEvent(true);
        markDraggedRow();
        return true;
    }

    /**
     * Moves the dragged item past every neighbour whose middle the finger has passed.
     */
    private void moveTo(float y) {
        while (mMobilePosition + 1 < mDragAdapter.getCount() && y > getRowMiddle(mMobilePosition + 1)) {
            swap(mMobilePosition, mMobilePosition + 1);
        }
        while (mMobilePosition > 0 && y < getRowMiddle(mMobilePosition - 1)) {
            swap(mMobilePosition, mMobilePosition - 1);
        }

        int edge = (int) (EDGE_SCROLL_DP * getResources().getDisplayMetrics().density);
        if (y < edge) {
            smoothScrollBy(-edge, 0);
        } else if (y > getHeight() - edge) {
            smoothScrollBy(edge, 0);
        }
    }

    /**
     * The middle of the row at the given position, or beyond the list's edge when that row is
     * scrolled out of view.
     */
    private float getRowMiddle(int position) {
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row == null) {
            return position < getFirstVisiblePosition() ? Float.NEGATIVE_INFINITY : Float.POSITIVE_INFINITY;
        }
        return (row.getTop() + row.getBottom()) / 2f;
    }

    private void swap(int from, int to) {
        ((Swappable) mDragAdapter).swapItems(from, to);
        mMobilePosition = to;
        ((BaseAdapter) mDragAdapter).notifyDataSetChanged();
    }

    private void endDrag() {
        int newPosition = mMobilePosition;
        mMobilePosition = INVALID_POSITION;
        markDraggedRow();
        if (newPosition != mStartPosition && mOnItemMovedListener != null) {
            mOnItemMovedListener.onItemMoved(newPosition);
        }
    }

    /**
     * In this stub, the dragged row stays in place and is only made translucent, unlike
     * ListViewAnimations, which hides the row and draws a copy of it that follows the finger.
     */
    private void markDraggedRow() {
        for (int i = 0; i < getChildCount(); i++) {
            boolean dragged = getFirstVisiblePosition() + i == mMobilePosition;
            getChildAt(i).setAlpha(dragged ? DRAGGED_ROW_ALPHA : 1f);
        }
    }

    /**
     * Told when a dragged item has been dropped at a new position.
     */
    public interface OnItemMovedListener {
        void onItemMoved(int newPosition);
    }

    /**
     * An adapter whose items can trade places.
     */
    public interface Swappable {
        void swapItems(int positionOne, int positionTwo);
    }
}
