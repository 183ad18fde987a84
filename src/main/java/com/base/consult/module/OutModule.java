/*
 * Opens an external target: a URI whose query has a target parameter is handed to the system as an
 * ACTION_VIEW intent. The module has no menu entry, cards, sync work or search results.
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
import com.base.consult.data.card.DbCard;
import com.base.consult.module.search.ISearchResult;
import com.base.consult.navigation.INavigationObservable;
import com.base.consult.navigation.UriConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class OutModule extends AbstractModule{
    public OutModule(Context context) {
        super(context);
    }

    @Override
    public void init() {

    }

    @Override
    public void updateSync(RetroFitQueue queue){

    }

    @Nullable
    @Override
    public HashMap<Integer, Class<? extends DbCard>> getSupportedCardTypes() {
        return null;
    }

    @Override
    public boolean onUriHit(@Nullable ConsultActivity act, String module, boolean isRootRequest, boolean newTaskAtRoot, List<String> path, Map<String, String> queryParams, Uri uri, @Nullable INavigationObservable navigationObservable, boolean externalHit) {
        // Checks only for a target parameter and a non-null act; the module name and the path are
        // not consulted.
        if(queryParams!=null && act!=null && queryParams.containsKey("target")) {
            try {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                // Uri.parse does not validate the value. If no app can open the target,
                // startActivity throws ActivityNotFoundException, and the catch turns that into a
                // false result.
                intent.setData(Uri.parse(queryParams.get("target")));
                act.startActivity(intent);
                return true;
            } catch(Exception e) {
                //target could not be opened, report as not handled
            }
        }
        return false;
    }

    @Override
    public boolean hasMenuView() {
        return false;
    }

    @Override
    public String getModuleName() {
        return UriConstants.OUT_INDEX;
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
        // Priority 0 sorts after LoginModule and ahead of every module with a positive priority.
        return 0;
    }

    @Override
    public Object[] getDaggerProviders(Context context) {
        return new Object[0];
    }

    @Nullable
    @Override
    public View[] getSettingViews(@NotNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        // Returns an empty array rather than null, since there are no setting views.
        return new View[0];
    }

    @Nullable
    @Override
    public List<ISearchResult> getSearchResults(@NotNull String searchInput) {
        return null;
    }
}
