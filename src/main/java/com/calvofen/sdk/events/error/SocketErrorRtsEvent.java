/*
 * Adds a status code to the ErrorEvent message, so listeners can branch on the failure's status
 * without parsing text.
 */
package com.calvofen.sdk.events.error;

import com.calvofen.sdk.events.ErrorEvent;

/**
 * Posted when the RTS websocket fails; code is the HTTP status of the failure, -1 when there was
 * no response.
 */
public class SocketErrorRtsEvent extends ErrorEvent {
    private final int code;

    public SocketErrorRtsEvent(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
