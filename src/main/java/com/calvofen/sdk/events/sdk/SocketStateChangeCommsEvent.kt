/*
 * Comms variant; data-class equality uses socketState, which also fills the base state.
 */
package com.calvofen.sdk.events.sdk

import com.calvofen.sdk.services.authenticate.WebSocketState

data class SocketStateChangeCommsEvent(val socketState: WebSocketState) : SocketStateChangeEvent(socketState)
