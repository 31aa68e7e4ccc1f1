/*
 * Open base holding a WebSocket state, extended by the comms and RTS variants.
 */
package com.calvofen.sdk.events.sdk

import com.calvofen.sdk.services.authenticate.WebSocketState

open class SocketStateChangeEvent(val state: WebSocketState)
