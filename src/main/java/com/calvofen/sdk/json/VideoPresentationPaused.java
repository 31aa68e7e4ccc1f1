/*
 * Decoded from VIDEO_PRESENTATION_PAUSED frames; strings stay null when absent and timestamp
 * defaults to 0.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Sent when the presented video is paused at timestamp.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(EventNames.VIDEO_PRESENTATION_PAUSED)
public class VideoPresentationPaused extends Event {
    public String conferenceId;
    /**
     * Read from and written to JSON as "userId", not "participantId".
     */
    @JsonProperty("userId")
    public String participantId;
    /**
     * Same key field as the play, seek and started events; null when the frame omits it.
     */
    public String key;
    /**
     * Position in the video, in milliseconds.
     */
    public long timestamp;

    @Override
    public String getType() {
        return EventNames.VIDEO_PRESENTATION_PAUSED;
    }
}
