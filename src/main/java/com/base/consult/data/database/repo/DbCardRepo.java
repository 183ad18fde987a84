/*
 * Stores DbCard rows and turns each row back into the concrete card class registered for its
 * integer "type" column. The constructor injects the lazy ModuleManager through the application
 * controller, and the type lookup relies on it. Deletion is soft: it sets a flag, and the ordered
 * cursor filters flagged rows out.
 */
package com.base.consult.data.database.repo;

import android.database.Cursor;

import com.obravia.android.core.data.orm.base.BaseDatabaseManager;
import com.obravia.android.core.data.orm.base.BaseRepository;
import com.obravia.android.core.data.orm.util.Order;
import com.obravia.android.core.data.orm.util.OrderBy;
import com.obravia.android.core.data.orm.util.filter.EqualsFilter;
import com.obravia.android.core.helper2.LogcatHelper;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.card.DbCard;
import com.base.consult.module.ModuleManager;

import dagger.Lazy;

import javax.inject.Inject;

public class DbCardRepo extends BaseRepository<DbCard> {

    private static final String TAG = "base_db_repo";

    /**
     * Lazy, so the ModuleManager is only resolved when a row with a non-negative type is first
     * read.
     */
    @Inject protected Lazy<ModuleManager> mModuleManager;

    public DbCardRepo(BaseDatabaseManager dbManager) {
        super(dbManager);
        ApplicationController controller =
                (ApplicationController) dbManager.getContext().getApplicationContext();
        // Requires the context's application to be an ApplicationController; until this call
        // returns, mModuleManager is null.
        controller.inject(this);
    }

    public Cursor getCursorAllOrdered() {
        // Soft-deleted rows are stored with deleted = "0" kept out; the result is newest first by
        // creationDate.
        EqualsFilter notDeleteFilter = new EqualsFilter("deleted", new String[]{"0"});

        return query(startQuery().setWhereFilter(notDeleteFilter).setOrderBys(new OrderBy[]{OrderBy.create(
                "creationDate", Order.DESC)})).getCursor();
    }

    @Override
    public DbCard getObjectFromCursor(Cursor c) {
        DbCard dbCard;
        int type = c.getInt(c.getColumnIndex("type"));

        // Negative types skip the registry and are built by the base repository as plain DbCard;
        // others load the mapped subclass and get the onLoadedFromDb hook.
        if (type >= 0) {
            Class<? extends DbCard> classToLoad = getClassType(type);
            dbCard = getObjectFromCursor(c, classToLoad);
            dbCard.onLoadedFromDb();
        } else {
            dbCard = super.getObjectFromCursor(c);
        }
        return dbCard;
    }

    /**
     * Unknown types fall back to DbCard.class so the row still loads, and the error is logged
     * instead of thrown.
     */
    private Class<? extends DbCard> getClassType(int type) {

        Class<? extends DbCard> classType;
        boolean contains = mModuleManager.get().getSupportedCardTypes().containsKey(type);

        if (contains) {
            classType = mModuleManager.get().getSupportedCardTypes().get(type);
        } else {
            LogcatHelper.get().d(TAG, "ERROR !!!! Couldn't load db card with type "
                    + type + ". A card got added with an unknown id. Fall stay a db card. FIX IT NOW !");

            classType = DbCard.class;
        }
        return classType;
    }

    /**
     * updates the deleted flag of the card to true
     */
    public void flagDeleted(DbCard card) {
        // A null card is ignored; otherwise the row is updated in place and stays in the table.
        if (card != null) {
            card.setDeleted(true);
            update(card);
        }
    }
}
