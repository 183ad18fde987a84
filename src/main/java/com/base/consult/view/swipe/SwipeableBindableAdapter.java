/*
 * Extends a bindable list adapter so that the rows it returns can be dismissed with a swipe.
 * getView attaches a swipe-dismiss touch listener to each row that isSwipeable allows, and clears
 * the listener on any other row. When a row is dismissed, the row view and its bound item are
 * passed to the registered swipe listener, if one is set. The adapter holds at most one listener.
 */
package com.base.consult.view.swipe;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.obravia.android.core.data.adapters.BindableViewAdapter;
import com.obravia.android.core.data.observable.IObservableCollection;
import com.obravia.android.core.view.IBindableListViewItem;
import com.obravia.android.core.view.IBindableView;
import com.obravia.android.device.ScreenUtils;
import com.base.consult.view.swipe.util.SwipeDismissTouchListener;

public class SwipeableBindableAdapter<T> extends BindableViewAdapter<T> {

    @Nullable
    private SwipeableObraviaListView.OnViewSwipedListener mSwipedListener;

    public SwipeableBindableAdapter(@NonNull Context context, @NonNull int viewId) {
        super(context, viewId);
    }

    public SwipeableBindableAdapter(@NonNull Context context, @NonNull int viewId, @Nullable IObservableCollection<T> observableCollection) {
        super(context, viewId, observableCollection);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);

        // The item is fetched for the same position as the view and becomes the token that the
        // dismiss callback receives back.
        final T model = getItem(position);
        if (isSwipeable(position)) {
            v.setOnTouchListener(new SwipeDismissTouchListener<T>(v, model, new SwipeDismissTouchListener.OnDismissCallback<T>() {
                @Override
                public void onDismiss(View view, T token) {
                    fireItemSwiped(view, token);
                }
            }, getMinFlingVelocity()));
        } else {
            // A recycled convertView may still carry a listener from an earlier swipeable
            // position, so it is cleared here.
            v.setOnTouchListener(null);
        }

        return v;
    }

    private void fireItemSwiped(@NonNull View view, T boundData) {
        // If no listener is set, a completed swipe is simply dropped.
        if (mSwipedListener != null) {
            mSwipedListener.onViewSwiped(view, boundData);
        }
    }

    private int getMinFlingVelocity() {
        // 500 dp is converted to pixels for the current screen density, so the fling threshold
        // scales with density.
        return (int) ScreenUtils.dp2px(getContext(), 500);
    }

    @Override
    protected void bind(View view, T t, int pos) {
        // A view that implements neither interface is returned unbound.
        if(view instanceof IBindableView) {
            ((IBindableView)view).bind(t);
        } else if (view instanceof IBindableListViewItem) {
            ((IBindableListViewItem)view).bind(t, pos);
        }
    }

    /**
     * @return True if the item should be swipeable.
     */
    public boolean isSwipeable(int position) {
        // Every position is swipeable by default; a subclass can override this to exclude some
        // rows.
        return true;
    }

    public void setSwipeListener(@Nullable SwipeableObraviaListView.OnViewSwipedListener<T> swipeListener) {
        mSwipedListener = swipeListener;
    }

}
