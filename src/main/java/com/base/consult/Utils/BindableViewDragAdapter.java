/*
 * Feeds list rows to the listviewanimations ArrayAdapter, inflating one layout per row and handing
 * each row's item to the view when it implements one of two bind interfaces. The adapter and its
 * parent share the same list object, so reorders and additions made by the parent show up in
 * getCount, getItem and bind, and setCollection must swap both references together.
 */
package com.base.consult.Utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obravia.android.core.view.IBindableListViewItem;
import com.obravia.android.core.view.IBindableView;
import com.nhaarman.listviewanimations.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class BindableViewDragAdapter<T> extends ArrayAdapter<T> {

	protected Context context;
	protected List<T> collection;
	protected int viewId;
    protected LayoutInflater layoutInflater;

	public BindableViewDragAdapter(Context context, int viewId) {
		this(context, viewId, null);
	}
	
	public BindableViewDragAdapter(Context context, int viewId, List<T> collection) {
		super(collection);

		this.context = context;
		// The parent's list, which its swap and add change, so both always hold the shown rows.
		this.collection = mItems;
		this.viewId = viewId;

        layoutInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return collection != null ? collection.size() : 0;
	}

	public T getItem(int position) {
		return collection != null && position >= 0 && position < collection.size() ? collection.get(position) : null;
	}

	/**
	 * Ids are positions, so an item's id changes when its row is moved.
	 */
	public long getItemId(int position) {
		return position;
	}
	
	public List<T> getCollection() {
		return this.collection;
	}
	
	public void setCollection(ArrayList<T> collection, boolean updateList) {
		this.collection = collection;
		mItems = collection;

		if (updateList) {
			notifyDataSetChanged();
		}
	}
	
	/**
	 * A recycled convertView is reused as is and only rebound, so the layout is inflated just for
	 * new rows.
	 */
	@Override public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = layoutInflater.inflate(viewId, parent, false);
		}
		
		bind(view, position);
		
		return view;
	}
	
	/**
	 * Bind the view to the object it represents.
     */
	protected void bind(View view, int position) {

		// A view implementing neither interface keeps its inflated content unchanged.
		if (view instanceof IBindableView) {
			((IBindableView) view).bind(collection.get(position));
		}
		else if (view instanceof IBindableListViewItem) {
			((IBindableListViewItem) view).bind(collection.get(position), position);
		}
	}

}
