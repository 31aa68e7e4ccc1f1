/*
 * Declares the Retrofit calls that start and stop screen sharing in a conference; each is a
 * bodiless POST on the conference's path and answers with a MediaResponse.
 */
package com.calvofen.sdk.network.endpoints;

import com.calvofen.sdk.json.MediaResponse;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface IRestApiScreenShare {

    @POST("v1/conferences/{conferenceId}/screenshare/start")
    Call<MediaResponse> startScreenShare(@Path("conferenceId") String conferenceId);

    @POST("v1/conferences/{conferenceId}/screenshare/stop")
    Call<MediaResponse> stopScreenShare(@Path("conferenceId") String conferenceId);
}
