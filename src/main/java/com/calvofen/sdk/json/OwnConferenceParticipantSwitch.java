/*
 * Marker for OWN_USER_SWITCH frames: it has no fields, so only the class chosen by the type name
 * carries meaning.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Sent when the local user joined the conference from another device.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(EventNames.OWN_USER_SWITCH)
public class OwnConferenceParticipantSwitch extends Event {
    @Override
    public String getType() {
        return EventNames.OWN_USER_SWITCH;
    }
}
