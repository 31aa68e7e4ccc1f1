/*
 * Declares the Retrofit calls for media negotiation. They post the local answer and ICE candidates
 * for a given peer, and ask for an ICE restart for the whole conference.
 */
package com.calvofen.sdk.network.endpoints;

import com.calvofen.sdk.media.peer.SdpDescription;
import com.calvofen.sdk.models.v1.CandidatesPush;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Media negotiation with the conference server: the answer to its offer, the local ICE
 * candidates, and an ICE restart after the socket came back.
 */
public interface IRestApiMedia {

    /**
     * The peer id in the path selects which peer connection the answer belongs to; the reply body
     * comes back raw.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("v1/conferences/{conferenceId}/answer/{peerId}")
    Call<ResponseBody> answerConference(@Path("conferenceId") String conferenceId,
                                        @Path("peerId") String peerId,
                                        @Body SdpDescription description);

    /**
     * All candidates go in one array per request, wrapped in CandidatesPush.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("v1/conferences/{conferenceId}/candidates/{peerId}")
    Call<ResponseBody> candidates(@Path("conferenceId") String conferenceId,
                                  @Path("peerId") String peerId,
                                  @Body CandidatesPush candidates);

    /**
     * No headers, body or peer id: the restart applies to the conference as a whole.
     */
    @POST("v1/conferences/{conferenceId}/iceRestart")
    Call<ResponseBody> iceRestart(@Path("conferenceId") String conferenceId);
}
