/*
 * Lists event names; Jackson reads and writes each constant as its lowercase JSON string.
 */
package com.calvofen.sdk.network.websocket

import com.fasterxml.jackson.annotation.JsonProperty

enum class RtsEvents {
    @JsonProperty("active")
    ACTIVE,
    @JsonProperty("inactive")
    INACTIVE,
    @JsonProperty("layers")
    LAYERS,
    @JsonProperty("viewercount")
    VIEWERCOUNT,
}
