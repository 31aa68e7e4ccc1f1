/*
 * Decoded from PARTICIPANT_KICKED frames, naming the conference and the removed participant;
 * either id stays null if the frame omits it.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Sent when a participant has been removed from a conference.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(EventNames.PARTICIPANT_KICKED)
public class ParticipantKicked extends Event {
    public String conferenceId;
    public String participantId;

    @Override
    public String getType() {
        return EventNames.PARTICIPANT_KICKED;
    }
}
