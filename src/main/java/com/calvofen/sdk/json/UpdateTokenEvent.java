/*
 * Decoded from UPDATE_TOKEN frames. The new token sits in the nested content object, and amu is
 * echoed back through AckMessage.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Sent when the conference access token of the local participant changes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(EventNames.UPDATE_TOKEN)
public class UpdateTokenEvent extends Event {
    /**
     * The new token for the conference.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Content {
        public String access_token;
    }

    public String conferenceId;
    public Content content;
    /**
     * Identifies this update; it is sent back in the acknowledgement.
     */
    public String amu;

    @Override
    public String getType() {
        return EventNames.UPDATE_TOKEN;
    }
}
