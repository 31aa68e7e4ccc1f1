/*
 * Participant record bound by Jackson from notification JSON, with unknown keys ignored. The key
 * userId maps to id, externalPhotoUrl to externalAvatarUrl and participantStatus to status.
 * toNotification turns the record into a ParticipantNotification and replaces each null string
 * with an empty one.
 */
package com.calvofen.sdk.services.notification.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.calvofen.sdk.json.ParticipantInfo;
import com.calvofen.sdk.models.ParticipantNotification;
import com.calvofen.sdk.models.v1.ConferenceParticipantStatus;
import com.calvofen.sdk.utils.Opt;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EventParticipant {

    @JsonProperty("userId")
    public String id;

    public String externalId;

    public String externalName;

    @JsonProperty("externalPhotoUrl")
    public String externalAvatarUrl;

    @JsonProperty("participantStatus")
    public String status;


    /**
     * Unlike the three string fields, status gets no empty-string default, so a missing
     * participantStatus reaches ConferenceParticipantStatus.fromString as null.
     */
    public ParticipantNotification toNotification() {
        return new ParticipantNotification(
                Opt.of(id).or(""),
                new ParticipantInfo(
                        Opt.of(externalName).or(""),
                        Opt.of(externalId).or(""),
                        Opt.of(externalAvatarUrl).or("")
                ),
                ConferenceParticipantStatus.fromString(status)
        );
    }
}
