/*
 * Declares the Retrofit calls that start and stop a participant's audio or video in a conference.
 * Each call puts both ids in the path and sends a MediaBody saying which media it concerns.
 */
package com.calvofen.sdk.network.endpoints;

import com.calvofen.sdk.json.MediaResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Starts or stops a participant's audio or video: the local participant's sending, or the
 * reception of a remote one. The answer carries the renegotiation offer.
 */
public interface IRestApiAudioVideo {

    /**
     * Retrofit only builds the Call; nothing is sent until the caller executes or enqueues it.
     * Path values are URL-encoded by Retrofit.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("v1/conferences/{conferenceId}/media/{participantId}/start")
    Call<MediaResponse> startMedia(@Path("conferenceId") String conferenceId,
                                   @Path("participantId") String participantId,
                                   @Body MediaBody body);

    /**
     * Same shape and MediaBody as startMedia, on the stop path.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("v1/conferences/{conferenceId}/media/{participantId}/stop")
    Call<MediaResponse> stopMedia(@Path("conferenceId") String conferenceId,
                                  @Path("participantId") String participantId,
                                  @Body MediaBody body);

    /**
     * Which media the request is about.
     */
    class MediaBody {
        /**
         * Both flags true act on audio and video in one request; both false name no media.
         */
        public final boolean video;
        public final boolean audio;

        public MediaBody(boolean video, boolean audio) {
            this.video = video;
            this.audio = audio;
        }
    }
}
