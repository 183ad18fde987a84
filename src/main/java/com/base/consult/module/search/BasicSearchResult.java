/*
 * Plain value holder for a search hit: both getters return exactly what the constructor was given,
 * null included, with no checks.
 */
package com.base.consult.module.search;

import android.net.Uri;

/**
 * Search hit holding a fixed uri and description.
 */
public class BasicSearchResult implements ISearchResult {

    private Uri mUri;
    private String mDescription;

    public BasicSearchResult(Uri uri, String description) {
        mUri = uri;
        mDescription = description;
    }

    @Override
    public Uri getUri() {
        return mUri;
    }

    @Override
    public String getDescription() {
        return mDescription;
    }
}
