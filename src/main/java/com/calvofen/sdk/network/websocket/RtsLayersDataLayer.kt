/*
 * Holds one media layer entry read from JSON. Every field is nullable, so keys missing from the
 * message stay null and unknown keys are ignored.
 */
package com.calvofen.sdk.network.websocket

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class RtsLayersDataLayer(
    var encodingId: String? = null,
    var simulcastIdx: Int? = null,
    var spatialLayerId: Int? = null,
    var temporalLayerId: Int? = null,
    var bitrate: Int? = null
)
