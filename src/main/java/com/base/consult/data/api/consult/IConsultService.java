/*
 * Retrofit interface: an asynchronous GET of /consult passes the parsed ConsultResponse to the
 * callback.
 */
package com.base.consult.data.api.consult;

import com.base.consult.data.api.callback.AuthenticationCallback;

import retrofit.http.GET;

public interface IConsultService {

    @GET("/consult")
    void getConsultCards(AuthenticationCallback<ConsultResponse> callback);
}
