/*
 * RtsMessage subtype carrying only an Int transId, which defaults to 0.
 */
package com.calvofen.sdk.network.websocket

data class RtsErrorMessage(var transId: Int = 0) : RtsMessage()
