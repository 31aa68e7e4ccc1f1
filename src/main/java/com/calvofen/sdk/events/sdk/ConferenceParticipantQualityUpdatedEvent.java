/*
 * Plain holder for the participant whose quality changed; it extends no event base and has no type
 * string.
 */
package com.calvofen.sdk.events.sdk;

import com.calvofen.sdk.models.Participant;

/**
 * Posted when the server reports a new media quality for a participant.
 */
public class ConferenceParticipantQualityUpdatedEvent {
    public final Participant participant;

    public ConferenceParticipantQualityUpdatedEvent(Participant participant) {
        this.participant = participant;
    }
}
