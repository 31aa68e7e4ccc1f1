/*
 * Marker for CONTACT_PROFILE_UPDATED frames: it has no fields, so only the class chosen by the
 * type name carries meaning.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Sent when the profile of a contact changed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(EventNames.CONTACT_PROFILE_UPDATED)
public class ProfileUpdatedEvent extends Event {
    @Override
    public String getType() {
        return EventNames.CONTACT_PROFILE_UPDATED;
    }
}
