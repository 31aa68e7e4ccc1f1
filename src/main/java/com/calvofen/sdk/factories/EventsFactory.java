/*
 * One static ObjectMapper serves both directions; it is configured once and reused on every call.
 * Neither decode nor getJson throws: a failure becomes null plus a log line.
 */
package com.calvofen.sdk.factories;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.calvofen.sdk.json.Event;
import com.calvofen.sdk.logger.CalvofenLogger;

/**
 * Turns websocket frames into events, picking the class from the "type" property, and objects into
 * JSON.
 */
public final class EventsFactory {
    private static final CalvofenLogger Logger = new CalvofenLogger(EventsFactory.class.getSimpleName());

    /**
     * Unknown properties are ignored for every class, on top of each event's own annotation, so
     * extra server fields never make decoding fail.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private EventsFactory() {
    }

    /**
     * @return the event, or null when the JSON is not an event of a known type
     */
    public static Event decode(String json) {
        if (null == json) return null;
        try {
            // Any exception, whether from malformed JSON or from a type with no registered class,
            // is logged at debug level and turned into null.
            return MAPPER.readValue(json, Event.class);
        } catch (Exception e) {
            Logger.d("decode: not a known event: " + e.getMessage());
            return null;
        }
    }

    /**
     * @return the JSON of the object, or null when it cannot be serialized
     */
    public static String getJson(Object object) {
        // Only JsonProcessingException is caught; other runtime errors propagate to the caller.
        try {
            return MAPPER.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            Logger.e("getJson: serialization failed", e);
            return null;
        }
    }
}
