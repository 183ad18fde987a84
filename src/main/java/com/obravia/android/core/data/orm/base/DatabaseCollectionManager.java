/*
 * An eager singleton whose only job is to construct a BaseDatabaseManager for a context and a
 * database name.
 */
package com.obravia.android.core.data.orm.base;

import android.content.Context;

/**
 * Entry point that builds the database managers of the app.
 */
public class DatabaseCollectionManager {
    private static final DatabaseCollectionManager sInstance = new DatabaseCollectionManager();

    private DatabaseCollectionManager() {
    }

    public static DatabaseCollectionManager getInstance() {
        return sInstance;
    }

    /**
     * Opens (or creates) the database file of that name; the caller keeps the manager.
     */
    public BaseDatabaseManager buildDatabaseManager(Context context, String name) {
        // Every call builds a new manager and nothing is cached, so two calls with the same name
        // give two separate managers.
        return new BaseDatabaseManager(context, name);
    }
}
