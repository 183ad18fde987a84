/*
 * Items expose the key that MultipleBindableViewAdapter maps to a layout.
 */
package com.obravia.android.core.data.adapters;

/**
 * An item that tells {@link MultipleBindableViewAdapter} which layout shows it.
 */
public interface IBindable {
    int getViewType();
}
