/*
 * Telemetry configuration stamped with its creation time and a lifetime in seconds, plus optional
 * per-feature sections.
 */
package com.calvofen.sdk.services.telemetry.rest

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class TelemetryConfiguration(
    val timestamp: Long = System.currentTimeMillis(),
    // TTL in seconds.
    val ttl: Long = DEFAULT_TTL,
    val webrtc: TelemetryConfigurationWebRtc? = null,
    val dvc: TelemetryConfigurationDvc? = null,
    val device: TelemetryConfigurationDevice? = null,
    val events: TelemetryConfigurationEvents? = null,
    val rts: TelemetryConfigurationRts? = null,
) {

    constructor(ttl: Long) : this(System.currentTimeMillis(), ttl, null, null, null, null, null)

    companion object {
        //1 hour
        const val DEFAULT_TTL = 3600L;

        const val SEC_TO_MILIS = 1000;
    }

    fun needRefresh(): Boolean {
        // The check is strictly greater: with the default 3600 s, a refresh is needed only after
        // more than 3,600,000 ms.
        return System.currentTimeMillis() - timestamp > (ttl * SEC_TO_MILIS);
    }

    /**
     * Without a webrtc section, samplingFreqSec and batch fall back to 10 and 3, but this still
     * returns false.
     */
    fun webrtcEnabled(): Boolean = samplingFreqSec() != 0 && batch() != 0 && this.webrtc?.isEnabled ?: false

    fun samplingFreqSec(): Int = webrtc?.samplingFreqSec ?: 10

    fun batch(): Int = webrtc?.batch ?: 3

}
