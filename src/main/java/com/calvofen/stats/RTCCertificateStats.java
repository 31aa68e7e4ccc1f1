/*
 * One certificate entry of a stats report, with its public fields filled by Jackson binding and
 * unknown keys ignored. toJson rebuilds the object from the stored raw JSON, not from the fields,
 * and getType returns the bound type field.
 */
package com.calvofen.stats;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.json.JSONException;
import org.json.JSONObject;

//certificate
@JsonIgnoreProperties(ignoreUnknown = true)
public class RTCCertificateStats extends AbstractStats<JSONObject>
{
    public String id;
    public long timestamp; // MonotonicTime timestamp;
    public String type; // RTCStatsType type;
    public String fingerprint; // DOMString fingerprint;
    public String fingerprintAlgorithm; // DOMString fingerprintAlgorithm;
    public String base64Certificate; // DOMString base64Certificate;

    @Override
    public JSONObject toJson() throws JSONException {
        // Changes made to the public fields do not show up here, because only the raw JSON is
        // read.
        return StatsBuilderFactory.toJsonObject(getRawJson());
    }

    @Override
    public String getType() {
        return type;
    }
}
