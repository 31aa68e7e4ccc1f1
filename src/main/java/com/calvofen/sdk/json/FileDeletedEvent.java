/*
 * Marker for FILE_DELETED frames: it has no fields, so the frame only chooses this class and its
 * properties are discarded.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Sent when a shared file has been deleted.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(EventNames.FILE_DELETED)
public class FileDeletedEvent extends Event {
    @Override
    public String getType() {
        return EventNames.FILE_DELETED;
    }
}
