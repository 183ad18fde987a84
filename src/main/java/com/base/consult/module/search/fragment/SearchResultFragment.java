/*
 * Shows search results from every module that the ModuleManager returns, driven by a search view
 * in the action bar. The keyword comes in through the fragment arguments and is run once when the
 * view is built, then again on each text change or submit. Each run rebuilds the adapter's
 * collection from scratch and writes the keyword back into the arguments. Collapsing the search
 * view leaves the screen through the activity's back handling.
 */
package com.base.consult.module.search.fragment;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.core.data.observable.ArrayListObservable;
import com.obravia.android.core.helper2.analytics.Analytics2Helper;
import com.obravia.android.core.view.ObraviaListView;
import com.base.consult.R;
import com.base.consult.app.ApplicationController;
import com.base.consult.fragment.ConsultFragment;
import com.base.consult.module.AbstractModule;
import com.base.consult.module.ModuleManager;
import com.base.consult.module.SearchModule;
import com.base.consult.module.search.ISearchResult;
import com.base.consult.module.search.adapter.SearchAdapter;
import com.base.consult.module.search.view.StyledSearchView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class SearchResultFragment extends ConsultFragment {

    /**
     * Argument key shared by getInstance and search(), which keeps the latest keyword in the same
     * bundle.
     */
    private static final String KEY_KEYWORDS = "keywords";

    // ===========================================================
    // Members
    // ===========================================================

    private StyledSearchView mSearchView;

    private MenuItem mMenuSearch;

    private SearchAdapter mSearchAdapter;

    private String mKeyword;

    @Inject
    protected ModuleManager mModuleManager;

    @InjectView(R.id.lst_search)
    ObraviaListView mLstSearch;

    /**
     * Android restores fragment arguments when it recreates a fragment, so putting the keyword
     * there instead of in a constructor parameter keeps it across recreation.
     */
    public static SearchResultFragment getInstance(String keyword) {
        SearchResultFragment output = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putString(KEY_KEYWORDS, keyword);
        output.setArguments(args);
        return output;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        ((ApplicationController) getActivity().getApplicationContext()).inject(this);
        if (getArguments() != null)
            mKeyword = getArguments().getString(KEY_KEYWORDS);
        this.mSearchAdapter = new SearchAdapter(getActivity(), R.layout.view_search_result_listitem);
        // Without this flag onCreateOptionsMenu, and so the search view, would never be set up.
        setHasOptionsMenu(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics2Helper.get().onStart("search");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_search, menu);
        mMenuSearch = menu.findItem(R.id.action_search);
        mSearchView = (StyledSearchView) MenuItemCompat.getActionView(mMenuSearch);
        mSearchView.setQueryHint(getString(R.string.search_field_placeholder));
        MenuItemCompat.expandActionView(mMenuSearch);
        // Listeners are attached only after this call, so setting the saved keyword here does not
        // reach search() through them.
        mSearchView.setQuery(mKeyword, true);
        loadMenuItemListeners();
    }

    /**
     * loads listeners for menu item, collapsing the searchview navigates back
     */
    private void loadMenuItemListeners() {

        MenuItemCompat.setOnActionExpandListener(mMenuSearch, new MenuItemCompat.OnActionExpandListener() {

            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                return false;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                getConsultActivity().onBackPressed();
                return true;
            }
        });

        // on text change search
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                if (query != null)
                    search(query.trim());
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke reruns the full search over all modules, not just submits.
                if (newText != null)
                    search(newText.trim());
                return true;
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, null);
        ButterKnife.inject(this, view);

        mLstSearch.setAdapter(mSearchAdapter);

        // search the first time with initial parameters
        search(mKeyword);

        return view;
    }

    @Override
    public Class<? extends AbstractModule> getModuleType() {
        return SearchModule.class;
    }

    /**
     * Modules get the keyword lower-cased but not trimmed, since callers trim it. For "Foo" each
     * module gets "foo", and the non-null lists are appended in getModules order. A blank keyword
     * such as "  " skips the modules and gives an empty, hidden list.
     */
    private void search(@NotNull final String keyword) {
        mKeyword = keyword;
        // Relies on the arguments bundle set in getInstance; storing the keyword here means a
        // recreated fragment reopens with the latest query.
        getArguments().putString(KEY_KEYWORDS, keyword);
        if (mKeyword.trim().length() > 0) {
            // search
            final ArrayList<ISearchResult> results = new ArrayList<ISearchResult>();
            final List<AbstractModule> modules = mModuleManager.getModules();
            final String lowerCaseKeyword = keyword.toLowerCase();
            for (final AbstractModule module : modules) {
                final List<ISearchResult> result = module.getSearchResults(lowerCaseKeyword);
                // Modules without results may return null, as SettingsModule does, so null lists
                // are skipped.
                if (result != null)
                    results.addAll(result);
            }
            updateSearchResults(results);
        } else {
            final ArrayList<ISearchResult> results = new ArrayList<ISearchResult>();
            updateSearchResults(results);
        }
    }

    /**
     * Replaces the adapter's collection with a new observable wrapper instead of editing it. It
     * then hides the list when nothing matched, so zero results show no empty rows.
     */
    private void updateSearchResults(final ArrayList<ISearchResult> results) {
        mSearchAdapter.setCollection(new ArrayListObservable<ISearchResult>(results));
        mSearchAdapter.notifyDataSetChanged();
        mLstSearch.setVisibility(results.size() > 0 ? View.VISIBLE : View.GONE);
    }

}
