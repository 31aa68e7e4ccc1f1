/*
 * Three telemetry lifecycle states: starting, started, stopped.
 */
package com.calvofen.sdk.services.telemetry;

public enum TelemetryState {
    STARTING,
    STARTED,
    STOPPED
}
