/*
 * Two tick outcomes: collecting only, or collecting and uploading.
 */
package com.calvofen.sdk.services.telemetry;

/**
 * AGGREGATE: the last tick only collected a sample; POST: it also uploaded the batch.
 */
public enum TelemetryTickState {
    AGGREGATE,
    POST
}
