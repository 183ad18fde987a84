/*
 * Retrofit interface: the number goes into the path, and the brand and amounts come back parsed as
 * a ReloadAuthorizationResponse.
 */
package com.base.consult.data.api.reload;

import com.base.consult.data.api.callback.AuthenticationCallback;

import retrofit.http.GET;
import retrofit.http.Path;

public interface IReloadService {

    /**
     * May this (third party) number be topped up; 400/403 when not
     */
    @GET("/reload/authorize/{msisdn}")
    void authorizeMsisdn(@Path("msisdn") String msisdn, AuthenticationCallback<ReloadAuthorizationResponse> callback);
}
