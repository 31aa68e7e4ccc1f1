/*
 * Decodes a subscribed conference's websocket update and turns its wire participants into SDK
 * ParticipantNotification objects. JsonTypeName ties the class to CONFERENCE_UPDATED, the
 * JsonProperty names map the short wire keys onto readable fields, and asParticipants reads every
 * value through Opt so that partial data still converts.
 */
package com.calvofen.sdk.events.success;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.json.Event;
import com.calvofen.sdk.json.EventNames;
import com.calvofen.sdk.json.ParticipantInfo;
import com.calvofen.sdk.models.ParticipantNotification;
import com.calvofen.sdk.models.v1.ConferenceParticipantStatus;
import com.calvofen.sdk.services.notification.internal.EventParticipant;
import com.calvofen.sdk.utils.Map;
import com.calvofen.sdk.utils.Opt;

import java.util.ArrayList;
import java.util.List;

/**
 * Status of a conference the session subscribed to; confId, confAlias and live are the wire names.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(EventNames.CONFERENCE_UPDATED)
public class SubscribedConferenceUpdatedEvent extends Event {

    @JsonProperty("confId")
    public String conferenceId;

    @JsonProperty("confAlias")
    public String conferenceAlias;

    /**
     * A primitive boolean, so a missing live key reads as false.
     */
    @JsonProperty("live")
    public boolean isLive;

    /**
     * A primitive long, so a missing key reads as 0.
     */
    @JsonProperty("startTimestamp")
    public long startTimestamp;

    /**
     * Raw wire entries, kept as decoded; asParticipants is the only conversion to SDK objects.
     */
    public List<EventParticipant> participants;

    /**
     * A null list gives an empty result; missing fields become empty strings.
     */
    public List<ParticipantNotification> asParticipants() {
        // Each entry gives one notification: its id, then a ParticipantInfo built from name,
        // external id and avatar URL in that order, then a status parsed from the status string by
        // ConferenceParticipantStatus.fromString.
        return Map.map(Opt.of(participants).or(new ArrayList<>()), it -> new ParticipantNotification(
                Opt.of(it).then(participant -> participant.id).or(""),
                new ParticipantInfo(
                        Opt.of(it).then(participant -> participant.externalName).or(""),
                        Opt.of(it).then(participant -> participant.externalId).or(""),
                        Opt.of(it).then(participant -> participant.externalAvatarUrl).or("")
                ),
                ConferenceParticipantStatus.fromString(Opt.of(it).then(participant -> participant.status).or(""))
        ));
    }

    @Override
    public String getType() {
        return EventNames.CONFERENCE_UPDATED;
    }
}
