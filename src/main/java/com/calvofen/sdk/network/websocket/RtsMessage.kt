/*
 * Generic message envelope with a type tag and an untyped JSON payload. Callers read the payload
 * according to the type.
 */
package com.calvofen.sdk.network.websocket

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.JsonNode

@JsonIgnoreProperties(ignoreUnknown = true)
open class RtsMessage(var type: RtsMessageType? = null, var data: JsonNode? = null)
