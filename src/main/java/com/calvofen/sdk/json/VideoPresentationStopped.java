/*
 * Event payload saying a participant stopped a video presentation, with public fields and TYPE
 * serving as both the JSON type name and the getType result.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(VideoPresentationStopped.TYPE)
public class VideoPresentationStopped extends com.calvofen.sdk.json.Event {
    public String conferenceId;
    /**
     * Read and written in JSON under the key "userId", not "participantId".
     */
    @JsonProperty("userId")
    public String participantId;
    public String key;

    public VideoPresentationStopped() {
    }

    public VideoPresentationStopped(String conferenceId, String participantId, String key) {
        this();
        this.conferenceId = conferenceId;
        this.participantId = participantId;
        this.key = key;
    }

    public static final String TYPE = "VideoPresentationStopped";
    @Override
    public String getType() {
        return TYPE;
    }
}
