/*
 * Holds only the conference id of the invitation; it carries no caller details.
 */
package com.calvofen.sdk.events.sdk;

/**
 * Posted when an invitation to a conference has been received.
 */
public class IncomingCallEvent {
    public final String conferenceId;

    public IncomingCallEvent(String conferenceId) {
        this.conferenceId = conferenceId;
    }
}
