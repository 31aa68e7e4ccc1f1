/*
 * Reads the RTS telemetry switch from JSON, ignoring unknown fields; the constructor default
 * leaves it off.
 */
package com.calvofen.sdk.services.telemetry.rest

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class TelemetryConfigurationRts(@JsonProperty("enabled") val isEnabled : Boolean = false)
