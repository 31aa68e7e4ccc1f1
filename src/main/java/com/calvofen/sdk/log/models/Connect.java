/*
 * Holds only the session id, a final field set by the constructor.
 */
package com.calvofen.sdk.log.models;

/**
 * Reports that the application connected during the session.
 */
public class Connect {
    public final String sessionId;

    public Connect(String sessionId) {
        this.sessionId = sessionId;
    }
}
