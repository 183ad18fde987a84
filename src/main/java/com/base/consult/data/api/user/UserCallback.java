/*
 * Splits a login's result into one method per case: success, wrong credentials (401), 403 with or
 * without an error body, 410, invalid data, timeout, and any other failure.
 */
package com.base.consult.data.api.user;

import com.base.consult.data.api.error.ErrorResponse;

import org.jetbrains.annotations.NotNull;

/**
 * Outcome of a login (explicit, implicit or user info update)
 */
public interface UserCallback {

    void onLoginSuccess();

    void onLoginFailedUnknown();

    /**
     * 403 without a readable error body
     */
    void onLoginForbidden();

    /**
     * 401, wrong number or password
     */
    void onLoginPasswordIncorrect();

    void onInvalid();

    void onTimeOut();

    /**
     * The api version is no longer supported
     */
    void on410();

    /**
     * 403 with an error body, e.g. a blocked account
     */
    void onJsonError(@NotNull ErrorResponse errorResponse);
}
