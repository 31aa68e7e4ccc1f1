/*
 * Declares the single Retrofit call that broadcasts a message to everyone in a conference,
 * returning the raw reply.
 */
package com.calvofen.sdk.network.endpoints;

import com.calvofen.sdk.json.BroadcastEvent;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface IRestApiMessaging {

    /**
     * BroadcastEvent is serialised as the JSON body by the Retrofit converter, and nothing is sent
     * until the Call runs.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("v1/conferences/{conferenceId}/broadcast")
    Call<ResponseBody> broadcastMessage(@Path("conferenceId") String conferenceId,
                                        @Body BroadcastEvent message);
}
