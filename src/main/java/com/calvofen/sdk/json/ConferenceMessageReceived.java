/*
 * Decoded from CONFERENCE_MESSAGE_RECEIVED frames. The three public fields are filled by name and
 * stay null when the frame lacks them.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * A message sent to a conference by one of its participants.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(EventNames.CONFERENCE_MESSAGE_RECEIVED)
public class ConferenceMessageReceived extends Event {
    public String conferenceId;
    public String userId;
    public String message;

    @Override
    public String getType() {
        return EventNames.CONFERENCE_MESSAGE_RECEIVED;
    }
}
