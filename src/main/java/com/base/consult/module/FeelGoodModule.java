/*
 * Feel-good module with no navigation, menu, settings or search. It only contributes a card type,
 * a dependency provider and one sync call that downloads its data. init must run first, because it
 * injects the lazily resolved view model that the queued sync call uses. The view model itself is
 * resolved only when that call first executes.
 */
package com.base.consult.module;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.consult.Utils.retrofit.IRetroFitObservable;
import com.base.consult.Utils.retrofit.RetroFitQueue;
import com.base.consult.Utils.retrofit.RetrofitCall;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.card.DbCard;
import com.base.consult.module.data.model.FeelGoodCard;
import com.base.consult.module.search.ISearchResult;
import com.base.consult.module.viewmodel.FeelGoodProvider;
import com.base.consult.module.viewmodel.FeelGoodViewmodel;
import com.base.consult.navigation.INavigationObservable;
import com.base.consult.view.ViewConstants;

import dagger.Lazy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FeelGoodModule extends AbstractModule {

    public static final String TAG = "base_topup";

    @Inject
    protected Lazy<FeelGoodViewmodel> mFeelGoodViewmodel;

    public FeelGoodModule(Context context) {
        super(context);
    }

    @Override
    // always false. Empty module
    public boolean onUriHit(ConsultActivity act, String moduleName, boolean isMain, boolean keepOnStack, List<String> paths, Map<String, String> arguments, Uri originUri, @Nullable INavigationObservable navigationResultObservable, boolean isFirstLaunch) {
        return false;
    }

    @Override
    // always false. we dont navigate to this module
    public boolean hasMenuView() {
        return false;
    }

    @Override
    public String getModuleName() {
        return "";
    }

    @Override
    public int getMenuImageResourceId() {
        return -1;
    }

    @Override
    public String getMenuName() {
        return "";
    }

    @Override
    public Uri getMenuUri() {
        return null;
    }

    @Override
    public int getPriority() {
        return 9;
    }

    @Override
    public Object[] getDaggerProviders(Context context) {
        // Handed to the dependency graph setup, and returns a new provider on every call.
        return new Object[]{new FeelGoodProvider()};
    }

    @Override
    @Nullable
    // has no views
    public View[] getSettingViews(@NotNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return null;
    }

    @Override
    @Nullable
    // return null. there are no search results!
    public List<ISearchResult> getSearchResults(String inputQuery) {
        return null;
    }

    /**
     * Injection fills mFeelGoodViewmodel here; without it, the call queued by updateSync would hit
     * a null field.
     */
    @Override
    public void init() {
        // needs some dependency injection
        ((ApplicationController) getContext().getApplicationContext()).inject(this);
    }

    @Override
    public void updateSync(RetroFitQueue queue) {
        // Adds one call to the queue. The download starts when the queue invokes onCall, and the
        // queue's callback is passed straight through to the download.
        queue.add(new RetrofitCall() {
            @Override
            public void onCall(IRetroFitObservable callBack) {
                mFeelGoodViewmodel.get().downloadFeelGoodAsync(callBack);
            }
        });
    }

    @Override
    @Nullable
    public HashMap<Integer, Class<? extends DbCard>> getSupportedCardTypes() {
        // A new map on each call, with a single entry for the feel-good card view type.
        return new HashMap<Integer, Class<? extends DbCard>>() {{
            // custom dynamic view types bindings
            put(ViewConstants.CARD_FEELGOOD, FeelGoodCard.class);
        }};
    }
}
