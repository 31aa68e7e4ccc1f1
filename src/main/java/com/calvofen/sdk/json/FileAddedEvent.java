/*
 * Marker for FILE_ADDED frames: it has no fields, so the frame only chooses this class and its
 * properties are discarded.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Sent when a file has been shared in the conference.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(EventNames.FILE_ADDED)
public class FileAddedEvent extends Event {
    @Override
    public String getType() {
        return EventNames.FILE_ADDED;
    }
}
