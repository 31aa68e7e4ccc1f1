package com.calvofen.stats;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unknown JSON properties are skipped instead of failing the bind, so newer stats keys do not
 * break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RTCInboundRTPStats extends AbstractStats<JSONObject>{
    public String id;
    public long timestamp; // MonotonicTime timestamp;
    public String type; // RTCStatsType type;
    public long ssrc; // unsigned long ssrc;
    public boolean isRemote;
    public String mediaType; // DOMString mediaType;
    public String trackId; // DOMString trackId;
    public String transportId; // DOMString transportId;
    public String codecId; // DOMString codecId;
    public long packetsReceived; // unsigned long long packetsReceived;
    public long bytesReceived; // unsigned long long bytesReceived;
    /**
     * Signed in the stats definition, so this count can be negative.
     */
    public long packetsLost; // long packetsLost;
    public long packetsDiscarded; // unsigned long long packetsDiscarded;
    public long packetsRepaired; // unsigned long long packetsRepaired;
    public long burstPacketsLost; // unsigned long long burstPacketsLost;
    public long burstPacketsDiscarded; // unsigned long long burstPacketsDiscarded;
    public long burstLossCount; // unsigned long burstLossCount;
    public long burstDiscardCount; // unsigned long burstDiscardCount;
    public double burstLossRate; // double burstLossRate;
    public double burstDiscardRate; // double burstDiscardRate;
    public double gapLossRate; // double gapLossRate;
    public double gapDiscardRate; // double gapDiscardRate;
    public double fractionLost; // double fractionLost;
    public double jitter; // double jitter;
    public long framesDecoded; // unsigned long long framesDecoded;
    public double roundTripTime;

    /**
     * Cannot be called from outside this class; instances come from Jackson, which reaches it
     * reflectively.
     */
    private RTCInboundRTPStats() {
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // Re-parses the stored raw JSON, so changes made to the fields are not reflected.
        return StatsBuilderFactory.toJsonObject(getRawJson());
    }

    @Override
    public String toString() {
        // Log text only, e.g. "inbound := audio 120 9600 5000".
        return "inbound := " + mediaType + " " + packetsReceived + " " + bytesReceived + " " + timestamp;
    }

    @Override
    public String getType() {
        return type;
    }
}
