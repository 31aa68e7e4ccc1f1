/*
 * A fluent builder: setValue chains and overwrites repeated keys. build returns a fresh map each
 * time, so maps already built are unchanged by later calls.
 */
package com.calvofen.sdk.json.internal;

import java.util.HashMap;

/**
 * Parameters sent with a conference creation or a join, such as the video codec.
 */
public class ParamsHolder {
    private final HashMap<String, Object> values = new HashMap<>();

    public ParamsHolder() {
    }

    public ParamsHolder setValue(String key, Object value) {
        values.put(key, value);
        return this;
    }

    /**
     * Stores the codec under videoCodec; a later setValue or setVideoCodec with that key replaces
     * it.
     */
    public ParamsHolder setVideoCodec(String codec) {
        return setValue("videoCodec", codec);
    }

    /**
     * @return a copy of the parameters set so far
     */
    public HashMap<String, Object> build() {
        return new HashMap<>(values);
    }
}
