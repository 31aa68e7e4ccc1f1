/*
 * One stream entry of a stats report, bound by Jackson with unknown keys ignored. toJson parses
 * the stored raw JSON through StatsBuilderFactory, and getType returns the bound type field.
 */
package com.calvofen.stats;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//stream
@JsonIgnoreProperties(ignoreUnknown = true)
public class RTCStreamStats extends AbstractStats<JSONObject>
{

    public long timestamp; // MonotonicTime timestamp;
    public String id;
    public String type; // RTCStatsType type;
    public String streamIdentifier; // DOMString streamIdentifier;
    /**
     * Binds from a JSON array of strings and stays null when the key is absent.
     */
    public List<String> trackIds; // InternalAPI.DOMString> trackIds;

    @Override
    public JSONObject toJson() throws JSONException {
        return StatsBuilderFactory.toJsonObject(getRawJson());
    }

    @Override
    public String getType() {
        return type;
    }
}
