/*
 * Pairs a user id with a raw stats string. toJson parses that string as a JSON array and returns
 * an empty array when the string is empty or is not a valid array.
 */
package com.calvofen.android.media.utils;

import androidx.annotation.NonNull;

import org.json.JSONArray;

public class MediaStats {
    public String userId;
    private String stats = "";

    private MediaStats() {}

    public MediaStats(@NonNull String userId) {
        this();

        this.userId = userId;
    }

    public JSONArray toJson() {
        try {
            return new JSONArray(stats);
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    public void setStats(String stats) {
        this.stats = stats;
    }

    @Override
    public String toString() {
        // Returns the raw string, which stays empty until setStats is called.
        return stats;
    }

    public String userId() {
        return userId;
    }
}
