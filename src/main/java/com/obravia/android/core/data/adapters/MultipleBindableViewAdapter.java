/*
 * Specialises BindableViewAdapter by replacing the single layout with a map from view type to
 * layout; the base layout id is 0 and unused.
 */
package com.obravia.android.core.data.adapters;

import android.content.Context;

import com.obravia.android.core.data.observable.IObservableCollection;

import java.util.HashMap;

/**
 * Chooses each row's layout by the item's {@link IBindable#getViewType()}.
 */
public class MultipleBindableViewAdapter<T extends IBindable> extends BindableViewAdapter<T> {
    private final HashMap<Integer, Integer> mTypedLayouts;

    /**
     * @param typedLayouts layout id per view type
     */
    public MultipleBindableViewAdapter(Context context, HashMap<Integer, Integer> typedLayouts) {
        this(context, typedLayouts, null);
    }

    public MultipleBindableViewAdapter(Context context, HashMap<Integer, Integer> typedLayouts,
                                       IObservableCollection<T> collection) {
        super(context, 0, collection);
        mTypedLayouts = typedLayouts;
    }

    @Override
    public Integer getLayoutId(T item) {
        // A null item, or a type missing from the map, yields null, which the base getView turns
        // into an empty placeholder View. The map is kept as passed, so later edits to it change
        // which layouts are used.
        return item == null ? null : mTypedLayouts.get(item.getViewType());
    }
}
