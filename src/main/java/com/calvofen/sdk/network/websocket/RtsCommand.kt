package com.calvofen.sdk.network.websocket

import com.fasterxml.jackson.annotation.JsonIgnore

/**
 * Base of the commands sent on the RTS socket. The name goes into the transaction, not into the
 * serialized data.
 */
open class RtsCommand(@get:JsonIgnore val name: String)
