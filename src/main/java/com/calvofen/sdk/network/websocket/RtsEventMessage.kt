/*
 * RtsMessage subtype whose name holds one RtsEvents value, null by default.
 */
package com.calvofen.sdk.network.websocket

data class RtsEventMessage(var name: RtsEvents? = null) : RtsMessage()
