/*
 * TelemetryStats implements it, so batches hold samples through this type and serialise each one
 * with toJson.
 */
package com.calvofen.sdk.telemetry

import com.google.gson.JsonObject

/**
 * One entry of a telemetry batch: sent under its timestamp, for its conference.
 */
interface ITelemetryObject {
    val timestamp: Long
    val conferenceId: String?
    fun toJson(): JsonObject
}
