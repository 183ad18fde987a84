/*
 * BaseAdapter over an IObservableCollection that may be null or swapped later. getView asks
 * getLayoutId for the item's layout, reuses a recycled row only when its tag holds that same
 * layout id, and then calls bind. Subclasses can therefore steer both the layout choice and the
 * binding. The row's tag is reserved for the layout id.
 */
package com.obravia.android.core.data.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obravia.android.core.data.observable.IObservableCollection;
import com.obravia.android.core.view.IBindableListViewItem;
import com.obravia.android.core.view.IBindableView;

/**
 * Shows the items of a collection, inflating a layout per row and letting the row view bind
 * itself when it implements {@link IBindableView} or {@link IBindableListViewItem}.
 */
public class BindableViewAdapter<T> extends BaseAdapter {
    private final Context mContext;
    private final int mLayoutId;
    private final LayoutInflater mLayoutInflater;
    /**
     * May be null; getItem reaches it only after the range check in getCount.
     */
    private IObservableCollection<T> mCollection;

    public BindableViewAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public BindableViewAdapter(Context context, int layoutId, IObservableCollection<T> collection) {
        mContext = context;
        mLayoutId = layoutId;
        mCollection = collection;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return mContext;
    }

    public IObservableCollection<T> getCollection() {
        return mCollection;
    }

    /**
     * Replaces the collection; the caller notifies the list.
     */
    public void setCollection(IObservableCollection<T> collection) {
        mCollection = collection;
    }

    @Override
    public int getCount() {
        // A null collection counts as empty, so the list shows no rows.
        return mCollection != null ? mCollection.size() : 0;
    }

    /**
     * @return the item, or null for a position out of range or without collection
     */
    @Override
    public T getItem(int position) {
        return position >= 0 && position < getCount() ? mCollection.getItem(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id does not stay with its item when the collection changes.
        return position;
    }

    /**
     * @return the layout of the row showing this item; the adapter's layout unless overridden
     */
    public Integer getLayoutId(T item) {
        return mLayoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        Integer layoutId = getLayoutId(item);
        // Null or 0 means no layout, for example an unmapped view type in a subclass. The empty
        // View returned has no tag, so it is never reused as a real row.
        if (layoutId == null || layoutId == 0) {
            // nothing to show for this item
            return new View(mContext);
        }
        View view = convertView;
        // a recycled row is only reused when it was inflated from the same layout
        if (view == null || !layoutId.equals(view.getTag())) {
            view = mLayoutInflater.inflate(layoutId, parent, false);
            view.setTag(layoutId);
        }
        bind(view, item, position);
        return view;
    }

    /**
     * Binds the row view to its item.
     */
    @SuppressWarnings("unchecked")
    protected void bind(View view, T item, int position) {
        // A row implementing neither interface is left as inflated; IBindableView takes precedence
        // when a row implements both.
        if (view instanceof IBindableView) {
            ((IBindableView<T>) view).bind(item);
        } else if (view instanceof IBindableListViewItem) {
            ((IBindableListViewItem<T>) view).bind(item, position);
        }
    }
}
