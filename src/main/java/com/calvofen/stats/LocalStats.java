/*
 * Holds one whole stats report as the raw text of a JSON array and turns its elements into typed
 * records. Each element goes through StatsBuilderFactory.parseObject, with an optional list of
 * type names as a filter. addStatFromGlobalJson replaces the raw JSON but appends to the record
 * list, which only clear empties. getStatsForClass then picks records by class, and
 * filterStatsArray applies the same type rule to a plain JSONArray.
 */
package com.calvofen.stats;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.calvofen.android.media.utils.MediaStats;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class  LocalStats extends AbstractStats<JSONArray> {

    private static final String TAG="LocalStats";

    /**
     * getter to the owning user id if we have it
     */
    public String getUserId() {
        return userId;

    }

    public String userId;

    /**
     * Accumulates records across every addStatFromGlobalJson call and is never null.
     */
    private List<AbstractStats<JSONObject>> stats = new ArrayList<>();

    /**
     * Jackson's untyped view of the last JSON passed to addStatFromGlobalJson; if parsing fails it
     * keeps its earlier value, and clear sets it to null.
     */
    private List<HashMap<String,Object>> jsonResult;

    private LocalStats() {

    }

    public LocalStats(MediaStats stats) {
        this();

        this.userId = stats.userId;
        // The MediaStats text form becomes the raw JSON, so toJson can read records from it only
        // if that text is a JSON array.
        setRawJson(stats.toString());
    }

   @Override
    public JSONArray toJson() {

        try {
            // Any exception is swallowed and an empty array is returned, so this never returns
            // null.
            return new JSONArray(getRawJson());
        } catch(Exception ex) {
        }

        return new JSONArray();
    }

    public <STATS> List<STATS> getStatsForClass(Class<STATS> clazz) {
        List<STATS> result = new ArrayList<>();
        for (AbstractStats<JSONObject> stat : stats) {
            // isAssignableFrom also matches subclasses; passing AbstractStats.class returns every
            // record, in insertion order.
            if(clazz.isAssignableFrom(stat.getClass())){
                result.add((STATS) stat);
            }
        }
        return result;
    }

    private static boolean isValid(List<String> types, String type) {
        // A null or empty list means no filter. Otherwise the match is exact and null entries are
        // skipped; for example ["codec"] accepts "codec" but rejects "track".
        if ( null == types || 0 == types.size()) return true;
        else {
            for(String string: types) {
                if (null != string && string.equals(type)) return true;
            }
        }
        return false;
    }

    /**
     * The raw JSON is kept; only the parsed records and jsonResult are reset.
     */
    public void clear() {
        jsonResult = null;
        stats.clear();
    }

    public static JSONArray filterStatsArray(JSONArray rawJson, List<String> types) {
        JSONArray filtered = new JSONArray();

        try {
            for (int i = 0; i < rawJson.length(); i++) {
                // A non-object element throws JSONException, which ends the loop, so only the
                // entries filtered before it are returned.
                final JSONObject json = rawJson.getJSONObject(i);
                String type = null;
                if ((null != json && json.has("type"))) {
                    type = json.getString("type");
                }
                // Entries without a "type" key are always dropped, even when no filter is given.
                if( null != type && isValid(types, type) ){
                    filtered.put(json);
                }
            }
        } catch(JSONException ex) { }


        return filtered;
    }

    public void addStatFromGlobalJson(String json, List<String> impl) {
        setRawJson(json);

        try {
            // An IOException is ignored, so bad JSON still reaches the org.json parse below.
            jsonResult = (List<HashMap<String,Object>>) new ObjectMapper().readValue(json, ArrayList.class);
        } catch (IOException e) { }

        try {
            JSONArray rawJson = toJson();

            if (null != rawJson) {
                for (int i = 0; i < rawJson.length(); i++) {
                    // A null result is skipped. A non-object element throws and stops the loop,
                    // but records already added stay in the list.
                    AbstractStats<JSONObject> parse = StatsBuilderFactory.parseObject(rawJson.getJSONObject(i));
                    if(null != parse && isValid(impl, parse.getType())) {
                        this.stats.add(parse);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void addStatFromGlobalJson(String getStats) {
        // A null filter accepts every parsed record.
        addStatFromGlobalJson(getStats, null);
    }

    @Override
    public String getType() {
        return "local-stats";
    }
}
