/*
 * One remote-inbound-rtp entry of a stats report, bound by Jackson. It has no id or timestamp
 * fields, so those keys are dropped under ignoreUnknown. toJson parses the stored raw JSON, and
 * getType returns the bound type field.
 */
package com.calvofen.stats;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.json.JSONException;
import org.json.JSONObject;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RTCRemoteInboundRTPStats extends AbstractStats<JSONObject>
{
    public String type; // RTCStatsType type;
    public long ssrc; // unsigned long ssrc;
    /**
     * Jackson fills each public field by its exact name; for example a "packetLost" key sets this
     * field.
     */
    public long packetLost;
    public long jitter;
    public String localId; // DOMString localId;
    public long roundTimeTrip; // double roundTripTime;
    public String mediaType; // DOMString mediaType;

    @Override
    public JSONObject toJson() throws JSONException {
        return StatsBuilderFactory.toJsonObject(getRawJson());
    }

    @Override
    public String getType() {
        return type;
    }
}
