/*
 * DVC telemetry section mapping JSON "enabled" to isEnabled; when fields are absent, it is enabled
 * with logLevel "info".
 */
package com.calvofen.sdk.services.telemetry.rest

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class TelemetryConfigurationDvc(@JsonProperty("enabled") val isEnabled: Boolean = true,
                                     val logLevel: String = "info")
