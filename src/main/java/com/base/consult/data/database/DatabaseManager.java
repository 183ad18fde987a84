/*
 * Lazily builds one shared database manager for the database named "Consult" and returns that same
 * instance from both static accessors. An ISO8601 date serializer is registered on the manager
 * when it is first built.
 */
package com.base.consult.data.database;

import com.obravia.android.core.data.orm.base.BaseDatabaseManager;
import com.obravia.android.core.data.orm.base.DatabaseCollectionManager;
import com.obravia.android.core.helper2.HelperManager;
import com.obravia.android.core.util.ISO8601Date;

/**
 * Simple singleton wrapper for the database access.
 */
public class DatabaseManager {

    private static BaseDatabaseManager sDefaultDB = null;

    private DatabaseManager() {
    }

    public static BaseDatabaseManager getInstance() {
        return getDefaultDB();
    }

    public static BaseDatabaseManager getDefaultDB() {
        // Built on first access with the helper context; nothing here synchronizes, so first use
        // from two threads at once could build two managers.
        if (sDefaultDB == null) {
            sDefaultDB = DatabaseCollectionManager.getInstance().buildDatabaseManager(
                    HelperManager.getContext(), "Consult");
            // Registered once, right after the manager is built, so every repository created from
            // this manager can read and write ISO8601Date fields.
            sDefaultDB.addSerializableFieldType(new ISO8601Date.ISO8601DateSerializer());
        }
        return sDefaultDB;
    }
}
