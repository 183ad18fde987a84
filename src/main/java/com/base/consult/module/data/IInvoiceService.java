/*
 * Declares the Retrofit endpoint that fetches invoices: a GET to /invoice whose query string comes
 * from the filter map, with the result delivered asynchronously through the callback.
 */
package com.base.consult.module.data;

import com.base.consult.data.api.callback.AuthenticationCallback;
import com.base.consult.module.data.api.ApiInvoiceResponse;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;

public interface IInvoiceService {

    @GET("/invoice")
    void getInvoices(@QueryMap Map<String, Integer> filters, final AuthenticationCallback<ApiInvoiceResponse> requestCallback);
}
