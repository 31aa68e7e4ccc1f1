/*
 * The message is copied from the event at construction, so the event must not be null; the field
 * keeps the same instance so it can be posted again.
 */
package com.calvofen.sdk.events.promises;

import com.calvofen.sdk.events.error.ParticipantAddedErrorEvent;

/**
 * Carries a ParticipantAddedErrorEvent through a promise rejection, so the catcher can post it.
 */
public class ParticipantAddedErrorEventException extends Exception {
    public final ParticipantAddedErrorEvent event;

    public ParticipantAddedErrorEventException(ParticipantAddedErrorEvent event) {
        super(event.getMessage());
        this.event = event;
    }
}
