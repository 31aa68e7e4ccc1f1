/*
 * Immutable carrier of a single TelemetryState value, set at construction.
 */
package com.calvofen.sdk.services.telemetry;

/**
 * Posted on the SDK bus whenever the telemetry state changes.
 */
public class TelemetryStateUpdated {
    public final TelemetryState state;

    public TelemetryStateUpdated(TelemetryState state) {
        this.state = state;
    }
}
