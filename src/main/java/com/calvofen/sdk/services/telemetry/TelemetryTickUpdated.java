/*
 * Immutable carrier of one TelemetryTickState, the outcome of a tick.
 */
package com.calvofen.sdk.services.telemetry;

/**
 * Posted on the SDK bus after every telemetry tick.
 */
public class TelemetryTickUpdated {
    public final TelemetryTickState state;

    public TelemetryTickUpdated(TelemetryTickState state) {
        this.state = state;
    }
}
