/*
 * Database repository for `TopUp` records that exposes them as an observable collection backed by
 * a cursor.
 */
package com.base.consult.module.data;

import com.obravia.android.core.data.observable.CursorCollection;
import com.obravia.android.core.data.observable.IObservableCollection;
import com.obravia.android.core.data.orm.base.BaseDatabaseManager;
import com.obravia.android.core.data.orm.base.BaseRepository;
import com.obravia.android.core.data.orm.util.Order;
import com.obravia.android.core.data.orm.util.OrderBy;
import com.base.consult.module.model.TopUp;

public class TopUpRepo extends BaseRepository<TopUp> {

    public TopUpRepo(BaseDatabaseManager databaseManager) {
        super(databaseManager);
    }


    public IObservableCollection<TopUp> getOrderedTopups() {
        // Sorting on the date column in descending order puts the newest top-up first.
        return new CursorCollection<TopUp>(this, cursorFindAll(OrderBy.create(TopUp.COLUMN_DATE, Order.DESC)));
    }
}
