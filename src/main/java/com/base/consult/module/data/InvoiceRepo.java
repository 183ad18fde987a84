/*
 * Provides an Invoice repository. Every database operation is inherited from BaseRepository, which
 * is bound to the given database manager through the superclass constructor.
 */
package com.base.consult.module.data;

import com.obravia.android.core.data.orm.base.BaseDatabaseManager;
import com.obravia.android.core.data.orm.base.BaseRepository;
import com.base.consult.module.models.Invoice;

/**
 * Provide database methods
 */
public class InvoiceRepo  extends BaseRepository<Invoice> {
    public InvoiceRepo(BaseDatabaseManager databaseManager) {
        super(databaseManager);
    }
}
