/*
 * Retrofit callback base that turns each response into one outcome, runs this class's own hook for
 * it, and then tells an optional IRetroFitObservable. A success body must pass both
 * validateAnnotations and validate. Otherwise it is logged as invalid and an InvalidDataEvent is
 * posted, while a valid body goes to onSuccess and then to the observable's onComplete. Failures
 * are sorted first by network error (timeout or other), then by HTTP status 500, 400, 401, 403 and
 * 410, and anything else counts as unknown; 401 and 410 also post events on GlobalBus. The
 * observable is the only shared state, and handOnObservable can take it away.
 */
package com.base.consult.data.api.callback;

import com.base.consult.Utils.retrofit.IRetroFitObservable;
import com.base.consult.data.api.ApiResponse;
import com.base.consult.data.error.ErrorLogger;
import com.base.consult.event.ApiDepricatedEvent;
import com.base.consult.event.GlobalBus;
import com.base.consult.event.InvalidDataEvent;
import com.base.consult.event.UnAuthorizedEvent;

import java.io.InterruptedIOException;

import org.jetbrains.annotations.Nullable;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class AuthenticationCallback<T extends ApiResponse> implements Callback<T>, ICprCallback<T> {


    /**
     * May be null from the start or after handOnObservable. Each notice is guarded by a null
     * check, so a null observable only skips the observable step.
     */
    private IRetroFitObservable<T> mObservable;

    protected AuthenticationCallback(@Nullable IRetroFitObservable<T> observable) {
        mObservable = observable;
    }

    @Override
    public void success(T t, Response response) {
        // A null body, a @Required public field left null, or a model whose own validate() fails
        // is reported as invalid data.
        if (t == null || !t.validateAnnotations() || !t.validate()) {
            //somethings invalid so we throw an event with the requested url
            ErrorLogger.getInstance().onInvalidData(response.getUrl());
            onInvalidData();
            onInvalidDataReceived();
            if (mObservable != null) {
                mObservable.onInvalidData();
            }
        } else {
            onSuccess(t, response);
            if (mObservable != null) {
                mObservable.onComplete(t);
            }
        }
    }

    /**
     * Hands the observable on to a call chained in onSuccess, which then tells it in place of this
     * callback.
     */
    protected IRetroFitObservable<T> handOnObservable() {
        // Because success runs onSuccess before mObservable.onComplete, calling this from
        // onSuccess clears the field in time. This callback then skips onComplete, and only the
        // chained call reports to the observable.
        IRetroFitObservable<T> observable = mObservable;
        mObservable = null;
        return observable;
    }

    /**
     * @param retrofitError contains information about the HTTP request and error.
     */
    @Override
    public void failure(RetrofitError retrofitError) {
        // A null error is handled like any unrecognised failure: onUnknownError, then the
        // observable's onFailure.
        if (retrofitError != null) {
            // Network errors are checked before any HTTP status. A timeout is recognised when the
            // cause is a connect or socket read timeout, both an InterruptedIOException.
            if (retrofitError.isNetworkError()) {
                if (retrofitError.getCause() instanceof InterruptedIOException) {
                    onTimeOut();
                    if (mObservable != null) {
                        mObservable.onTimeOut();
                    }
                } else {
                    onUnknownError();
                    if (mObservable != null) {
                        mObservable.onFailure();
                    }
                }
            } else if (retrofitError.getResponse() != null) {

                // Only these five statuses get their own path; for example, 404 or 502 fall
                // through to the final else as unknown.
                if (retrofitError.getResponse().getStatus() == 500) {
                    on500();
                    ErrorLogger.getInstance().logHttpCode(retrofitError.getUrl(), retrofitError.getResponse().getStatus());
                    if (mObservable != null) {
                        mObservable.on500();
                    }
                } else if (retrofitError.getResponse().getStatus() == 400) {
                    ErrorLogger.getInstance().on400(retrofitError.getUrl());
                    on400();
                    if (mObservable != null) {
                        mObservable.on400();
                    }
                } else if (retrofitError.getResponse().getStatus() == 401) {
                    ErrorLogger.getInstance().on401(retrofitError.getUrl());
                    on401();
                    // A 401 posts UnAuthorizedEvent after the on401 hook and before the observable
                    // is told.
                    onUnAuthAction();
                    if (mObservable != null) {
                        mObservable.on401();
                    }
                } else if (retrofitError.getResponse().getStatus() == 403) {
                    ErrorLogger.getInstance().on403(retrofitError.getUrl());
                    on403(retrofitError);
                    if (mObservable != null) {
                        mObservable.on403();
                    }
                } else if (retrofitError.getResponse().getStatus() == 410) {
                    // A 410 has no hook of its own; the deprecation event stands in for it, and
                    // the observable gets the generic onFailure.
                    ErrorLogger.getInstance().on410();
                    showDeprecatedDialog();
                    if (mObservable != null) {
                        mObservable.onFailure();
                    }
                } else {
                    onUnknownError();
                    if (mObservable != null) {
                        mObservable.onFailure();
                    }
                }
            } else {
                // An error that is neither a network error nor carries a response is treated as
                // unknown.
                onUnknownError();
                if (mObservable != null) {
                    mObservable.onFailure();
                }
            }
        } else {
            onUnknownError();
            if (mObservable != null) {
                mObservable.onFailure();
            }
        }
    }

    private void onUnAuthAction() {

        // A failure while posting is swallowed, so the observable below is still told about the
        // 401.
        try {
            GlobalBus.getInstance().post(new UnAuthorizedEvent());
        } catch (Exception e) {

        }

    }

    private void showDeprecatedDialog() {
        GlobalBus.getInstance().post(new ApiDepricatedEvent());
    }

    private void onInvalidData() {
        GlobalBus.getInstance().post(new InvalidDataEvent());
    }
}
