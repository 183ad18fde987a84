/*
 * Callbacks through which a request reports its result: one success path with a possibly null
 * response, and one method for each kind of failure.
 */
package com.base.consult.Utils.retrofit;

import org.jetbrains.annotations.Nullable;

public interface IRetroFitObservable<T> {
    void onComplete(@Nullable T response);

    void onFailure();

    void on500();

    void onTimeOut();

    void on401();

    void on403();

    void on400();

    void onInvalidData();
}
