/*
 * Holds only the timeout that elapsed; it extends nothing and has no type string.
 */
package com.calvofen.sdk.events.sdk;

/**
 * Posted when nobody else joined the conference within the timeout, in milliseconds.
 */
public class ConferenceTimeoutNoParticipantsJoinedEvent {
    public final long timeout;

    public ConferenceTimeoutNoParticipantsJoinedEvent(long timeout) {
        this.timeout = timeout;
    }
}
