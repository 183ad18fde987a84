/*
 * Registers a settings entry in the module system that only adds navigation: any URI hit for it
 * opens a new SettingsFragment, and the side menu shows it with its own icon, label and URI. Sync,
 * card types, Dagger providers, setting views and search all do nothing or return null.
 */
package com.base.consult.module.setting;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.consult.R;
import com.base.consult.Utils.retrofit.RetroFitQueue;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.data.card.DbCard;
import com.base.consult.fragment.SettingsFragment;
import com.base.consult.module.AbstractModule;
import com.base.consult.module.search.ISearchResult;
import com.base.consult.navigation.INavigationObservable;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SettingsModule extends AbstractModule {

    public SettingsModule(Context context) {
        super(context);
    }

    @Override
    public void init() {
    }

    @Override
    public void updateSync(RetroFitQueue queue) {
    }

    @Override
    public HashMap<Integer, Class<? extends DbCard>> getSupportedCardTypes() {
        return null;
    }

    @Override
    public boolean onUriHit(ConsultActivity act, String moduleName, boolean navigate, boolean newTask, List<String> paths,
                            Map<String, String> params, Uri fullUri, @Nullable INavigationObservable observable, boolean external) {
        // Paths, params and the observable are ignored, so every settings URI lands on the same
        // screen.
        act.navigateTo(new SettingsFragment(), true);
        return true;
    }

    @Override
    public boolean hasMenuView() {
        return true;
    }

    @Override
    public String getModuleName() {
        return UriConstants.SETTINGS;
    }

    @Override
    public int getMenuImageResourceId() {
        return R.drawable.ic_menu_settings_selector;
    }

    @Override
    public String getMenuName() {
        return getContext().getString(R.string.menu_item_settings);
    }

    @Override
    public Uri getMenuUri() {
        // Menu taps use this settings root path; since onUriHit ignores paths, any other settings
        // path would open the same screen.
        return UriBuilder.Builder(getContext()).setPaths(UriConstants.SETTINGS_INDEX_ROOT).build();
    }

    @Override
    public int getPriority() {
        // Fixed priority value; compare it with other modules' values when reordering.
        return 9997;
    }

    @Override
    public Object[] getDaggerProviders(Context context) {
        return null;
    }

    @Nullable
    @Override
    public View[] getSettingViews(@NotNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return null;
    }

    @Nullable
    @Override
    public List<ISearchResult> getSearchResults(String input) {
        // Returning null makes this module add nothing to search, because SearchResultFragment
        // skips null lists.
        return null;
    }
}
