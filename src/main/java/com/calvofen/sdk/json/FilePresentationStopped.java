/*
 * Decoded from FILE_PRESENTATION_STOPPED frames. Unlike the started and updated forms it carries
 * no page fields, only who stopped which file in which conference.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Sent when the file presentation stops.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(EventNames.FILE_PRESENTATION_STOPPED)
public class FilePresentationStopped extends Event {
    /**
     * Null when the frame omits it; nothing here checks for that.
     */
    public String conferenceId;
    /**
     * Read from and written to JSON as "userId", not "participantId".
     */
    @JsonProperty("userId")
    public String participantId;
    /**
     * The presented file, the key of its FilePresentation.
     */
    public String fileId;

    @Override
    public String getType() {
        return EventNames.FILE_PRESENTATION_STOPPED;
    }
}
