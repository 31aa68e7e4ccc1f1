/*
 * Maps a DNR status string to the enabled and configured flags sent in telemetry.
 */
package com.calvofen.sdk.telemetry.payloads

data class DnrPayload(val enabled: Boolean, val configured: Boolean) {
    companion object {
        fun mapToPayload(dnrStatus: String): DnrPayload {
            // Any other text, for example a lowercase enabled, falls back to Disabled: not enabled
            // but configured.
            return when (dnrStatus) {
                "Disabled" -> DnrPayload(false, true)
                "Enabled" -> DnrPayload(true, true)
                "Not configured" -> DnrPayload(false, false)
                else -> DnrPayload(false, true)
            }
        }
    }
}
