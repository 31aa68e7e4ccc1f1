package com.calvofen.stats;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.json.JSONException;
import org.json.JSONObject;

//transport
@JsonIgnoreProperties(ignoreUnknown = true)
public class RTCTransportStats extends AbstractStats<JSONObject>
{
    /**
     * Public fields are bound by name, and logForUnknownProperties compares them with the raw
     * JSON. Unknown JSON keys are ignored.
     */
    public String id;
    public long timestamp; // MonotonicTime timestamp;
    public String type; // RTCStatsType type;
    public long bytesSent; // unsigned long long bytesSent;
    public long bytesReceived; // unsigned long long bytesReceived;
    public String dtlsState; // RTCDtlsTransportState dtlsState;
    public String selectedCandidatePairId; // DOMString selectedCandidatePairId;
    public String localCertificateId; // InternalAPI.DOMString localCertificateId;
    public String remoteCertificateId; // DOMString remoteCertificateId;

    @Override
    public JSONObject toJson() throws JSONException {
        // Re-parses the stored raw JSON, so field edits do not show up.
        return StatsBuilderFactory.toJsonObject(getRawJson());
    }


    @Override
    public String getType() {
        return type;
    }
}
