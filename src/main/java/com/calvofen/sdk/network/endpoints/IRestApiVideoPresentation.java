/*
 * Declares the Retrofit calls that drive a video presentation in a conference: start it with a
 * URL, stop, play, pause at a position and seek to one. Start, pause and seek send a JSON body.
 * Stop and play are bodiless POSTs on the conference's path.
 */
package com.calvofen.sdk.network.endpoints;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface IRestApiVideoPresentation {

    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("v1/conferences/{conferenceId}/videoPresentation/start")
    Call<ResponseBody> startVideoPresentation(@Path("conferenceId") String conferenceId, @Body VideoPresentationUrl body);

    @POST("v1/conferences/{conferenceId}/videoPresentation/stop")
    Call<ResponseBody> stopVideoPresentation(@Path("conferenceId") String conferenceId);

    @POST("v1/conferences/{conferenceId}/videoPresentation/play")
    Call<ResponseBody> playVideoPresentation(@Path("conferenceId") String conferenceId);

    /**
     * Pause takes the same body as seek, so it carries the position at which playback is paused.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("v1/conferences/{conferenceId}/videoPresentation/pause")
    Call<ResponseBody> pauseVideoPresentation(@Path("conferenceId") String conferenceId, @Body VideoPresentationSeek body);

    /**
     * Seek sends the target position in milliseconds as the timestamp field.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("v1/conferences/{conferenceId}/videoPresentation/seek")
    Call<ResponseBody> seekVideoPresentation(@Path("conferenceId") String conferenceId, @Body VideoPresentationSeek body);

    class VideoPresentationUrl {
        /**
         * Sent as the JSON field url.
         */
        public final String url;

        public VideoPresentationUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Position in the video, in milliseconds.
     */
    class VideoPresentationSeek {
        /**
         * Serialized as the JSON field timestamp.
         */
        public final long timestamp;

        public VideoPresentationSeek(long timestamp) {
            this.timestamp = timestamp;
        }
    }
}
