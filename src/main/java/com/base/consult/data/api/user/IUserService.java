/*
 * Retrofit interface. The two login calls take a plain Callback and return the token as the body
 * string. getUserInfo goes through an AuthenticationCallback and returns a UserLoginModel.
 */
package com.base.consult.data.api.user;

import com.base.consult.data.api.callback.AuthenticationCallback;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;

public interface IUserService {

    /**
     * Implicit login: the network identifies the line, the answer is the token
     */
    @GET("/token")
    void generateToken(Callback<String> callback);

    /**
     * Explicit login with number and password, the answer is the token
     */
    @POST("/login")
    void login(@Body UserLoginModel user, Callback<String> callback);

    @GET("/user")
    void getUserInfo(AuthenticationCallback<UserLoginModel> callback);
}
