/*
 * Snapshot of engine metrics, converted to JSON on demand.
 */
package com.calvofen.android.media.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Dolby Voice client metrics, built by the native engine as named values.
 */
public class DvcStats {
    private final HashMap<String, Object> metrics = new HashMap<>();

    /**
     * Copies the given map, so later changes to that map are not seen; null yields no metrics.
     */
    public DvcStats(Map<String, Object> metrics) {
        if (null != metrics) this.metrics.putAll(metrics);
    }

    /**
     * @return the metrics as a JSON object, one property per metric
     */
    public JSONObject toJSON() {
        JSONObject object = new JSONObject();
        for (Map.Entry<String, Object> entry : metrics.entrySet()) {
            try {
                // A value that JSONObject refuses, such as a NaN double, is printed and left out,
                // while the other metrics are kept.
                object.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return object;
    }
}
