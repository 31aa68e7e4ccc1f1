/*
 * Declares the Retrofit calls for telemetry: fetching the metrics configuration, uploading device
 * or conference stats and dumps, and posting events. Every path starts with a slash, so Retrofit
 * resolves it from the host root and drops any path in the base URL. The type, conferenceId,
 * userId and long timestamp values fill path segments. Payloads travel as the request body.
 */
package com.calvofen.sdk.network.endpoints;

import com.calvofen.sdk.services.telemetry.device.DeviceStats;
import com.calvofen.sdk.services.telemetry.rest.TelemetryConfiguration;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface IRestApiTelemetry {

    @GET("/v1/telemetry/metrics/configuration")
    Call<TelemetryConfiguration> configuration();

    /**
     * Device stats go as a typed object under a path with only the user. The conference uploads
     * below take a raw RequestBody that the caller has already encoded.
     */
    @PUT("/v1/telemetry/metrics/{type}/users/{userId}/timestamp/{timestamp}")
    Call<ResponseBody> upload(@Path("type") String type,
                              @Path("userId") String userId,
                              @Path("timestamp") long timestamp,
                              @Body DeviceStats stats);


    @PUT("/v1/telemetry/metrics/dump/{type}/conferences/{conferenceId}/users/{userId}/timestamp/{timestamp}")
    Call<ResponseBody> uploadGenericDump(@Path("type") String type,
                                         @Path("conferenceId") String conferenceId,
                                         @Path("userId") String userId,
                                         @Path("timestamp") long timestamp,
                                         @Body RequestBody dump);

    @PUT("/v1/telemetry/metrics/{type}/conferences/{conferenceId}/users/{userId}/timestamp/{timestamp}")
    Call<ResponseBody> upload(@Path("type") String type,
                              @Path("conferenceId") String conferenceId,
                              @Path("userId") String userId,
                              @Path("timestamp") long timestamp,
                              @Body RequestBody stats);

    /**
     * A POST variant of the conference upload with no timestamp segment, unlike the PUT form above
     * that carries the timestamp in the path.
     */
    @POST("/v1/telemetry/metrics/{type}/conferences/{conferenceId}/users/{userId}")
    Call<ResponseBody> upload(@Path("type") String type,
                              @Path("conferenceId") String conferenceId,
                              @Path("userId") String userId,
                              @Body RequestBody stats);

    @POST("/v1/telemetry/events/conferences/{conferenceId}/users/{userId}/timestamp/{timestamp}")
    Call<ResponseBody> event(@Path("conferenceId") String conferenceId,
                             @Path("userId") String userId,
                             @Path("timestamp") long timestamp,
                             @Body RequestBody stats);

    /**
     * The same event endpoint without the timestamp segment. The overload is chosen by whether a
     * timestamp argument is passed.
     */
    @POST("/v1/telemetry/events/conferences/{conferenceId}/users/{userId}")
    Call<ResponseBody> event(@Path("conferenceId") String conferenceId,
                             @Path("userId") String userId,
                             @Body RequestBody stats);
}
