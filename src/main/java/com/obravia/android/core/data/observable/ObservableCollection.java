/*
 * Gives every collection iteration built from size and getItem alone, so subclasses implement only
 * those two.
 */
package com.obravia.android.core.data.observable;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Base of the collections: iterates by position over {@link #size()} and {@link #getItem(int)}.
 */
public abstract class ObservableCollection<T> implements IObservableCollection<T> {

    @Override
    public Iterator<T> iterator() {
        return new Iterator<T>() {
            private int mPosition = 0;

            @Override
            public boolean hasNext() {
                // size is read again on each call, so the iterator follows changes in length; a
                // null item is returned like any other.
                return mPosition < size();
            }

            @Override
            public T next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return getItem(mPosition++);
            }

            @Override
            public void remove() {
                // Removal is refused because the collections are read-only.
                throw new UnsupportedOperationException();
            }
        };
    }
}
