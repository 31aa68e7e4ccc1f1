/*
 * Turns org.json statistics objects into typed Jackson models by passing them through their string
 * form, and turns raw text back into a JSONObject.
 */
package com.calvofen.stats;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the typed WebRTC statistics from their JSON: the class is chosen by the "type" property
 * (AbstractStats' subtypes) and keeps the JSON it came from.
 */
final class StatsBuilderFactory {
    /**
     * A shared static mapper; unknown properties are ignored, so extra fields in a statistic do
     * not make parsing fail.
     */
    private static final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private StatsBuilderFactory() {
    }

    /**
     * Null for a statistic of unknown type or that does not parse.
     */
    @SuppressWarnings("unchecked")
    static AbstractStats<JSONObject> parseObject(JSONObject json) {
        if (null == json) return null;
        try {
            // The same string goes to Jackson and is kept as the raw JSON, so the stored text is
            // exactly what was parsed.
            String raw = json.toString();
            AbstractStats<JSONObject> stats = (AbstractStats<JSONObject>) mapper.readValue(raw, AbstractStats.class);
            if (null != stats) stats.setRawJson(raw);
            return stats;
        } catch (Exception e) {
            return null;
        }
    }

    static JSONObject toJsonObject(String rawJson) throws JSONException {
        // A null string gives an empty JSONObject; malformed text throws JSONException.
        return new JSONObject(null != rawJson ? rawJson : "{}");
    }
}
