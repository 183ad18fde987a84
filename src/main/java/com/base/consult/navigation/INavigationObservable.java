/*
 * Callback pair reporting the outcome of a navigation; either callback may receive a null payload.
 */
package com.base.consult.navigation;

import org.jetbrains.annotations.Nullable;

/**
 * Result of a navigation handled by a module
 */
public interface INavigationObservable {

    void onSuccess(@Nullable Object response);

    void onError(@Nullable Object response);
}
