/*
 * Retrofit interface: each method builds a POST to a path relative to the client's base URL, with
 * the model serialized as the body by the configured converter. It returns an unexecuted Call
 * whose raw ResponseBody the caller reads or closes.
 */
package com.calvofen.sdk.log.endpoints;

import com.calvofen.sdk.log.models.Connect;
import com.calvofen.sdk.log.models.Disconnect;
import com.calvofen.sdk.log.models.Identify;
import com.calvofen.sdk.log.models.Logout;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Session reports sent to LogFactory.ENDPOINT.
 */
public interface LogEndpoints {
    /**
     * The four calls differ only in path and body type.
     */
    @POST("v1/sessions/connect")
    Call<ResponseBody> connect(@Body Connect body);

    @POST("v1/sessions/disconnect")
    Call<ResponseBody> disconnect(@Body Disconnect body);

    @POST("v1/sessions/identify")
    Call<ResponseBody> identify(@Body Identify body);

    @POST("v1/sessions/logout")
    Call<ResponseBody> logout(@Body Logout body);
}
