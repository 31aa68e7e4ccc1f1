/*
 * Reads WebRTC telemetry settings from JSON, ignoring unknown fields. The constructor defaults are
 * enabled, a 10-second sampling period and a batch size of 3, so this feature starts on, unlike
 * the RTS switch.
 */
package com.calvofen.sdk.services.telemetry.rest

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class TelemetryConfigurationWebRtc(@JsonProperty("enabled") val isEnabled: Boolean = true,
                                        val samplingFreqSec: Int = DEFAULT_SAMPLING_FEQ_SEC,
                                        val batch: Int = DEFAULT_BATCH_SIZE) {
    companion object {
        const val DEFAULT_BATCH_SIZE = 3
        const val DEFAULT_SAMPLING_FEQ_SEC = 10
    }
}
