/*
 * Carries a wsUrl string, null by default, and an ICE server list that starts empty.
 */
package com.calvofen.sdk.models

data class RtsSubscribeResult(
    var wsUrl: String? = null,
    var iceServers: List<RtsSubscribeResponseIceServer>? = ArrayList()
)
