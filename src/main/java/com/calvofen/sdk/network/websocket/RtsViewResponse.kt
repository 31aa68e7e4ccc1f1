/*
 * Carries view response data as five nullable String fields, each defaulting to null.
 */
package com.calvofen.sdk.network.websocket

data class RtsViewResponse(
    var sdp: String? = null,
    var subscriberId: String? = null,
    var clusterId: String? = null,
    var streamId: String? = null,
    var streamViewId: String? = null
)
