/*
 * Login module with no menu entry, cards, sync work, settings or search results. Its only job is
 * to answer URIs whose module name is the login index by starting LoginActivity.
 */
package com.base.consult.module;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.consult.Utils.retrofit.RetroFitQueue;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.activity.LoginActivity;
import com.base.consult.data.card.DbCard;
import com.base.consult.module.search.ISearchResult;
import com.base.consult.navigation.INavigationObservable;
import com.base.consult.navigation.UriConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LoginModule extends AbstractModule {


    public LoginModule(Context context) {
        super(context);
    }

    @Override
    public void init() {
    }

    @Override
    public void updateSync(RetroFitQueue queue){

    }


    /**
     * Returning null makes ModuleManager skip this module when it collects card types.
     */
    @Override
    public HashMap<Integer, Class<? extends DbCard>> getSupportedCardTypes() {
        return null;
    }

    @Override
    public boolean onUriHit(ConsultActivity act, String module, boolean isRootRequest, boolean newTaskAtRoot,
                               List<String> path, Map<String, String> queryParams, Uri uri, @Nullable INavigationObservable navigationObservable, boolean externalHit) {
        boolean handled = false;
        // The module name is compared ignoring case. Any other name returns false without touching
        // act, but a match needs a non-null act.
        if (module.equalsIgnoreCase(getModuleName())) {
            // The intent is built from the application context but started through act.
            final Intent intent = new Intent(
                    getContext().getApplicationContext(), LoginActivity.class);
            // For a root request the calling activity is finished, so login replaces it instead of
            // stacking on top of it.
            if (isRootRequest) {
                act.finish();
            }
            // The calling intent's data URI is copied onto the login intent, so a link that led
            // here is passed on to LoginActivity.
            if(act.getIntent() != null && act.getIntent().getData() != null) {
                intent.setData(act.getIntent().getData());
            }
            act.startActivity(intent);
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean hasMenuView() {
        return false; //we never show the login
    }

    @Override
    public String getModuleName() {
        return UriConstants.LOGIN_INDEX;
    }

    @Override
    public int getMenuImageResourceId() {
        return 0;
    }

    @Override
    public String getMenuName() {
        return null;
    }

    @Override
    public Uri getMenuUri() {
        return null;
    }

    @Override
    public int getPriority() {
        return -1; //login priority -1 so it will be the first in the module list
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

    @Nullable
    @Override
    public List<ISearchResult> getSearchResults(String searchInput) {
        return null;
    }
}
