/*
 * Checked exception that carries only a message, with no cause or code.
 */
package com.calvofen.sdk.exceptions;

/**
 * Raised when the comms websocket closes or reconnects while in a conference.
 */
public class WebSocketError extends Exception {
    public WebSocketError(String message) {
        super(message);
    }
}
