/*
 * Decoded by Jackson from frames tagged INVITATION_RECEIVED. @JsonProperty maps wire names to
 * fields, and the inviter and the conference details are read as nested objects of their own.
 * Unknown properties are skipped at both levels.
 */
package com.calvofen.sdk.events.websocket;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.json.Event;
import com.calvofen.sdk.json.EventNames;
import com.calvofen.sdk.models.v1.Conference;

/**
 * Wire form of an invitation, registered in Event under INVITATION_RECEIVED; the public
 * InvitationReceivedEvent copies its fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(EventNames.INVITATION_RECEIVED)
public class InternalInvitationReceivedEvent extends Event {

    /**
     * The participant who sent the invitation.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ParticipantInviter {
        public String userId;
        public String externalId;
        public String externalName;
        /**
         * The wire name externalPhotoUrl lands in externalAvatarUrl, while the top-level field of
         * the same name is read from externalAvatarUrl itself.
         */
        @JsonProperty("externalPhotoUrl")
        public String externalAvatarUrl;
    }

    public String conferenceId;

    @JsonProperty("confAlias")
    public String conferenceAlias;

    @JsonProperty("userId")
    public String userId;

    @JsonProperty("participantId")
    public String participantId;

    @JsonProperty("externalId")
    public String externalId;

    @JsonProperty("externalName")
    public String externalName;

    @JsonProperty("externalAvatarUrl")
    public String externalAvatarUrl;

    public ParticipantInviter inviter;

    /**
     * Filled from conferenceInfo as the v1 Conference model, not the models.Conference that the
     * public events carry.
     */
    @JsonProperty("conferenceInfo")
    public Conference conference;

    /**
     * Filled from confToken; the annotation fixes the wire name, so renaming this snake_case field
     * leaves the JSON unchanged.
     */
    @JsonProperty("confToken")
    public String conference_token;

    @Override
    public String getType() {
        return EventNames.INVITATION_RECEIVED;
    }
}
