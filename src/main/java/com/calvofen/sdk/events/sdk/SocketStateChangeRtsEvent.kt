/*
 * RTS variant; data-class equality compares socketState, also passed as base state.
 */
package com.calvofen.sdk.events.sdk

import com.calvofen.sdk.services.authenticate.WebSocketState

data class SocketStateChangeRtsEvent(val socketState: WebSocketState) : SocketStateChangeEvent(socketState)
