/*
 * Deserialized "ParticipantLeftNotification" payload that to() converts into a
 * ParticipantLeftNotificationEvent carrying the conference id and alias and one participant. A
 * null conference or participant, or a null field inside either, becomes an empty string.
 */
package com.calvofen.sdk.services.notification.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.json.Event;
import com.calvofen.sdk.json.ParticipantInfo;
import com.calvofen.sdk.models.ParticipantNotification;
import com.calvofen.sdk.models.v1.ConferenceParticipantStatus;
import com.calvofen.sdk.push.center.subscription.event.ParticipantLeftNotificationEvent;
import com.calvofen.sdk.utils.Opt;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName("ParticipantLeftNotification")
public class WebSocketParticipantLeft extends Event {
    public EventParticipant participant;
    public EventConference conference;

    /**
     * The participant is built field by field rather than through EventParticipant.toNotification,
     * so a null participant still yields a notification with an empty id and empty info. Its
     * status is fixed to LEFT, and any participantStatus in the payload is ignored.
     */
    public ParticipantLeftNotificationEvent to() {
        return new ParticipantLeftNotificationEvent(
                Opt.of(conference).then(it -> it.conferenceId).or(""),
                Opt.of(conference).then(it -> it.conferenceAlias).or(""),
                new ParticipantNotification(
                        Opt.of(participant).then(it -> it.id).or(""),
                        new ParticipantInfo(
                                Opt.of(participant).then(it -> it.externalName).or(""),
                                Opt.of(participant).then(it -> it.externalId).or(""),
                                Opt.of(participant).then(it -> it.externalAvatarUrl).or("")
                        ),
                        ConferenceParticipantStatus.LEFT
                )
        );
    }

    @Override
    public String getType() {
        // Returns the same string as the @JsonTypeName annotation on the class.
        return "ParticipantLeftNotification";
    }
}
