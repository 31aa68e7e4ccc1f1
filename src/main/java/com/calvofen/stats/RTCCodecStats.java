/*
 * One codec entry of a stats report, with its public fields bound by Jackson and unknown keys
 * ignored. toJson parses the stored raw JSON through StatsBuilderFactory, and getType returns the
 * bound type field.
 */
package com.calvofen.stats;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.json.JSONException;
import org.json.JSONObject;

//codec
@JsonIgnoreProperties(ignoreUnknown = true)
public class RTCCodecStats extends AbstractStats<JSONObject>
{
    public String id;
    public long timestamp; // MonotonicTime timestamp;
    public String type; // RTCStatsType type;
    public long payloadType; // unsigned long payloadType;
    public String mimeType; // DOMString mimeType;
    /**
     * A key absent from the JSON leaves a primitive field such as clockRate at 0.
     */
    public long clockRate; // unsigned long clockRate;

    @Override
    public JSONObject toJson() throws JSONException {
        return StatsBuilderFactory.toJsonObject(getRawJson());
    }

    @Override
    public String getType() {
        return type;
    }
}
