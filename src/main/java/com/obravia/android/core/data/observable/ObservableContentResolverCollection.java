/*
 * Owns one cursor at a time: replacing or closing the cursor goes through this class.
 */
package com.obravia.android.core.data.observable;

import android.database.Cursor;

/**
 * A collection over the rows of a cursor (from a ContentResolver or a database); subclasses turn
 * the current row into an item. A null or closed cursor is empty.
 */
public abstract class ObservableContentResolverCollection<T> extends ObservableCollection<T> {
    private Cursor mCursor;

    public ObservableContentResolverCollection(Cursor cursor) {
        mCursor = cursor;
    }

    /**
     * @return the item of the cursor's current row
     */
    protected abstract T getItemFromCursor(Cursor cursor);

    /**
     * Replaces the cursor, closing the previous one.
     */
    public void setCursor(Cursor cursor) {
        // Setting the same cursor again does not close it; calling setCursor(c) twice keeps c
        // open.
        if (mCursor != null && mCursor != cursor) {
            mCursor.close();
        }
        mCursor = cursor;
    }

    @Override
    public int size() {
        return mCursor == null || mCursor.isClosed() ? 0 : mCursor.getCount();
    }

    @Override
    public T getItem(int position) {
        // size() also covers a null cursor, so mCursor is non-null when moveToPosition runs; a
        // failed move yields null.
        if (position < 0 || position >= size() || !mCursor.moveToPosition(position)) {
            return null;
        }
        return getItemFromCursor(mCursor);
    }

    public void close() {
        // The reference is kept, so after close, size reads 0 through isClosed.
        if (mCursor != null) {
            mCursor.close();
        }
    }
}
