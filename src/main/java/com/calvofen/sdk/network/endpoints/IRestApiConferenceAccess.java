/*
 * Declares the Retrofit calls for conferences: create, join, invite, leave, permission and video
 * forwarding updates, decline, replay, kick and error reports. Each call returns a Call that the
 * caller must execute or enqueue. The nested classes build request bodies from SDK models, so
 * their field names become the JSON keys. The paths have no leading slash, so they resolve against
 * the path of the base URL.
 */
package com.calvofen.sdk.network.endpoints;

import com.calvofen.android.media.errors.MediaEngineException;
import com.calvofen.sdk.events.restapi.ReplayConferenceResult;
import com.calvofen.sdk.json.ConferencePermission;
import com.calvofen.sdk.json.CreateConferenceParams;
import com.calvofen.sdk.json.JoinParameters;
import com.calvofen.sdk.json.ParticipantInfo;
import com.calvofen.sdk.json.ParticipantInvited;
import com.calvofen.sdk.json.SdkConferenceInvitation;
import com.calvofen.sdk.json.SdkConferenceReplayBody;
import com.calvofen.sdk.models.ParticipantPermissions;
import com.calvofen.sdk.models.VideoForwardingStrategy;
import com.calvofen.sdk.models.v1.CreateConferenceResult;
import com.calvofen.sdk.models.v1.JoinConferenceResponse;
import com.calvofen.sdk.utils.Map;
import com.calvofen.sdk.utils.Opt;

import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface IRestApiConferenceAccess {

    /**
     * Only create and replay set JSON Content-Type and Accept headers here. The other calls send
     * whatever headers the client adds by default.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("v1/conferences/create")
    Call<CreateConferenceResult> create(@Body CreateConferenceParams createConferenceParams);

    /**
     * Retrofit fills the {conferenceId} segment from the alias argument and URL-encodes it.
     */
    @POST("v1/conferences/{conferenceId}/join")
    Call<JoinConferenceResponse> join(@Path("conferenceId") String conferenceAlias,
                                      @Body JoinParameters parameters);

    @POST("v1/conferences/{conferenceId}/invite")
    Call<ResponseBody> invite(@Path("conferenceId") String conferenceAlias,
                              @Body SdkConferenceInvitation invitation);


    /**
     * This uses the same URL as the previous invite. Java picks the overload by argument type at
     * compile time, so passing InvitationNewArch sends an externalProfiles body instead of an
     * SdkConferenceInvitation.
     */
    @POST("v1/conferences/{conferenceId}/invite")
    Call<ResponseBody> invite(@Path("conferenceId") String conferenceAlias,
                              @Body InvitationNewArch invitation);

    @POST("v1/conferences/{conferenceId}/leave")
    Call<ResponseBody> leave(@Path("conferenceId") String conferenceAlias, @Body LeaveBody body);

    @POST("v1/conferences/{conferenceId}/permissions")
    Call<ResponseBody> updatePermissions(@Path("conferenceId") String conferenceAlias, @Body PermissionsUpdateCollection body);

    @POST("v1/conferences/{id}/videoforwarding")
    Call<ResponseBody> videoForwarding(@Path("id") String conferenceAlias, @Body ForwardingStrategyBody forwardingStrategyBody);

    @GET("v1/conferences/demo")
    Call<CreateConferenceResult> demo();

    @POST("v1/conferences/{id}/decline")
    Call<ResponseBody> decline(@Path("id") String conferenceId);

    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("v1/conferences/{id}/replay")
    Call<ReplayConferenceResult> replay(@Path("id") String conferenceId,
                                        @Body SdkConferenceReplayBody mixingParameters);

    @POST("v1/conferences/{conferenceId}/kick/{peerId}")
    Call<ResponseBody> kick(@Path("conferenceId") String conferenceId,
                            @Path("peerId") String peerId);

    @POST("v1/conferences/{id}/error")
    Call<ResponseBody> error(@Path("id") String conferenceId, @Body MediaEngineExceptionBody mediaEngineException);

    class MediaEngineExceptionBody {
        public String errorType;
        public String errorDescription;

        /**
         * A class constant shared by every instance, not a value taken from each error.
         */
        public final static String type = "SendErrorRequest";

        /**
         * errorType becomes the simple runtime class name of the error and errorDescription its
         * message. For example, an error of class Foo gives errorType Foo.
         */
        public MediaEngineExceptionBody(MediaEngineException error) {
            this.errorType = Opt.of(error).then(Object::getClass)
                    .then(Class::getSimpleName)
                    .orNull();
            this.errorDescription = Opt.of(error).then(Throwable::getMessage)
                    .orNull();
        }
    }

    class InvitationNewArch {
        public List<InvitationParticipant> externalProfiles;

        /**
         * Converts each invited entry into an InvitationParticipant through Map.map.
         */
        public InvitationNewArch(List<ParticipantInvited> invitations) {
            externalProfiles = Map.map(invitations, InvitationParticipant::new);
        }
    }

    class InvitationParticipant {
        public String externalId;
        public String externalName;
        public String externalPhotoUrl;
        public Set<ConferencePermission> permissions;

        /**
         * Flattens the nested ParticipantInfo into three external fields, renaming name to
         * externalName and avatarUrl to externalPhotoUrl. The permissions field refers to the same
         * Set object the invitation holds.
         */
        public InvitationParticipant(ParticipantInvited participantInvited) {
            this.externalId = Opt.of(participantInvited.getParticipant()).then(ParticipantInfo::getExternalId).orNull();
            this.externalName = Opt.of(participantInvited.getParticipant()).then(ParticipantInfo::getName).orNull();
            this.externalPhotoUrl = Opt.of(participantInvited.getParticipant()).then(ParticipantInfo::getAvatarUrl).orNull();
            this.permissions = participantInvited.getPermissions();
        }
    }

    class PermissionsUpdateCollection {
        public List<PermissionsUpdate> userPermissions;

        public PermissionsUpdateCollection(List<ParticipantPermissions> permissions) {
            // Pairs each entry's participant getId() with its permissions set, giving one
            // userId/newPermissions pair for each input entry.
            this.userPermissions = Map.map(permissions, participantPermissions -> new PermissionsUpdate(participantPermissions.participant.getId(), participantPermissions.permissions));
        }
    }

    class PermissionsUpdate {
        public String userId;
        public Set<ConferencePermission> newPermissions;

        public PermissionsUpdate(String userId, Set<ConferencePermission> permissions) {
            this.userId = userId;
            this.newPermissions = permissions;
        }
    }

    class LeaveBody {
        /**
         * Every leave body carries this reason unless the public field is reassigned before the
         * call is sent.
         */
        public String reason = "hangUp";
    }

    class ForwardingStrategyBody {
        public final ForwardingStrategy forwardingStrategy;

        public ForwardingStrategyBody(VideoForwardingStrategy strategy, int maxActiveStreams, List<String> forwardingVideoList) {
            // Wraps the strategy one level deeper, so the body has the shape forwardingStrategy
            // holding type, params.maxActiveStreams and forwardingVideoList.
            this.forwardingStrategy = new ForwardingStrategy(strategy, maxActiveStreams, forwardingVideoList);
        }
    }

    class ForwardingStrategy {
        public final VideoForwardingStrategy type;
        public final ForwardingStrategyParameters params = new ForwardingStrategyParameters();
        public final List<String> forwardingVideoList;

        public ForwardingStrategy(VideoForwardingStrategy strategy, int maxActiveStreams, List<String> forwardingVideoList) {
            this.type = strategy;
            // Overwrites the default of 16 from ForwardingStrategyParameters, so that default only
            // holds for parameter objects not built through this constructor.
            this.params.maxActiveStreams = maxActiveStreams;
            this.forwardingVideoList = forwardingVideoList;
        }
    }

    class ForwardingStrategyParameters {
        public int maxActiveStreams = 16;

    }

}
