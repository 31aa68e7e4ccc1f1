/*
 * Identifies a layer by its encoding id alone. Any other JSON keys are ignored.
 */
package com.calvofen.sdk.network.websocket

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class RtsSelectDataLayer(
    var encodingId: String? = null
)
