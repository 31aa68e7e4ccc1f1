/*
 * An error event carrying only its message, with the error type it inherits from ErrorEvent.
 */
package com.calvofen.sdk.events.error;

import com.calvofen.sdk.events.ErrorEvent;

/**
 * Posted when a participant could not be added to the media session, for example because the
 * answer to its offer failed.
 */
public class ParticipantAddedErrorEvent extends ErrorEvent {
    public ParticipantAddedErrorEvent(String message) {
        super(message);
    }
}
