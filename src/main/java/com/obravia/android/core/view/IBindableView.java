/*
 * Contract for views filled from one model, without its position.
 */
package com.obravia.android.core.view;

/**
 * A view that shows one model object; adapters hand it the item of its row.
 */
public interface IBindableView<T> {

    void bind(T model);
}
