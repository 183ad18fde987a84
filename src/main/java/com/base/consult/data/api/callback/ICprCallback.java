/*
 * One method per outcome: each status code, a timeout and any unknown failure has its own hook,
 * onSuccess receives the parsed body with the raw response, and only on403 is given the
 * RetrofitError.
 */
package com.base.consult.data.api.callback;

import org.jetbrains.annotations.NotNull;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Hooks an API call reports its outcome to, one per result
 */
public interface ICprCallback<T> {

    void on400();

    void on401();

    void on403(@NotNull RetrofitError error);

    void on500();

    void onUnknownError();

    void onTimeOut();

    void onSuccess(T t, Response response);

    /**
     * The response was received but failed validation
     */
    void onInvalidDataReceived();
}
