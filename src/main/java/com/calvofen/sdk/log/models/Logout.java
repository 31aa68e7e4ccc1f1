/*
 * Holds only the session id, which is final and fixed at construction.
 */
package com.calvofen.sdk.log.models;

/**
 * Reports that the user logged out during the session.
 */
public class Logout {
    public final String sessionId;

    public Logout(String sessionId) {
        this.sessionId = sessionId;
    }
}
