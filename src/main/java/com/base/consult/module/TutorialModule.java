/*
 * Places the onboarding cards in the feed under the module name "initialize". A "welcome" path
 * replaces the welcome card and a "tutorial" path replaces the four tutorial cards and pops the
 * back stack, both through the lazily injected FeedViewModel. Injection runs in the constructor,
 * unlike TopUpModule which injects in init, so the view models are available from construction on.
 * The module has no menu entry but still supplies a settings view and search keywords that point
 * at initialize/tutorial.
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
import com.base.consult.module.search.BasicSearchResult;
import com.base.consult.module.search.ISearchResult;
import com.base.consult.navigation.INavigationObservable;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.view.ViewConstants;
import com.base.consult.view.cards.tutorial.model.TutorialCard0;
import com.base.consult.view.cards.tutorial.model.TutorialCard1;
import com.base.consult.view.cards.tutorial.model.TutorialCard2;
import com.base.consult.view.cards.tutorial.model.TutorialCard3;
import com.base.consult.view.cards.tutorial.model.TutorialCard4;
import com.base.consult.view.feed.FeedViewModel;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TutorialModule extends AbstractModule {

    @Inject
    protected Lazy<FeedViewModel> mFeedViewmodel;

    @Inject protected Lazy<RouteManager> mRouteManager;

    /**
     * The cast after super requires the application context to be an ApplicationController; any
     * other type throws ClassCastException while the module is being built.
     */
    public TutorialModule(Context context) {
        super(context);

        ((ApplicationController)getContext().getApplicationContext()).inject(this);
    }

    @Override
    public String getModuleName() {
        // A literal rather than a UriConstants value; it equals the leading segment of the
        // "initialize/tutorial" paths built in getMenuUri and getSearchResults.
        return "initialize";
    }

    @Override
    public void init() {

    }

    @Override
    public void updateSync(RetroFitQueue retroFitQueue) {

    }

    @Override
    public HashMap<Integer, Class<? extends DbCard>> getSupportedCardTypes() {
        // Five entries: the welcome card type plus the four tutorial steps.
        return new HashMap<Integer, Class<? extends DbCard>>() {{
            put(ViewConstants.CARD_TUTORIAL_1, TutorialCard1.class);
            put(ViewConstants.CARD_TUTORIAL_2, TutorialCard2.class);
            put(ViewConstants.CARD_TUTORIAL_3, TutorialCard3.class);
            put(ViewConstants.CARD_TUTORIAL_4, TutorialCard4.class);
            put(ViewConstants.CARD_TUTORIAL_0, TutorialCard0.class);
        }};
    }

    @Override
    public boolean onUriHit(ConsultActivity act, String moduleName, boolean newClearStack, boolean showUpButton, List<String> paths, Map<String, String> arguments, Uri uri, @Nullable INavigationObservable observable, boolean externalUri) {
        // A null or empty path list returns false without touching the feed.
        if (paths != null && paths.size() > 0) {
            // equals is case-sensitive here, unlike the equalsIgnoreCase routing in the top-up
            // module, so "Welcome" is not handled.
            if (paths.get(0).equals("welcome")) {
                // Cards of the welcome type are deleted before the new TutorialCard0 is added, so
                // the fresh card is never caught by that delete.
                mFeedViewmodel.get().deleteCardsForType(new int[] {ViewConstants.CARD_TUTORIAL_0});
                mFeedViewmodel.get().addCard(new TutorialCard0());
            } else if (paths.get(0).equals("tutorial")) {
                // All four tutorial types are deleted in one call before any of the new cards is
                // added.
                mFeedViewmodel.get().deleteCardsForType(new int[] {
                        ViewConstants.CARD_TUTORIAL_1, ViewConstants.CARD_TUTORIAL_2,
                        ViewConstants.CARD_TUTORIAL_3, ViewConstants.CARD_TUTORIAL_4
                });
                mFeedViewmodel.get().addCard(new TutorialCard4());
                mFeedViewmodel.get().addCard(new TutorialCard3());
                mFeedViewmodel.get().addCard(new TutorialCard2());
                mFeedViewmodel.get().addCard(new TutorialCard1());

                // act can be null, in which case the pop is skipped but the cards are still added
                // and true is returned.
                if (act != null) {
                    act.popBackStack();
                }
            } else {
                // Any other first segment is left unhandled.
                return false;
            }

            // Both the welcome and tutorial paths report the URI as handled.
            return true;
        }

        return false;
    }

    @Override
    public boolean hasMenuView() {
        // No navigation menu entry, although the menu getters below still return an icon, a name
        // and a URI.
        return false;
    }

    @Override
    public int getMenuImageResourceId() {
        return R.drawable.ic_menu_tutorial_selector;
    }

    @Override
    public String getMenuName() {
        return getContext().getString(R.string.menu_item_tutorial);
    }

    @Override
    public Uri getMenuUri() {
        return UriBuilder.Builder(getContext()).setPaths("initialize/tutorial").build();
    }

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public Object[] getDaggerProviders(Context appContext) {
        return new Object[0];
    }

    @Nullable
    @Override
    public View[] getSettingViews(@NotNull LayoutInflater inflater, ViewGroup root) {
        // Always exactly one settings view, inflated without attaching it to root; root may be
        // null.
        return new View[] {
                inflater.inflate(R.layout.card_settings_tutorial, root, false)
        };
    }

    @Nullable
    @Override
    public List<ISearchResult> getSearchResults(String input) {
        // Keywords come from one ';'-separated resource; if it held "a;b" and input were "b", one
        // result would point at initialize/tutorial.
        String[] keywords = getContext().getString(R.string.search_result_tutorial).split(";");

        List<ISearchResult> results = null;

        if (keywords.length > 0) {

            results = new ArrayList<>(keywords.length);

            for (String key : keywords) {

                // Only the keyword is lowercased, so input containing capitals finds nothing and
                // an empty input matches every keyword.
                if (key.toLowerCase().contains(input)) {
                    results.add(new BasicSearchResult(UriBuilder.Builder(getContext()).setPaths("initialize/tutorial").build(), key));
                }
            }

        }

        return results;
    }
}
