/*
 * Adds nothing to BindableViewAdapter. It fixes the item type to ISearchResult so the search list
 * can bind its results, with or without an initial observable collection.
 */
package com.base.consult.module.search.adapter;

import android.content.Context;

import com.obravia.android.core.data.adapters.BindableViewAdapter;
import com.obravia.android.core.data.observable.IObservableCollection;
import com.base.consult.module.search.ISearchResult;

public class SearchAdapter extends BindableViewAdapter<ISearchResult> {

    public SearchAdapter(Context context, int resourceId) {
        super(context, resourceId);
    }

    public SearchAdapter(Context context, int resourceId, IObservableCollection<ISearchResult> collection) {
        super(context, resourceId, collection);
    }

}
