/*
 * Immutable result of one upload: its timestamp, the response headers and a typed holder.
 */
package com.calvofen.sdk.services.telemetry;

import okhttp3.Headers;

/**
 * Outcome of one telemetry upload: when it was made, the headers answered, and the result.
 */
public class TelemetryAnswer<T> {
    public final long timestamp;
    public final Headers headers;
    public final T holder;

    public TelemetryAnswer(long timestamp, Headers headers, T holder) {
        this.timestamp = timestamp;
        this.headers = headers;
        this.holder = holder;
    }

    @Override
    public String toString() {
        // The headers are left out of the string form.
        return "TelemetryAnswer{timestamp=" + timestamp + ", holder=" + holder + "}";
    }
}
