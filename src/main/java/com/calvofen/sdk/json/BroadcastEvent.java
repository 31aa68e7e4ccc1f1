/*
 * Decoded from BROADCAST_EVENT frames, or built locally around a message to send.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * A message broadcast to the participants of a conference; the message is itself an encoded event.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(EventNames.BROADCAST_EVENT)
public class BroadcastEvent extends Event {
    public String message;

    /**
     * The no-argument constructor lets Jackson create the instance before it fills message.
     */
    public BroadcastEvent() {
    }

    public BroadcastEvent(String message) {
        this.message = message;
    }

    @Override
    public String getType() {
        return EventNames.BROADCAST_EVENT;
    }
}
