package com.calvofen.stats;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.json.JSONException;
import org.json.JSONObject;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RTCOutboundRTPStats extends AbstractStats<JSONObject>
{
    /**
     * Public fields are bound by name; unknown JSON keys are ignored.
     */
    public String id;
    public long timestamp; // MonotonicTime timestamp;
    public String type; // RTCStatsType type;
    public long ssrc; // unsigned long ssrc;
    public boolean isRemote;
    public String mediaType; // DOMString mediaType;
    public String trackId; // DOMString trackId;
    public String transportId; // DOMString transportId;
    public String codecId; // DOMString codecId;
    public long packetsSent; // unsigned long long packetsSent;
    public long bytesSent; // unsigned long long bytesSent;

    @Override
    public JSONObject toJson() throws JSONException {
        // Built from the stored raw JSON, not from these fields.
        return StatsBuilderFactory.toJsonObject(getRawJson());
    }

    @Override
    public String getType() {
        // Null when the JSON had no "type" property.
        return type;
    }
}
