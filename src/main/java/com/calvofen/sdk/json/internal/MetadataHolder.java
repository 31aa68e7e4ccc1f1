/*
 * A fluent builder: setValue chains, and a repeated key overwrites the earlier value. build
 * returns a fresh map, so later setValue calls leave maps already built unchanged.
 */
package com.calvofen.sdk.json.internal;

import java.util.HashMap;

/**
 * Metadata attached to a conference when it is created.
 */
public class MetadataHolder {
    private final HashMap<String, Object> values = new HashMap<>();

    public MetadataHolder setValue(String key, Object value) {
        values.put(key, value);
        return this;
    }

    /**
     * @return a copy of the values set so far
     */
    public HashMap<String, Object> build() {
        return new HashMap<>(values);
    }
}
