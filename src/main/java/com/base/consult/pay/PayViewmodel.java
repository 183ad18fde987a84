/*
 * Sends a phone-number authorization request through the injected pay service. The number has its
 * plus signs stripped first. The caller's observable is then wrapped in an AuthenticationCallback
 * whose outcome handlers are overridden per case.
 */
package com.base.consult.pay;

import com.obravia.android.core.data.viewmodel.BaseViewModel;
import com.base.consult.Utils.retrofit.IRetroFitObservable;
import com.base.consult.data.api.callback.AuthenticationCallback;
import com.base.consult.data.api.pay.IPayService;
import com.base.consult.data.api.pay.PayAuthorizationResponse;

import org.jetbrains.annotations.NotNull;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class PayViewmodel extends BaseViewModel {

    /**
     * Set only by the constructor and used by authorizeMsisdn to send the request.
     */
    private IPayService mPayService;

    public PayViewmodel(IPayService payService) {
        this.mPayService = payService;
    }


    public void authorizeMsisdn(IRetroFitObservable<PayAuthorizationResponse> callback, String msisdn) {
        // Every '+' is removed, not just a leading one, so "+32470123456" is sent as
        // "32470123456". A null msisdn throws a NullPointerException here before any request is
        // made.
        msisdn = msisdn.replace("+", "");
        mPayService.authorizeMsisdn(msisdn, new AuthenticationCallback<PayAuthorizationResponse>(callback) {
            @Override
            public void onSuccess(PayAuthorizationResponse payAuthorizationResponse, Response response) {
            }

            @Override
            public void on403(@NotNull RetrofitError error) {
            }

            @Override
            public void on400() {
            }

            @Override
            public void on401() {
            }

            @Override
            public void onInvalidDataReceived() {
            }

            @Override
            public void onTimeOut() {
            }

            @Override
            public void on500() {
            }

            @Override
            public void onUnknownError() {
            }
        });
    }
}
