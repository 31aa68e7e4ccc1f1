/*
 * Marker for PARTICIPANT_SWITCH frames: it has no fields, so only the class chosen by the type
 * name carries meaning.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Sent when a participant joined the conference from another device.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(EventNames.PARTICIPANT_SWITCH)
public class ParticipantSwitched extends Event {
    @Override
    public String getType() {
        return EventNames.PARTICIPANT_SWITCH;
    }
}
