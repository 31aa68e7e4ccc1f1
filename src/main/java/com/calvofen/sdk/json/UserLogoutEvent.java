/*
 * Marker for USER_LOG_OUT frames: it has no fields, so only the class chosen by the type name
 * carries meaning.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Sent when the local user has been logged out.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(EventNames.USER_LOG_OUT)
public class UserLogoutEvent extends Event {
    @Override
    public String getType() {
        return EventNames.USER_LOG_OUT;
    }
}
