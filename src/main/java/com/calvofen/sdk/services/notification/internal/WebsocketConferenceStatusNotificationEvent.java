/*
 * Deserialized "ConferenceStatusNotification" payload. The JSON keys confId, confAlias, live and
 * startTimestamp map to the matching fields. asParticipants converts the participant list into
 * ParticipantNotification objects.
 */
package com.calvofen.sdk.services.notification.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.json.Event;
import com.calvofen.sdk.json.ParticipantInfo;
import com.calvofen.sdk.models.ParticipantNotification;
import com.calvofen.sdk.models.v1.ConferenceParticipantStatus;
import com.calvofen.sdk.utils.Map;
import com.calvofen.sdk.utils.Opt;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName("ConferenceStatusNotification")
public class WebsocketConferenceStatusNotificationEvent extends Event {

    @JsonProperty("confId")
    public String conferenceId;

    @JsonProperty("confAlias")
    public String conferenceAlias;

    /**
     * Primitive boolean, so an absent live key leaves false; startTimestamp is likewise a
     * primitive and stays 0 when absent.
     */
    @JsonProperty("live")
    public boolean isLive;

    @JsonProperty("startTimestamp")
    public long startTimestamp;

    public List<EventParticipant> participants;

    /**
     * A null list yields an empty list. A null element in the list still becomes a notification
     * with an empty id and empty info. Status defaults to "" before parsing, so fromString
     * receives "" rather than null when the status is missing; EventParticipant.toNotification
     * instead passes null in that case.
     */
    public List<ParticipantNotification> asParticipants() {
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
        return "ConferenceStatusNotification";
    }
}
