/*
 * Marker for USER_INVITED frames: it has no fields, so only the class chosen by the type name
 * carries meaning.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Sent when a participant has been invited to the conference.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(EventNames.USER_INVITED)
public class UserInvited extends Event {
    @Override
    public String getType() {
        return EventNames.USER_INVITED;
    }
}
