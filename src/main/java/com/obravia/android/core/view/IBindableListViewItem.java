/*
 * Row contract whose bind gets the item together with its row index.
 */
package com.obravia.android.core.view;

/**
 * A list row that shows one model object and needs to know its position in the list.
 */
public interface IBindableListViewItem<T> {

    void bind(T model, int position);
}
