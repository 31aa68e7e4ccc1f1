/*
 * Event telemetry section read from JSON that ignores unknown fields. When a field is absent, the
 * section is enabled and traced, with flushSec 10 and batch 3 taken from the companion constants.
 */
package com.calvofen.sdk.services.telemetry.rest

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class TelemetryConfigurationEvents(@JsonProperty("enabled") val isEnabled: Boolean = true,
                                        val trace: Boolean = true,
                                        val flushSec: Long = DEFAULT_FLUSH_SEC,
                                        val batch: Int = DEFAULT_BATCH_SIZE) {

    companion object {
        const val DEFAULT_FLUSH_SEC = 10L
        const val DEFAULT_BATCH_SIZE = 3
    }
}
