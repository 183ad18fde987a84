/*
 * Connects ObservableContentResolverCollection to the ORM: cursor positioning stays in the base
 * class, and the repository turns each row into an entity.
 */
package com.obravia.android.core.data.observable;

import android.database.Cursor;

import com.obravia.android.core.data.orm.base.BaseEntity;
import com.obravia.android.core.data.orm.base.BaseRepository;

/**
 * A collection over a repository cursor; each row is read through the repository's
 * getObjectFromCursor. The owner closes it when done.
 */
public class CursorCollection<T extends BaseEntity> extends ObservableContentResolverCollection<T> {
    private BaseRepository<T> mRepository;

    public CursorCollection(BaseRepository<T> repository, Cursor cursor) {
        super(cursor);
        mRepository = repository;
    }

    @Override
    protected T getItemFromCursor(Cursor cursor) {
        return mRepository.getObjectFromCursor(cursor);
    }

    /**
     * Closes the cursor and lets go of it and the repository; the collection is empty afterwards.
     */
    public void destroy() {
        // setCursor(null) closes the current cursor. Afterwards size is 0 and getItem returns
        // null, so getItemFromCursor is never reached with the null repository.
        setCursor(null);
        mRepository = null;
    }
}
