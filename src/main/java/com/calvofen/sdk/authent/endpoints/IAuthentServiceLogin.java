/*
 * Retrofit interface with one call, which posts a UserInfoBody as JSON to v1/session/identify and
 * parses a UserTokenResponse; the X-Identifying header goes out on every call.
 */
package com.calvofen.sdk.authent.endpoints;

import com.calvofen.sdk.authent.models.UserInfoBody;
import com.calvofen.sdk.authent.models.UserTokenResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Opens the user session. The request is marked as identifying, so a 401 on it refreshes only
 * the access token and never starts another identification.
 */
public interface IAuthentServiceLogin {

    @Headers({"Content-Type: application/json", "Accept: application/json", "X-Identifying: true"})
    @POST("v1/session/identify")
    Call<UserTokenResponse> identify(@Body UserInfoBody body);
}
