/*
 * Repository for Consult objects; it adds nothing to the base class and uses the supplied database
 * manager.
 */
package com.base.consult.data.database.repo;

import com.obravia.android.core.data.orm.base.BaseDatabaseManager;
import com.obravia.android.core.data.orm.base.BaseRepository;
import com.base.consult.data.Consult.Consult;

public class ConsultRepo extends BaseRepository<Consult>{

    public ConsultRepo(BaseDatabaseManager databaseManager) {
        super(databaseManager);
    }
}
