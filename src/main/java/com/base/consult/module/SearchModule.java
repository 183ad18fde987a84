/*
 * Adds a search entry to the menu. Any URI handed to it opens the search results screen with an
 * empty query.
 */
package com.base.consult.module;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.consult.R;
import com.base.consult.Utils.retrofit.RetroFitQueue;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.data.card.DbCard;
import com.base.consult.module.search.ISearchResult;
import com.base.consult.module.search.fragment.SearchResultFragment;
import com.base.consult.navigation.INavigationObservable;
import com.base.consult.navigation.UriBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SearchModule extends AbstractModule{

    public static final String TAG = "base_search";

    public SearchModule(Context context) {
        super(context);
    }

    @Override
    public void init() {
    }

    @Override
    public void updateSync(RetroFitQueue queue){

    }

    @Override
    public HashMap<Integer, Class<? extends DbCard>> getSupportedCardTypes() {
        return null;
    }

    @Override
    public boolean onUriHit(ConsultActivity act, String module, boolean isRootRequest, boolean newTaskAtRoot,
                               List<String> path, Map<String, String> queryParams, Uri uri, @Nullable INavigationObservable navigationObservable, boolean externalHit) {
        // Navigates and returns true on every call, whatever the module name, path or query, so
        // any search term carried in the URI is not used. act must not be null.
        SearchResultFragment fragment = SearchResultFragment.getInstance("");
        act.navigateTo(fragment, true);
        return true;
    }

    @Override
    public boolean hasMenuView() {
        return true;
    }

    @Override
    public String getModuleName() {
        // The literal "search" is used both as the module name and as the menu URI path below, so
        // the two always match.
        return "search";
    }

    @Override
    public int getMenuImageResourceId() {
        return R.drawable.ic_menu_search_selector;
    }

    @Override
    public String getMenuName() {
        return getContext().getString(R.string.menu_item_search);
    }

    @Override
    public Uri getMenuUri() {
        return UriBuilder.Builder(getContext()).setPaths("search").build();
    }

    @Override
    public int getPriority() {
        // Shares priority 3 with InvoiceModule and sorts after it, because the sort keeps array
        // order for ties.
        return 3;
    }

    @Override
    public Object[] getDaggerProviders(Context context) {
        return new Object[0];
    }

    @Nullable
    @Override
    public View[] getSettingViews(@NotNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        return null;
    }

    @Override
    public List<ISearchResult> getSearchResults(String searchInput) {
        // Returns null, so this module adds no entries of its own to search results.
        return null;
    }
}
