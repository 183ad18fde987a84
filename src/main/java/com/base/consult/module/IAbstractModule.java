package com.base.consult.module;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.consult.Utils.retrofit.RetroFitQueue;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.data.card.DbCard;
import com.base.consult.module.search.ISearchResult;
import com.base.consult.navigation.INavigationObservable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Contract each feature module implements: its uri name and routing, menu entry, card types, sync
 * calls, settings views and search results. The modules shown return null from getSettingViews and
 * getSearchResults when they have nothing to add. They answer onUriHit with false unless
 * moduleName equals their own getModuleName. A module with an empty name and onUriHit always
 * false, like FeelGoodModule, never takes part in navigation.
 */
public interface IAbstractModule {

    /**
     * Initialize this module.
     */
    void init();

    /**
     * Update with sync. You decide here what to do.
     *
     * @param updateQueue the update queue. use this if you want to register calls for the module update procedure
     */
    void updateSync(RetroFitQueue updateQueue);

    /**
     * Get a map of all supported card types. This also includes the views!
     * @return the map of card types that are supported
     */
    @Nullable
    HashMap<Integer, Class<? extends DbCard>> getSupportedCardTypes();

    /**
     * Get the module name! That is the same name as the Uri module
     */
    String getModuleName();

    /**
     * Should this have a menu view?
     */
    boolean hasMenuView();

    /**
     * Gets the icon of the module. This is the icon that might be visible in the navigation.
     */
    int getMenuImageResourceId();

    /**
     * Get the Menu name of the module
     */
    String getMenuName();

    /**
     * get the icon menu uri
     */
    Uri getMenuUri();

    /**
     * Gets the priority.
     */
    int getPriority();

    /**
     * Get a list of own dagger providers
     *
     * @param context the current context
     * @return a array of providers for dagger
     */
    Object[] getDaggerProviders(Context context);

    /**
     * return the views that should be included in the settings screen. Optional!
     *
     * @param inflater  the inflater
     * @param container the child container
     * @return the views. return null or empty array if you dont have and want to put any.
     */
    @Nullable
    View[] getSettingViews(@NotNull LayoutInflater inflater, @Nullable ViewGroup container);

    /**
     * Gets the search results.
     *
     * @param inputQuery the input query that we search for
     * @return the search results
     */
    @Nullable
    List<ISearchResult> getSearchResults(@NotNull String inputQuery);

    /**
     * Hard navigation to the provided uri in this module!
     *
     * @param act                       scope activity
     * @param moduleName                the module name
     * @param closeAllObserver          used if you want to close all other observers
     * @param addObserver               used if you want to add another observer on top (default)
     * @param paths                     extract used pathes. Pathes[0] is always index!
     * @param arguments                 extract the used query arguments
     * @param originUri                 nullable complete original uri (as substitution)
     * @param navigationResultObservable nullable observable for chaining
     * @return true if this module handled the uri
     */
    boolean onUriHit(@Nullable ConsultActivity act, String moduleName, boolean closeAllObserver,
                     boolean addObserver, List<String> paths, Map<String, String> arguments, Uri originUri,
                     @Nullable INavigationObservable navigationResultObservable, boolean firstLaunchFromDeepLink);
}
