/*
 * One peer-connection entry of a stats report, bound by Jackson with unknown keys ignored. toJson
 * parses the stored raw JSON through StatsBuilderFactory, and getType returns the bound type
 * field.
 */
package com.calvofen.stats;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.json.JSONException;
import org.json.JSONObject;

//peer-connection
@JsonIgnoreProperties(ignoreUnknown = true)
public class RTCPeerConnectionStats extends AbstractStats<JSONObject> {

    public String id;
    public String type; // RTCStatsType type;
    public long dataChannelsOpened; // unsigned long dataChannelsOpened;
    public long dataChannelsClosed; // unsigned long dataChannelsClosed;
    public long timestamp;


    /**
     * The private constructor means instances are created only within this class or by reflection,
     * such as Jackson binding.
     */
    private RTCPeerConnectionStats() {
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return StatsBuilderFactory.toJsonObject(getRawJson());
    }

    @Override
    public String getType() {
        return type;
    }
}
