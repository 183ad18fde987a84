/*
 * List adapter for the drawer rows, binding each DrawerListItemViewModel to the given row layout.
 */
package com.base.consult.view.drawer;

import android.content.Context;

import com.obravia.android.core.data.adapters.BindableViewAdapter;
import com.obravia.android.core.data.observable.IObservableCollection;

/**
 * Adapter for drawer rows. Its items are always DrawerListItemViewModel, whatever T is.
 */
public class ModuleAdapter<T> extends BindableViewAdapter<com.base.consult.view.drawer.listitem.DrawerListItemViewModel>
{

    public ModuleAdapter(Context context, int resourceViewId)
    {
        super(context, resourceViewId);
    }

    public ModuleAdapter(Context context, int resourceViewId, IObservableCollection<com.base.consult.view.drawer.listitem.DrawerListItemViewModel> collection)
    {
        super(context, resourceViewId, collection);
    }

    /**
     * Always reports non-empty, so an AdapterView never switches to its empty view, even with zero
     * rows.
     */
    @Override
    public boolean isEmpty()
    {
        return false;
    }

    @Override
    public void setCollection(IObservableCollection<com.base.consult.view.drawer.listitem.DrawerListItemViewModel> collection)
    {
        // Notifying after the swap makes the list redraw its rows for the new collection,
        // including highlight changes made on the same items.
        super.setCollection(collection);
        notifyDataSetChanged();
    }
}
