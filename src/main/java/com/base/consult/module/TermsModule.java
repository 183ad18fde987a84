/*
 * Routes the terms URI to the terms screen and exposes it as a menu entry and as search keywords.
 * onUriHit matches on the module name alone: on a DashboardActivity it swaps in a terms fragment,
 * on any other activity it starts TermsActivity, optionally clearing the stack and forwarding the
 * current intent's data URI. getSearchResults splits a semicolon-separated string resource into
 * keywords and turns each match into a result pointing at the same terms URI that getMenuUri
 * builds.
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
import com.base.consult.activity.TermsActivity;
import com.base.consult.data.card.DbCard;
import com.base.consult.fragment.DashboardTermsFragment;
import com.base.consult.module.search.BasicSearchResult;
import com.base.consult.module.search.ISearchResult;
import com.base.consult.navigation.INavigationObservable;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TermsModule extends AbstractModule {

    public TermsModule(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return UriConstants.TERMS_INDEX;
    }

    @Override
    public void updateSync(RetroFitQueue retroFitQueue) {

    }

    @Override
    public void init() {

    }

    @Override
    public HashMap<Integer, Class<? extends DbCard>> getSupportedCardTypes() {
        return null;
    }

    @Override
    public boolean onUriHit(ConsultActivity act, String moduleName, boolean newClearStack, boolean showUpButton, List<String> paths, Map<String, String> arguments, Uri uri, @Nullable INavigationObservable observable, boolean externalUri) {
        boolean supported = false;

        // Comparison ignores case, so a module name that differs from UriConstants.TERMS_INDEX
        // only in case still routes here; paths and arguments are not inspected.
        if (moduleName.equalsIgnoreCase(getModuleName())) {

            // Built from the application context before the branch, but only started on the
            // non-dashboard path.
            Intent intent = new Intent(getContext().getApplicationContext(), TermsActivity.class);

            // The dashboard shows terms as a fragment inside itself instead of opening a new
            // activity; the true flag is passed through to replaceFragment unchanged.
            if (act instanceof DashboardActivity) {
                ((DashboardActivity) act).replaceFragment(new DashboardTermsFragment(), true);
            } else {

                if (newClearStack) {
                    // setFlags replaces any flags already on the intent; FLAG_ACTIVITY_CLEAR_TOP
                    // finishes the activities above an existing TermsActivity in the task instead
                    // of stacking another one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }

                // Both null checks are needed because getIntent and getData can return null; when
                // present, TermsActivity receives the same data URI that opened the current
                // activity.
                if (act.getIntent() != null && act.getIntent().getData() != null) {
                    intent.setData(act.getIntent().getData());
                }

                act.startActivity(intent);

            }


            // Any URI whose module name matches reports success, whichever branch ran.
            supported = true;
        }

        return supported;
    }

    @Override
    public boolean hasMenuView() {
        return true;
    }

    @Override
    public int getMenuImageResourceId() {

        return R.drawable.ic_menu_terms_selector;
    }

    @Override
    public String getMenuName() {

        return getContext().getString(R.string.menu_item_terms);
    }

    @Override
    public Uri getMenuUri() {

        return UriBuilder.Builder(getContext()).setPaths(UriConstants.TERMS_INDEX).build();
    }

    @Override
    public int getPriority() {
        // 9998 here, against 2 for top-up and 1 for tutorial in this package; how priorities order
        // modules is up to the caller.
        return 9998;
    }

    @Override
    public Object[] getDaggerProviders(Context appContext) {
        return new Object[0];
    }

    @Nullable
    @Override
    public View[] getSettingViews(@NotNull LayoutInflater inflater, @Nullable ViewGroup root) {
        // null here, where SmsModule returns an empty array, means no settings views.
        return null;
    }

    @Nullable
    @Override
    public List<ISearchResult> getSearchResults(String input) {
        // One string resource holds all keywords separated by ';'; a resource of "a;b" yields two
        // keywords.
        String[] keywords = getContext().getString(R.string.search_result_terms).split(";");

        List<ISearchResult> results = null;

        if (keywords.length > 0) {

            results = new ArrayList<>(keywords.length);

            for (String key : keywords) {

                // Only the keyword is lowercased, so matching ignores case only when input is
                // already lowercase; an empty input matches every keyword. Example: keyword
                // "Terms" with input "term" gives one result.
                if (key.toLowerCase().contains(input)) {
                    results.add(new BasicSearchResult(UriBuilder.Builder(getContext()).setPaths(UriConstants.TERMS_INDEX).build(), key));
                }
            }

        }

        return results;
    }
}
