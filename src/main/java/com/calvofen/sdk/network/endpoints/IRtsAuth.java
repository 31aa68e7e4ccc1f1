/*
 * Posts a subscribe request to api/director/subscribe and sends the given authorization string
 * unchanged as the Authorization header.
 */
package com.calvofen.sdk.network.endpoints;

import com.calvofen.sdk.models.RtsSubscribeBody;
import com.calvofen.sdk.models.RtsSubscribeResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface IRtsAuth {


    @POST("api/director/subscribe")
    Call<RtsSubscribeResponse> subscribe(@Header("Authorization") String authorization, @Body RtsSubscribeBody body);


}
