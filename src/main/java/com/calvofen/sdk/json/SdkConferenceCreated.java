/*
 * Marker for SDK_CONFERENCE_CREATED frames: it has no fields, so only the class chosen by the type
 * name carries meaning.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Sent when a conference has been created.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(EventNames.SDK_CONFERENCE_CREATED)
public class SdkConferenceCreated extends Event {
    @Override
    public String getType() {
        return EventNames.SDK_CONFERENCE_CREATED;
    }
}
