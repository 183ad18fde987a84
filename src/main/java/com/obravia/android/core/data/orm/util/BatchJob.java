/*
 * Queues entities in memory and writes them in one pass through the repository's add, update or
 * addOrUpdate, chosen by the mode. Nothing is written until flush, which can use one transaction
 * on the manager's database. Every flush, even a failing one, empties the queue.
 */
package com.obravia.android.core.data.orm.util;

import android.database.sqlite.SQLiteDatabase;

import com.obravia.android.core.data.orm.base.BaseDatabaseManager;
import com.obravia.android.core.data.orm.base.BaseEntity;
import com.obravia.android.core.data.orm.base.BaseRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects entities and writes them together on {@link #flush()}.
 */
public class BatchJob<T extends BaseEntity> {
    /** Inserts every entity as a new row ({@link BaseRepository#add}). */
    public static final int MODE_ADD = 1;
    /** Updates the rows of the entities ({@link BaseRepository#update}). */
    public static final int MODE_UPDATE = 2;

    private final BaseDatabaseManager mDatabaseManager;
    private final BaseRepository<T> mRepository;
    private final int mMode;
    private final boolean mTransaction;
    private final List<T> mEntities;

    /**
     * @param mode         MODE_ADD, MODE_UPDATE, or 3: update existing rows and add the others
     *                     ({@link BaseRepository#addOrUpdate})
     * @param expectedSize how many entities are expected
     * @param transaction  true to write them in one transaction: all are stored or none
     */
    public BatchJob(BaseDatabaseManager databaseManager, BaseRepository<T> repository, int mode, int expectedSize,
                    boolean transaction) {
        mDatabaseManager = databaseManager;
        mRepository = repository;
        mMode = mode;
        mTransaction = transaction;
        // expectedSize only sets the list's initial capacity, so more entities can still be added;
        // a negative size throws IllegalArgumentException.
        mEntities = new ArrayList<T>(expectedSize);
    }

    public void add(T entity) {
        mEntities.add(entity);
    }

    /**
     * Writes the collected entities and empties the job. When a write fails inside a transaction,
     * nothing is stored and the exception is thrown on.
     */
    public void flush() {
        SQLiteDatabase db = mDatabaseManager.getDatabase();
        if (mTransaction) {
            db.beginTransaction();
        }
        try {
            for (T entity : mEntities) {
                if (mMode == MODE_ADD) {
                    mRepository.add(entity);
                } else if (mMode == MODE_UPDATE) {
                    mRepository.update(entity);
                } else {
                    // Any mode other than MODE_ADD and MODE_UPDATE takes this branch.
                    mRepository.addOrUpdate(entity);
                }
            }
            // This is reached only when every write succeeded; otherwise endTransaction rolls all
            // of them back.
            if (mTransaction) {
                db.setTransactionSuccessful();
            }
        } finally {
            // The queue is cleared in finally, so after a failure the unwritten entities are
            // dropped too. Without a transaction, the entities written before the failure stay
            // stored.
            mEntities.clear();
            if (mTransaction) {
                db.endTransaction();
            }
        }
    }
}
