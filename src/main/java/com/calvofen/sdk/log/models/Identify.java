/*
 * Carries a session id and a logged-in flag. Both are final and set only by the constructor.
 */
package com.calvofen.sdk.log.models;

/**
 * Reports whether the user of the session is logged in.
 */
public class Identify {
    public final String sessionId;
    public final boolean logged;

    public Identify(String sessionId, boolean logged) {
        this.sessionId = sessionId;
        this.logged = logged;
    }
}
