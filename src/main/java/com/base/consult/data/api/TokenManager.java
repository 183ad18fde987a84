/*
 * A single process-wide instance stores the token; the field is volatile, so a token set on one
 * thread is seen by API calls made on others.
 */
package com.base.consult.data.api;

import org.jetbrains.annotations.Nullable;

/**
 * Holds the authentication token sent with every API call
 */
public class TokenManager {

    private static final TokenManager sInstance = new TokenManager();

    private volatile String mToken;

    private TokenManager() {
    }

    public static TokenManager getInstance() {
        return sInstance;
    }

    public void setToken(@Nullable String token) {
        mToken = token;
    }

    @Nullable
    public String getToken() {
        return mToken;
    }

    public boolean hasToken() {
        // Null and empty both count as no token.
        return mToken != null && !"".equals(mToken);
    }
}
