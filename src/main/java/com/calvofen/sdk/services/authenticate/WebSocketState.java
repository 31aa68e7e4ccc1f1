/*
 * Four connection states, declared in lifecycle order.
 */
package com.calvofen.sdk.services.authenticate;

/**
 * State of a websocket as the listeners see it.
 */
public enum WebSocketState {
    CONNECTING,
    CONNECTED,
    CLOSING,
    CLOSED
}
