package com.calvofen.stats;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.json.JSONException;
import org.json.JSONObject;

//candidate-pair
@JsonIgnoreProperties(ignoreUnknown = true)
public class RTCCandidatePairStats extends AbstractStats<JSONObject>
{
    /**
     * Jackson binds these public fields by name, and logForUnknownProperties compares them with
     * the raw JSON. Renaming one affects both.
     */
    public String id;
    public long timestamp; // MonotonicTime timestamp;
    public String type; // RTCStatsType type;
    public String transportId;
    public String localCandidateId; // DOMString localCandidateId;
    public String remoteCandidateId; // DOMString remoteCandidateId;
    public String state; // RTCStatsIceCandidatePairState state;
    public long priority; // unsigned long long priority;
    public String nominated; // boolean nominated;
    public String writable; // boolean writable;
    public long bytesSent; // unsigned long long bytesSent;
    public long bytesReceived; // unsigned long long bytesReceived;
    public double totalRoundTripTime; // double totalRoundTripTime;
    public double currentRoundTripTime; // double currentRoundTripTime;
    public long availableOutgoingBitrate; // double availableOutgoingBitrate;
    public long requestsReceived; // unsigned long long requestsReceived;
    public long requestsSent; // unsigned long long requestsSent;
    public long responsesReceived; // unsigned long long responsesReceived;
    public long responsesSent; // unsigned long long responsesSent;
    public long consentRequestsSent; // unsigned long long consentRequestsSent;

    @Override
    public JSONObject toJson() throws JSONException {
        // Re-parses the stored raw JSON, so changes made to the fields are not reflected.
        return StatsBuilderFactory.toJsonObject(getRawJson());
    }

    @Override
    public String getType() {
        // Null when the JSON had no "type" property.
        return type;
    }
}
