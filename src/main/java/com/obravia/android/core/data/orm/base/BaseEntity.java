package com.obravia.android.core.data.orm.base;

/**
 * An object stored by a {@link BaseRepository}.
 */
public interface BaseEntity {
    /**
     * @return the primary key as a string (the "_id" column)
     */
    String getId();
}
