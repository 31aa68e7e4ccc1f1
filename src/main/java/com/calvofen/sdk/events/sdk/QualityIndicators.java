/*
 * Websocket event with no fields of its own; JsonTypeName binds it to QUALITY_INDICATORS for
 * decoding, and getType returns the same name.
 */
package com.calvofen.sdk.events.sdk;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.json.Event;
import com.calvofen.sdk.json.EventNames;

/**
 * Media quality indicators pushed by the server during a conference.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(EventNames.QUALITY_INDICATORS)
public class QualityIndicators extends Event {
    @Override
    public String getType() {
        return EventNames.QUALITY_INDICATORS;
    }
}
