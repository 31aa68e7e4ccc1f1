/*
 * Pairs a type and name with a transaction id, which defaults to 0, and a raw JSON payload.
 */
package com.calvofen.sdk.network.websocket

import com.fasterxml.jackson.databind.JsonNode

data class RtsTransaction(var type: RtsMessageType? = null, var transId: Int = 0, var name: String? = null, var data: JsonNode? = null)
