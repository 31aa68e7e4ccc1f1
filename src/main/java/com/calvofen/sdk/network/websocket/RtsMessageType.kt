/*
 * Lists the message kinds. Each kind is mapped through JsonProperty to the short string that
 * appears on the wire.
 */
package com.calvofen.sdk.network.websocket

import com.fasterxml.jackson.annotation.JsonProperty

enum class RtsMessageType {
    @JsonProperty("cmd")
    COMMAND,
    @JsonProperty("response")
    RESPONSE,
    @JsonProperty("error")
    ERROR,
    @JsonProperty("event")
    EVENT
}
