/*
 * Read-only view over the caller's list; changes to that list show through on the next call to
 * size or getItem.
 */
package com.obravia.android.core.data.observable;

import java.util.List;

/**
 * A collection over a list, which it keeps (not a copy).
 */
public class ArrayListObservable<T> extends ObservableCollection<T> {
    private final List<T> mList;

    public ArrayListObservable(List<T> list) {
        mList = list;
    }

    @Override
    public int size() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }
}
