/*
 * Connection states in which RECONNECTING is distinct from CONNECTING, unlike WebSocketState.
 */
package com.calvofen.sdk.services.authenticate;

/**
 * Websocket state with the reconnection step told apart from the first connection.
 */
public enum WebSocketExpandedState {
    CONNECTING,
    CONNECTED,
    RECONNECTING,
    CLOSING,
    CLOSED
}
