/*
 * Decoded from CONFERENCE_DESTROYED frames, or built locally with a conference id.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Sent when a conference has been destroyed on the server.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(EventNames.CONFERENCE_DESTROYED)
public class ConferenceDestroyedPush extends Event {
    public String conferenceId;

    /**
     * Jackson needs this constructor: it creates the object empty and then sets conferenceId, and
     * without it decoding would fail.
     */
    public ConferenceDestroyedPush() {
    }

    public ConferenceDestroyedPush(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    @Override
    public String getType() {
        return EventNames.CONFERENCE_DESTROYED;
    }
}
