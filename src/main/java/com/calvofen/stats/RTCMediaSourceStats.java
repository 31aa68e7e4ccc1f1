/*
 * One media-source entry of a stats report, bound by Jackson with unknown keys ignored. It holds
 * both audio fields and video fields; toJson parses the stored raw JSON, and getType returns the
 * bound type field.
 */
package com.calvofen.stats;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.json.JSONException;
import org.json.JSONObject;

//media-source
@JsonIgnoreProperties(ignoreUnknown = true)
public class RTCMediaSourceStats extends AbstractStats<JSONObject> {
    public String id;
    public long timestamp;
    public String type;
    public String trackIdentifier;
    public String kind;
    /**
     * Numeric fields whose keys are missing stay at 0, so for an audio source width, height and
     * framesPerSecond read 0.
     */
    public long width;
    public long height;
    public double totalAudioEnergy;
    public double totalSamplesDuration;
    public double audioLevel;
    public double framesPerSecond;



    @Override
    public JSONObject toJson() throws JSONException {
        return StatsBuilderFactory.toJsonObject(getRawJson());
    }

    @Override
    public String getType() {
        return type;
    }
}
