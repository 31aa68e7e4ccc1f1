/*
 * Marker for OWN_CONTACT_REMOVED frames: it has no fields, so only the class chosen by the type
 * name carries meaning.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Sent when a contact of the local user has been removed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(EventNames.OWN_CONTACT_REMOVED)
public class OwnContactRemovedEvent extends Event {
    @Override
    public String getType() {
        return EventNames.OWN_CONTACT_REMOVED;
    }
}
