/*
 * Deserialized "ActiveParticipantsEvent" payload that to() converts into an
 * ActiveParticipantsEvent. A missing conference yields an empty id and alias, a missing list
 * yields a new empty ArrayList, and a missing count yields 0. Each listed participant is converted
 * through EventParticipant.toNotification.
 */
package com.calvofen.sdk.services.notification.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.json.Event;
import com.calvofen.sdk.push.center.subscription.event.ActiveParticipantsEvent;
import com.calvofen.sdk.utils.Map;
import com.calvofen.sdk.utils.Opt;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName("ActiveParticipantsEvent")
public class WebSocketConferenceActiveParticipants extends Event {
    public List<EventParticipant> participants;
    public EventConference conference;
    /**
     * Boxed Integer, so an absent count stays null and to() can replace it with 0.
     */
    public Integer participantCount;
    public Integer viewerCount;

    public ActiveParticipantsEvent to() {
        return new ActiveParticipantsEvent(
                Opt.of(conference).then(it -> it.conferenceId).or(""),
                Opt.of(conference).then(it -> it.conferenceAlias).or(""),
                Opt.of(participants)
                        .then(list -> Map.map(list, EventParticipant::toNotification))
                        .or(new ArrayList<>()),
                Opt.of(participantCount).or(0),
                Opt.of(viewerCount).or(0)
        );
    }

    @Override
    public String getType() {
        // Returns the same string as the @JsonTypeName annotation on the class.
        return "ActiveParticipantsEvent";
    }
}
