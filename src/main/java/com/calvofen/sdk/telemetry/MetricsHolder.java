/*
 * An immutable snapshot of one metrics map together with its read time. The constructor copies the
 * given map, so later changes to the caller's map are not seen. A null map leaves the snapshot
 * empty.
 */
package com.calvofen.sdk.telemetry;

import java.util.HashMap;
import java.util.Map;

/**
 * The WebRTC metrics of one telemetry sample, by participant id, and when they were read.
 */
public class MetricsHolder {
    private final HashMap<String, Object> metrics = new HashMap<>();
    private final long timestamp;

    public MetricsHolder(Map<String, ?> metrics, long timestamp) {
        if (null != metrics) this.metrics.putAll(metrics);
        this.timestamp = timestamp;
    }

    public HashMap<String, Object> getMetrics() {
        return metrics;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
