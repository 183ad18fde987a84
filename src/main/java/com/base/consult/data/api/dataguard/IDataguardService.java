/*
 * Retrofit interface: an asynchronous GET of /dataguard delivers the parsed DataGuardResponse to
 * the callback.
 */
package com.base.consult.data.api.dataguard;

import com.base.consult.data.api.callback.AuthenticationCallback;

import retrofit.http.GET;

public interface IDataguardService {

    @GET("/dataguard")
    void getDataGuardCards(AuthenticationCallback<DataGuardResponse> callback);
}
