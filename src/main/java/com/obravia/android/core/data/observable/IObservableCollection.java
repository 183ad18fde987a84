/*
 * Contract of a size plus positional lookup; being Iterable lets callers loop over it with
 * for-each.
 */
package com.obravia.android.core.data.observable;

/**
 * A read-only, indexed collection that adapters show.
 */
public interface IObservableCollection<T> extends Iterable<T> {
    int size();

    /**
     * @return the item at that position, or null when the position is out of range
     */
    T getItem(int position);
}
