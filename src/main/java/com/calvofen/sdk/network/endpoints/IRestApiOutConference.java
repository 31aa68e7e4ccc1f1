/*
 * Declares Retrofit calls about a conference that need no membership in it. They read its status,
 * history and invited participants, each into its own result type, and hold two separate
 * subscribe/unsubscribe pairs. Each subscription has a matching unsubscribe on its own path.
 */
package com.calvofen.sdk.network.endpoints;

import com.calvofen.sdk.events.restapi.ConferenceStatusResult;
import com.calvofen.sdk.events.sdk.ConferenceHistoryResult;
import com.calvofen.sdk.events.sdk.ConferenceParticipantsInvitedResult;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * What can be asked about a conference without being in it: its state, history and invited
 * participants, and subscriptions to its state changes (ConferenceStatusUpdated on the socket).
 */
public interface IRestApiOutConference {

    /**
     * Typed as ConferenceStatusResult, while history and invited below use their own result types.
     */
    @GET("v1/conferences/{conferenceId}/status")
    Call<ConferenceStatusResult> status(@Path("conferenceId") String conferenceId);

    @GET("v1/conferences/{conferenceId}/history")
    Call<ConferenceHistoryResult> history(@Path("conferenceId") String conferenceId);

    @GET("v1/conferences/{conferenceId}/invited")
    Call<ConferenceParticipantsInvitedResult> invited(@Path("conferenceId") String conferenceId);

    /**
     * The path value may be an id or an alias, as the parameter name says, though the placeholder
     * is named conferenceId.
     */
    @POST("v1/conferences/{conferenceId}/subscribe")
    Call<ResponseBody> subscribe(@Path("conferenceId") String conferenceIdOrAlias);

    @POST("v1/conferences/{conferenceId}/unsubscribe")
    Call<ResponseBody> unsubscribe(@Path("conferenceId") String conferenceIdOrAlias);

    /**
     * A second subscription pair, separate from subscribe and unsubscribe, taking only a
     * conference id.
     */
    @POST("v1/conferences/{conferenceId}/subscribeForCall")
    Call<ResponseBody> subscribeForCall(@Path("conferenceId") String conferenceId);

    @POST("v1/conferences/{conferenceId}/unsubscribeForCall")
    Call<ResponseBody> unsubscribeForCall(@Path("conferenceId") String conferenceId);
}
