/*
 * Retrofit interface: the number is placed into the path, and the payment limits come back parsed
 * as a PayAuthorizationResponse.
 */
package com.base.consult.data.api.pay;

import com.base.consult.data.api.callback.AuthenticationCallback;

import retrofit.http.GET;
import retrofit.http.Path;

public interface IPayService {

    /**
     * May the invoice of this (third party) number be paid; 400/403 when not
     */
    @GET("/pay/authorize/{msisdn}")
    void authorizeMsisdn(@Path("msisdn") String msisdn, AuthenticationCallback<PayAuthorizationResponse> callback);
}
