/*
 * Declares the Retrofit calls that start and stop the recording of a conference, each a bodiless
 * POST whose path carries the conference id.
 */
package com.calvofen.sdk.network.endpoints;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface IRestApiRecording {

    /**
     * The response body is returned raw, so the caller reads or discards it.
     */
    @POST("v1/conferences/{conferenceId}/recording/start")
    Call<ResponseBody> startRecording(@Path("conferenceId") String conferenceId);

    @POST("v1/conferences/{conferenceId}/recording/stop")
    Call<ResponseBody> stopRecording(@Path("conferenceId") String conferenceId);
}
