/*
 * Describes one entry with its id, simulcast index, bitrate, nested layers and frame size.
 */
package com.calvofen.sdk.network.websocket

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Unknown JSON fields are skipped; width and height default to 0, while the other numbers default
 * to null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class RtsLayersActiveInactive(
    var id: String? = null,
    var simulcastIdx: Int? = null,
    var bitrate: Int? = null,
    var layers: ArrayList<RtsLayersDataLayer> = ArrayList(),
    var width: Int? = 0,
    var height: Int? = 0
)
