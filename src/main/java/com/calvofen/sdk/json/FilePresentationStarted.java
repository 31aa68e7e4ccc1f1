/*
 * Decoded from FILE_PRESENTATION_STARTED frames; fields are matched by name and unknown ones
 * skipped.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Sent when a participant starts presenting a converted file, at page position of imageCount.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(EventNames.FILE_PRESENTATION_STARTED)
public class FilePresentationStarted extends Event {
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
    /**
     * Number of pages in the presented file, paired with position to locate the page shown. It
     * defaults to 0 when absent.
     */
    public int imageCount;
    /**
     * Current page; it is 0 when the frame omits it, so a missing value looks like page 0.
     */
    public int position;

    @Override
    public String getType() {
        return EventNames.FILE_PRESENTATION_STARTED;
    }
}
