/*
 * Marker for TYPING_DETECTION frames: it has no fields, so only the class chosen by the type name
 * carries meaning.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Broadcast by a participant who is typing a message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(EventNames.TYPING_DETECTION)
public class TypingDetection extends Event {
    @Override
    public String getType() {
        return EventNames.TYPING_DETECTION;
    }
}
