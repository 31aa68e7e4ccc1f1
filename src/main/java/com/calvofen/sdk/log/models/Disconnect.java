/*
 * Holds only the session id, final and set once when the event is built.
 */
package com.calvofen.sdk.log.models;

/**
 * Reports that the application disconnected during the session.
 */
public class Disconnect {
    public final String sessionId;

    public Disconnect(String sessionId) {
        this.sessionId = sessionId;
    }
}
