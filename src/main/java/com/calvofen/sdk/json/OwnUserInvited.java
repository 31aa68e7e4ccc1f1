/*
 * Marker for OWN_USER_INVITED frames: it has no fields, so only the class chosen by the type name
 * carries meaning.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Sent when the local user has invited a participant.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(EventNames.OWN_USER_INVITED)
public class OwnUserInvited extends Event {
    @Override
    public String getType() {
        return EventNames.OWN_USER_INVITED;
    }
}
