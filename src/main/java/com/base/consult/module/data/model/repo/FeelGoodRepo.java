/*
 * Database repository for `FeelGood` records that returns the ones not marked deleted as a
 * cursor-backed collection.
 */
package com.base.consult.module.data.model.repo;

import com.obravia.android.core.data.observable.CursorCollection;
import com.obravia.android.core.data.orm.base.BaseDatabaseManager;
import com.obravia.android.core.data.orm.base.BaseRepository;
import com.obravia.android.core.data.orm.util.Order;
import com.obravia.android.core.data.orm.util.OrderBy;
import com.obravia.android.core.data.orm.util.filter.EqualsFilter;

public class FeelGoodRepo extends BaseRepository<FeelGood> {
    public FeelGoodRepo(BaseDatabaseManager databaseManager) {
        super(databaseManager);
    }

    public CursorCollection<FeelGood> getUndeletedFeelGoods() {
        // The `deleted` column is matched as the string "0", so only rows flagged not deleted are
        // returned, ordered by `start` ascending, earliest first.
        EqualsFilter activeFilter = new EqualsFilter("deleted", new String[]{"0"});
        return new CursorCollection<FeelGood>(this, cursorByFilter(activeFilter, OrderBy.create("start", Order.ASC)));
    }
}
