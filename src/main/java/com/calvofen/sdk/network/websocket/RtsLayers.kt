/*
 * Groups a type, a name and a data payload; data starts as an empty RtsLayersData instead of null.
 */
package com.calvofen.sdk.network.websocket

data class RtsLayers(var type: String? = null, var name: String? = null, var data: RtsLayersData? = RtsLayersData())
