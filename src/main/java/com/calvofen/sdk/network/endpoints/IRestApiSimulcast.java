/*
 * Declares one Retrofit call that posts, as JSON, the video quality wanted for each listed
 * participant of a conference.
 */
package com.calvofen.sdk.network.endpoints;

import com.calvofen.sdk.services.simulcast.ParticipantQuality;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface IRestApiSimulcast {

    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("v1/conferences/{conferenceId}/simulcast")
    Call<ResponseBody> simulcast(@Path("conferenceId") String conferenceId,
                                 @Body ParticipantExpectedQualityBody body);

    /**
     * The quality each listed participant's video is wanted in.
     */
    class ParticipantExpectedQualityBody {
        /**
         * Serialized under the key participants; the list is stored as given, not copied, so the
         * caller still holds the same list.
         */
        public final List<ParticipantQuality> participants;

        public ParticipantExpectedQualityBody(List<ParticipantQuality> participants) {
            this.participants = participants;
        }
    }
}
