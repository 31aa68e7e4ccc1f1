/*
 * Retrofit interface for session calls: update posts JSON user info and expects a refreshed user
 * token, while logout posts with no body and returns the raw response.
 */
package com.calvofen.sdk.authent.endpoints;

import com.calvofen.sdk.authent.models.UserInfoUpdateBody;
import com.calvofen.sdk.authent.models.UserTokenUpdatedResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Calls made within an open user session.
 */
public interface IAuthentServiceIdentified {

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("v1/session/update")
    Call<UserTokenUpdatedResponse> update(@Body UserInfoUpdateBody body);

    @POST("v1/session/logout")
    Call<ResponseBody> logout();
}
