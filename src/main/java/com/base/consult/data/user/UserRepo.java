/*
 * Queries User rows through two lookups, and each one returns the first row that matches its
 * filter, or null when no row matches.
 */
package com.base.consult.data.user;

import com.obravia.android.core.data.orm.base.BaseDatabaseManager;
import com.obravia.android.core.data.orm.base.BaseRepository;
import com.obravia.android.core.data.orm.util.filter.EqualsFilter;
import com.obravia.android.core.data.orm.util.filter.IsNotNullFilter;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class UserRepo extends BaseRepository<User> {

    public UserRepo(BaseDatabaseManager databaseManager) {
        super(databaseManager);
    }

    public User getMasterUser() {
        // The master user is the row whose parentId column equals -1; the filter value is passed
        // as the string "-1".
        EqualsFilter equalsFilter = new EqualsFilter(User.COLUMNPARENTID, new String[]{"-1"});
        List<User> result = findByFilter(equalsFilter);

        if (result != null && result.size() > 0) {
            return result.get(0);
        }

        return null;
    }

    @Nullable
    public User getMe() {
        // "Me" is the first row whose token column is not null.
        IsNotNullFilter isNotNullFilter = new IsNotNullFilter(User.COLUMNTOKEN);
        List<User> result = findByFilter(isNotNullFilter);

        if (result != null && result.size() > 0) {
            return result.get(0);
        }

        return null;
    }
}
