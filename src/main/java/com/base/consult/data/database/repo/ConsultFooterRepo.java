/*
 * Repository for ConsultFooter objects; it adds nothing to the base class and uses the database
 * manager passed in.
 */
package com.base.consult.data.database.repo;

import com.obravia.android.core.data.orm.base.BaseDatabaseManager;
import com.obravia.android.core.data.orm.base.BaseRepository;
import com.base.consult.data.Consult.ConsultFooter;

public class ConsultFooterRepo extends BaseRepository<ConsultFooter>{

    public ConsultFooterRepo(BaseDatabaseManager databaseManager) {
        super(databaseManager);
    }
}
