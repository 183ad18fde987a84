/*
 * Common contract that lets one result list show and open any module's search hits.
 */
package com.base.consult.module.search;

import android.net.Uri;

/**
 * One search hit offered by a module: the text shown in the result list and the uri opened when
 * it is tapped.
 */
public interface ISearchResult {

    Uri getUri();

    String getDescription();
}
