/*
 * Internal event carrying the active RTS data layers as a mutable ArrayList.
 */
package com.calvofen.sdk.events.sdk

import com.calvofen.sdk.network.websocket.RtsLayersDataLayer
import com.calvofen.sdk.utils.InternalEvent

import java.util.ArrayList

@InternalEvent
class RtsLayersEvent(val activeLayers: ArrayList<RtsLayersDataLayer>)
