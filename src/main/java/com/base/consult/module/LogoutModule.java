/*
 * Logout as a menu entry. Hitting its URI clears the stored user token, closes the current
 * activity and routes to a URI whose path is the login index, the name LoginModule answers to.
 * Unlike the other modules shown, it injects its dependencies in the constructor, so its Lazy
 * fields are ready before init.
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
import com.base.consult.app.ApplicationController;
import com.base.consult.data.card.DbCard;
import com.base.consult.module.search.ISearchResult;
import com.base.consult.navigation.INavigationObservable;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;
import com.base.consult.user.UserViewModel;

import dagger.Lazy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LogoutModule extends AbstractModule {

    /**
     * Both Lazy fields are set in the constructor; the objects behind them are created at the
     * first get().
     */
    @Inject
    protected Lazy<UserViewModel> mUserViewmodel;

    @Inject
    protected Lazy<RouteManager> mRouteManager;

    public LogoutModule(Context context) {
        super(context);
        ((ApplicationController) context.getApplicationContext()).inject(this);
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
    public boolean onUriHit(ConsultActivity act, String module, boolean isRootRequest, boolean newTaskAtRoot, List<String> path, Map<String, String> queryParams, Uri uri, @Nullable INavigationObservable navigationObservable, boolean externalHit) {
        boolean handled = false;
        // The name is matched with case-sensitive equals, unlike LoginModule's check.
        if(module.equals(getModuleName())) {
            // The token is cleared before any navigation, so it is already empty by the time login
            // is reached.
            mUserViewmodel.get().setToken(""); //clear the token
            //finish the current activity and navigate to the login module
            Uri newUri = UriBuilder.Builder(act).setPaths(UriConstants.LOGIN_INDEX).build();
            // act is finished before the route manager navigates, so the screen the user logged
            // out from does not stay behind the login screen.
            act.finish();
            mRouteManager.get().navigate(act, newUri);
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean hasMenuView() {
        return true;
    }

    @Override
    public String getModuleName() {
        return UriConstants.LOGOUT;
    }

    @Override
    public int getMenuImageResourceId() {
        return R.drawable.ic_menu_logout_selector;
    }

    @Override
    public String getMenuName() {
        return getContext().getString(R.string.menu_item_logout);
    }

    /**
     * The menu URI's path equals getModuleName, so selecting the menu item leads back to onUriHit
     * here.
     */
    @Override
    public Uri getMenuUri() {
        return UriBuilder
                .Builder(getContext())
                .setPaths(UriConstants.LOGOUT)
                .build();
    }

    /**
     * 9999 is the highest priority value among the modules shown, so the sort places logout last.
     */
    @Override
    public int getPriority() {
        return 9999;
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
