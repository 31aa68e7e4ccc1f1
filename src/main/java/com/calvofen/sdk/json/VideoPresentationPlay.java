/*
 * Decoded from VIDEO_PRESENTATION_PLAY frames; strings stay null when absent and timestamp
 * defaults to 0.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Sent when the presented video plays from timestamp.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(EventNames.VIDEO_PRESENTATION_PLAY)
public class VideoPresentationPlay extends Event {
    public String conferenceId;
    /**
     * Read from and written to JSON as "userId", not "participantId".
     */
    @JsonProperty("userId")
    public String participantId;
    /**
     * Same key field as the paused, seek and started events; null when omitted.
     */
    public String key;
    /**
     * Position in the video, in milliseconds.
     */
    public long timestamp;

    @Override
    public String getType() {
        return EventNames.VIDEO_PRESENTATION_PLAY;
    }
}
