/*
 * Keeps medias as a raw Jackson JsonNode tree, so its structure is never mapped to classes.
 */
package com.calvofen.sdk.network.websocket

import com.fasterxml.jackson.databind.JsonNode

data class RtsLayersData(
    var medias: JsonNode? = null
)
