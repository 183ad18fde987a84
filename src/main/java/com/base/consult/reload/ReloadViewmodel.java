/*
 * Sends a phone number to the reload service through authorizeMsisdn, with a callback that wraps
 * the caller's observable. The number goes out with every '+' removed. The success handler patches
 * the response in place so its amounts array always holds at least one entry. Each error hook of
 * the callback is overridden here with an empty body.
 */
package com.base.consult.reload;

import com.obravia.android.core.data.viewmodel.BaseViewModel;
import com.base.consult.Utils.retrofit.IRetroFitObservable;
import com.base.consult.data.api.callback.AuthenticationCallback;
import com.base.consult.data.api.reload.IReloadService;
import com.base.consult.data.api.reload.ReloadAuthorizationResponse;
import com.base.consult.user.UserTopupAmount;

import org.jetbrains.annotations.NotNull;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ReloadViewmodel extends BaseViewModel {

    /**
     * Set once by the constructor; every network call in this class goes through it.
     */
    private IReloadService mReloadService;

    public ReloadViewmodel(IReloadService reloadService) {
        mReloadService = reloadService;
    }

    public void authorizeMsisdn(final IRetroFitObservable<ReloadAuthorizationResponse> observable, String msisdn){
        // replace removes every '+', so "+123" is sent as "123"; a null msisdn throws
        // NullPointerException before any request is made.
        mReloadService.authorizeMsisdn(msisdn.replace("+", ""),new AuthenticationCallback<ReloadAuthorizationResponse>(observable) {
            // The fallback comes from the two-argument UserTopupAmount constructor, so it has type
            // FIXED and amount 20. It replaces both a null array and an empty one.
            @Override
            public void onSuccess(ReloadAuthorizationResponse reloadAuthorizationResponse, Response response) {

                // fall back to a single fixed amount when the service returns none
                if (reloadAuthorizationResponse.amounts == null || reloadAuthorizationResponse.amounts.length == 0)
                    reloadAuthorizationResponse.amounts = new UserTopupAmount[] {new UserTopupAmount("", 20)};

            }

            @Override
            public void on401() {

            }

            @Override
            public void on403(@NotNull RetrofitError error) {

            }

            @Override
            public void on400() {

            }


            @Override
            public void onUnknownError() {

            }

            @Override
            public void onTimeOut() {

            }

            @Override
            public void on500() {

            }

            @Override
            public void onInvalidDataReceived() {

            }
        });
    }

}
