/*
 * Groups the active, inactive and layer lists for a media entry. Each list starts empty when not
 * supplied.
 */
package com.calvofen.sdk.network.websocket

data class RtsLayersMedia(
    var active: ArrayList<RtsLayersActiveInactive> = ArrayList(),
    var inactive: ArrayList<RtsLayersActiveInactive> = ArrayList(),
    var layers: ArrayList<RtsLayersDataLayer> = ArrayList()
)
