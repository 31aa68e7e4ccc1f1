package com.calvofen.sdk.json

/**
 * Anything the dispatcher posts on the EventBus: a decoded websocket event or a locally built one.
 * A Kotlin property, so Kotlin events override it as `type` and Java ones as getType().
 */
interface InterfaceEvent {
    /**
     * The event's type name.
     */
    val type: String
}
