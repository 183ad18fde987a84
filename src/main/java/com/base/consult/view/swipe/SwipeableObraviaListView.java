/*
 * A list view that, when given an adapter, looks for a SwipeableBindableAdapter and registers a
 * forwarding listener on it. The adapter may be passed directly or wrapped by a
 * BaseAdapterDecorator. Swipe events then flow from the adapter through this view to the listener
 * set with setSwipeListener. The forwarder reads mSwipeListener only when a swipe happens, so
 * setSwipeListener works before or after setAdapter.
 */
package com.base.consult.view.swipe;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import com.obravia.android.core.view.ObraviaListView;
import com.nhaarman.listviewanimations.BaseAdapterDecorator;

public class SwipeableObraviaListView extends ObraviaListView {

    private OnViewSwipedListener mSwipeListener;

    public SwipeableObraviaListView(Context context) {
        super(context);
    }

    public SwipeableObraviaListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SwipeableObraviaListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeListener(OnViewSwipedListener swipeListener) {
        mSwipeListener = swipeListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);

        // Only one decorator level is unwrapped, and any other adapter gets no swipe forwarding.
        if (adapter instanceof SwipeableBindableAdapter) {
            addSwipeListener((SwipeableBindableAdapter) adapter);
        } else if (adapter instanceof BaseAdapterDecorator
                && ((BaseAdapterDecorator) adapter).getDecoratedBaseAdapter() instanceof SwipeableBindableAdapter) {
            addSwipeListener((SwipeableBindableAdapter) ((BaseAdapterDecorator) adapter).getDecoratedBaseAdapter());
        }

    }

    private void addSwipeListener(SwipeableBindableAdapter adapter) {
        // This replaces any listener already set on the adapter.
        adapter.setSwipeListener(new OnViewSwipedListener() {
            @Override
            public void onViewSwiped(@NonNull View view, @NonNull Object boundData) {
                if (mSwipeListener != null) {
                    mSwipeListener.onViewSwiped(view, boundData);
                }
            }
        });
    }

    /**
     * The view uses this interface as a raw type, so boundData arrives as Object.
     */
    public interface OnViewSwipedListener<T> {
        void onViewSwiped(@NonNull View view, @NonNull T boundData);
    }

}
