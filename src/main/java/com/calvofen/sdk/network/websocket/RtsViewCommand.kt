/*
 * Holds view request fields and passes "view" to the RtsCommand constructor; every field defaults
 * to null except vad, which defaults to false.
 */
package com.calvofen.sdk.network.websocket

data class RtsViewCommand(
    var sdp: String? = null,
    var streamId: String? = null,
    var pinnedSourceId: String? = null,
    var excludedSourceIds: List<String>? = null,
    var vad: Boolean = false,
    var events: List<RtsEvents>? = null
) : RtsCommand("view")
