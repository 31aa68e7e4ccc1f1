/*
 * Jackson-bound participant-joined message carrying a participant and its conference; to()
 * converts it into the public notification event.
 */
package com.calvofen.sdk.services.notification.internal;

import com.calvofen.sdk.json.Event;
import com.calvofen.sdk.models.ParticipantNotification;
import com.calvofen.sdk.push.center.subscription.event.ParticipantJoinedNotificationEvent;
import com.calvofen.sdk.utils.Opt;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName("ParticipantJoinedNotification")
public class WebSocketParticipantJoined extends Event {
    public EventParticipant participant;
    public EventConference conference;

    public ParticipantJoinedNotificationEvent to() {
        // A missing participant gives a null notification instead of calling toNotification.
        ParticipantNotification notification = Opt.of(participant).then(EventParticipant::toNotification).orNull();
        // The conference id and alias fall back to "" through Opt when the conference or the field
        // is absent.
        return new ParticipantJoinedNotificationEvent(
                Opt.of(conference).then(it -> it.conferenceId).or(""),
                Opt.of(conference).then(it -> it.conferenceAlias).or(""),
                notification);
    }

    @Override
    public String getType() {
        // Same string as the @JsonTypeName annotation on the class.
        return "ParticipantJoinedNotification";
    }
}
