/*
 * Invitation event assembled from the deserialized InternalInvitationReceivedEvent plus a
 * Participant resolved for the inviter. The constructor copies every field across, and the
 * accessors prefer the top-level ids and fall back to the embedded conference info.
 */
package com.calvofen.sdk.json;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.calvofen.sdk.events.websocket.InternalInvitationReceivedEvent;
import com.calvofen.sdk.models.Participant;
import com.calvofen.sdk.models.v1.Conference;
import com.calvofen.sdk.models.v1.ConferenceType;
import com.calvofen.sdk.utils.Opt;

public class InvitationReceivedEvent extends Event {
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

    public InternalInvitationReceivedEvent.ParticipantInviter inviter;

    @JsonProperty("conferenceInfo")
    public Conference conference;

    @JsonProperty("confToken")
    public String conference_token;

    public Participant inviterParticipantRepresentation;

    /**
     * Copies references, not contents, so the conference object and inviter are shared with the
     * source event; event must be non-null.
     */
    public InvitationReceivedEvent(InternalInvitationReceivedEvent event, Participant inviterParticipantRepresentation) {
        this.conferenceId = event.conferenceId;
        this.conferenceAlias = event.conferenceAlias;
        this.userId = event.userId;
        this.participantId = event.participantId;
        this.externalId = event.externalId;
        this.externalName = event.externalName;
        this.externalAvatarUrl = event.externalAvatarUrl;
        this.inviter = event.inviter;
        this.conference = event.conference;
        this.conference_token = event.conference_token;
        this.inviterParticipantRepresentation = inviterParticipantRepresentation;
    }

    /**
     * TextUtils.isEmpty treats null and empty alike, so an empty alias also falls through to the
     * conference info; this path ends in orNull, whereas id ends in or("").
     */
    public String alias() {
        if (!TextUtils.isEmpty(conferenceAlias)) return conferenceAlias;
        return Opt.of(conference).then(Conference::getConferenceAlias).orNull();
    }

    public String id() {
        if (!TextUtils.isEmpty(conferenceId)) return conferenceId;
        return Opt.of(conference).then(Conference::getConferenceId).or("");
    }

    /**
     * ConferenceType.fromId runs only when both conference and its type are non-null; any other
     * case yields SDK_CONF.
     */
    public ConferenceType type() {
        if (null != conference && null != conference.getConferenceType()) {
            return ConferenceType.fromId(conference.getConferenceType());
        } else {
            return ConferenceType.SDK_CONF;
        }
    }

    public Participant getInviter() {
        return inviterParticipantRepresentation;
    }

    /**
     * INVITATION_RECEIVED is registered in Event for InternalInvitationReceivedEvent, so JSON with
     * that type becomes the internal class, from which this one is built.
     */
    @Override
    public String getType() {
        return EventNames.INVITATION_RECEIVED;
    }
}
