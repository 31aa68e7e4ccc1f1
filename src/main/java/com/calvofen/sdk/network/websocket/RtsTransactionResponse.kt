/*
 * Adds a transaction id to RtsMessage. Data-class equality compares only transId, not the
 * inherited type or data.
 */
package com.calvofen.sdk.network.websocket

data class RtsTransactionResponse(var transId: Int = 0) : RtsMessage()
