/*
 * Decoded from PARTICIPANT_ADDED frames; the string fields map by name and stay null when absent,
 * while audio defaults to false.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Sent when a participant joins the conference.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(EventNames.PARTICIPANT_ADDED)
public class ParticipantAdded extends Event {
    public String conferenceId;
    public String participantId;
    public String externalId;
    public String name;
    public String avatarUrl;
    public String participantType;
    public String status;
    /**
     * Whether the participant sends audio.
     */
    public boolean audio;

    /**
     * An is-prefixed getter that Jackson ties to the same audio property as the public field, so
     * the JSON name stays audio.
     */
    public boolean isAudio() {
        return audio;
    }

    @Override
    public String getType() {
        return EventNames.PARTICIPANT_ADDED;
    }
}
