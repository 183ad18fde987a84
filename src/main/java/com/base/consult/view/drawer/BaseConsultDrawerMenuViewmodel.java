/*
 * Holds the drawer's menu items and adapter and turns route changes and row clicks into highlight
 * updates and navigation. getModuleAdapter builds the item list from the modules that have a menu
 * view and wraps it in a new adapter. After that, each moduleNavigated event from the route
 * manager re-flags the items in place, passes them back to the adapter and fires
 * KEY_SELECTION_UPDATED with the list. A click resolves its row through the same adapter to that
 * module's menu URI.
 */
package com.base.consult.view.drawer;

import android.content.Context;

import com.obravia.android.core.data.observable.ArrayListObservable;
import com.obravia.android.core.data.viewmodel.BaseViewModel;
import com.obravia.android.core.helper2.LogcatHelper;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.module.AbstractModule;
import com.base.consult.module.ModuleManager;
import com.base.consult.navigation.RouteManager;
import com.base.consult.view.drawer.listitem.DrawerListItemViewModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

public class BaseConsultDrawerMenuViewmodel extends BaseViewModel
{
    private static final String TAG = "base_menu";

    public static final String KEY_SELECTION_UPDATED = "selectionUpdated";

    private ArrayListObservable<DrawerListItemViewModel> menuItems;

    private Context mContext;
    private ModuleAdapter<DrawerListItemViewModel> mAdapter;

    private ModuleManager mModuleManager;
    private RouteManager mRouteManager;

    public BaseConsultDrawerMenuViewmodel(Context context, ModuleManager moduleManager, RouteManager routeManager)
    {
        mContext = context;
        mModuleManager = moduleManager;
        mRouteManager = routeManager;
        // The listener assumes getModuleAdapter has already run, because refreshData reads
        // menuItems and mAdapter.
        mRouteManager.addPropertyChangeListener("moduleNavigated", new PropertyChangeListener()
        {
            @Override
            public void propertyChange(PropertyChangeEvent event)
            {
                refreshData();
            }
        });
    }

    private void refreshData()
    {
        // The flags change on the existing objects, so setting the same list on the adapter again
        // is what triggers a redraw through notifyDataSetChanged.
        menuItems = refreshModules(menuItems);
        mAdapter.setCollection(menuItems);
        // The drawer menu reads this list to find the row to check.
        firePropertyChanged(KEY_SELECTION_UPDATED, menuItems);
    }

    public ArrayListObservable<DrawerListItemViewModel> getMenuItems()
    {
        return menuItems;
    }

    private ArrayListObservable<DrawerListItemViewModel> getMenuModules()
    {

        ArrayList<DrawerListItemViewModel> lstViewModels = new ArrayList<DrawerListItemViewModel>();
        // An item starts highlighted only if its module's class equals the current route type;
        // when there is no current type, no item is highlighted.
        Class<? extends AbstractModule> selectedModule = mRouteManager.getCurrentNavigatedModuleType();
        for (AbstractModule module : mModuleManager.getModules())
        {
            if (!module.hasMenuView())
            {
                continue;
            }
            lstViewModels.add(new DrawerListItemViewModel(module, (module != null) ? module.getClass().equals(selectedModule) : false));
        }
        // Also replaces the menuItems field, so getMenuItems and later refreshes see this new
        // list.
        menuItems = new ArrayListObservable<DrawerListItemViewModel>(lstViewModels);
        return menuItems;
    }

    private ArrayListObservable<DrawerListItemViewModel> refreshModules(ArrayListObservable<DrawerListItemViewModel> items)
    {
        for (DrawerListItemViewModel item : items)
        {
            // Only the highlight flag changes here; which modules appear stays as getMenuModules
            // built it. The method returns the menuItems field rather than its argument, and the
            // two are the same list when refreshData calls it.
            item.setIsHighlighted(item.getModule().getClass().equals(mRouteManager.getCurrentNavigatedModuleType()));
        }

        return menuItems;
    }

    public ModuleAdapter getModuleAdapter()
    {
        // Each call rebuilds the list and the adapter, replacing the ones that earlier refreshes
        // and clicks used.
        mAdapter = new ModuleAdapter<DrawerListItemViewModel>(mContext, R.layout.view_menu_listitem, getMenuModules());
        return mAdapter;
    }

    public void navigateToMenuItem(int position, ConsultActivity act)
    {
        // Rejects positions outside the adapter, for example -1 from a header click or an index
        // from a list that shrank before the click was handled.
        if (position >= mAdapter.getCount() || position < 0)
        {
            LogcatHelper.get().d(TAG, "You clicked on an item that is out of bound ??? Perhaps the items have updated and it isn't available anymore");
            return;
        }
        DrawerListItemViewModel item = mAdapter.getItem(position);
        AbstractModule module = item.getModule();
        if (module != null)
        {
            mRouteManager.navigate(act,module.getMenuUri());
        }
        else
        {
            LogcatHelper.get().d(TAG, "Module binded to the menu is null ???");
        }

    }
}
