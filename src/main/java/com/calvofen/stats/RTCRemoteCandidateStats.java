package com.calvofen.stats;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.json.JSONException;
import org.json.JSONObject;

//remotecandidate
@JsonIgnoreProperties(ignoreUnknown = true)
public class RTCRemoteCandidateStats extends AbstractStats<JSONObject>
{
    /**
     * Public fields are bound by name and are what logForUnknownProperties checks. Unknown JSON
     * keys are ignored.
     */
    public String id;
    public long timestamp; // MonotonicTime timestamp;
    public String type; // RTCStatsType type;
    public String ip; // DOMString ip;
    public long port; // unsigned long port;
    public String protocol; // DOMString protocol;
    public String candidateType; // DOMString candidateType;
    public long priority; // unsigned long priority;
    public boolean deleted; // boolean deleted;

    //remote candidate additional data
    public String transportId; // DOMString transportId;
    public boolean isRemote; // boolean isRemote;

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
