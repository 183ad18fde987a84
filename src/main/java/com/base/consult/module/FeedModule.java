/*
 * Feed module: handles navigation to the feed URI by opening or returning to the dashboard. It
 * also registers two card types, a menu entry, and keyword search results that all point back to
 * the feed URI. It needs no initialisation, sync calls, settings views or dependency providers, so
 * those methods do nothing or return empty values.
 */
package com.base.consult.module;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.consult.R;
import com.base.consult.Utils.retrofit.RetroFitQueue;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.activity.DashboardActivity;
import com.base.consult.data.card.DbCard;
import com.base.consult.module.search.BasicSearchResult;
import com.base.consult.module.search.ISearchResult;
import com.base.consult.navigation.INavigationObservable;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;
import com.base.consult.view.ViewConstants;
import com.base.consult.view.cards.Consult.NoConsultCard;
import com.base.consult.view.cards.Consult.NoFirstInvoiceConsultCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FeedModule extends AbstractModule {

    public FeedModule(Context context) {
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
        // Returns a fresh map on every call, keyed by view type constant.
        return new HashMap<Integer, Class<? extends DbCard>>() {{
            // custom dynamic view types bindings
            put(ViewConstants.CARD_CONSULT_NO_DATA, NoConsultCard.class);
            put(ViewConstants.CARD_CONSULT_NO_FIRST_INVOICE, NoFirstInvoiceConsultCard.class);
        }};
    }

    @Override
    public boolean onUriHit(ConsultActivity act, String moduleName, boolean isMain, boolean keepOnStack, List<String> paths, Map<String, String> arguments, Uri originUri, @Nullable INavigationObservable navigationResultObservable, boolean isFirstLaunch) {
        boolean output = false;

        // Returns true for any feed URI, whichever branch runs. Other module names return false
        // and are left to other modules.
        if (moduleName.equals(getModuleName())) {
            // handle the navigation
            if (keepOnStack) {
                Intent i = new Intent(act.getApplicationContext(), DashboardActivity.class);
                // Both null checks are needed: an activity may have no intent, or an intent with
                // no data URI.
                if(act.getIntent() != null && act.getIntent().getData() != null){
                    i.setData(act.getIntent().getData());
                }
                act.startActivity(i);
            } else {
                // pop to the top
                if (act instanceof DashboardActivity) {
                    ((DashboardActivity) act).popBackstackToHome();
                } else {
                    // Reached only when the stack is not kept and the current activity is not the
                    // dashboard (a dashboard just pops back to home). This activity is replaced by
                    // a new dashboard and finished.
                    Intent i = new Intent(act.getApplicationContext(), DashboardActivity.class);
                    if(act.getIntent() != null && act.getIntent().getData() != null){
                        i.setData(act.getIntent().getData());
                    }
                    act.startActivity(i);
                    act.finish();
                }
            }
            output = true;
        }

        return output;
    }

    @Override
    public boolean hasMenuView() {
        return true;
    }

    @Override
    public String getModuleName() {
        return UriConstants.FEED_INDEX;
    }

    @Override
    public int getMenuImageResourceId() {
        return R.drawable.ic_menu_feed_selector;
    }

    @Override
    public String getMenuName() {
        return getContext().getString(R.string.menu_item_feed);
    }

    @Override
    public Uri getMenuUri() {
        return UriBuilder.Builder(getContext()).setPaths(UriConstants.FEED_INDEX).build();
    }

    @Override
    public int getPriority() {
        return 1;
    }

    /**
     * Returns an empty array rather than null, because the feed adds no providers.
     */
    @Override
    public Object[] getDaggerProviders(Context context) {
        return new Object[0];
    }

    @Override
    @Nullable
    public View[] getSettingViews(@NotNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return null;
    }

    @Override
    public List<ISearchResult> getSearchResults(String inputQuery) {
        List<ISearchResult> output = null;

        // get the search result keywords
        String[] resultItems = getContext().getString(R.string.search_result_feed).split(";");
        // Null is returned only if splitting leaves no items. Otherwise the list may be empty when
        // nothing matches.
        if(resultItems.length > 0){

            output = new ArrayList<ISearchResult>(resultItems.length);
            for(String str : resultItems){

                // check if input query is in the string
                if(str.toLowerCase().contains(inputQuery)){
                    // add result
                    output.add(new BasicSearchResult(UriBuilder.Builder(getContext()).setPaths(UriConstants.FEED_INDEX).build(), str));
                }
            }
        }

        // return the output
        return output;
    }
}
