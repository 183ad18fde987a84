/*
 * Retrofit reads getUrl when it builds each request, so a switch applies from the next request on;
 * the stored url itself never changes.
 */
package com.base.consult.data.api.util;

import retrofit.Endpoint;

/**
 * Api endpoint built from the api_url setting. Https can be switched off, which serves the
 * configured url over plain http, and switched on again, which restores the
 * configured url.
 */
public class SwitchableEndpoint implements Endpoint {

    private final String mUrl;
    private volatile boolean mHttps = true;

    public SwitchableEndpoint(String url) {
        mUrl = url;
    }

    public void changeHttps(boolean https) {
        mHttps = https;
    }

    @Override
    public String getUrl() {
        // Only a leading https: is replaced, so an http url passes through unchanged in either
        // mode.
        return mHttps ? mUrl : mUrl.replaceFirst("^https:", "http:");
    }

    @Override
    public String getName() {
        return "default";
    }
}
