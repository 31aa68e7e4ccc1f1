/*
 * Carries the participant and its conference; the event itself does not record which property
 * changed.
 */
package com.calvofen.sdk.events.v2;

import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.models.Participant;

/**
 * Posted when a participant of the current conference changes (status, information, type).
 */
public class ParticipantUpdatedEvent {
    public final Conference conference;
    public final Participant participant;

    public ParticipantUpdatedEvent(Conference conference, Participant participant) {
        this.conference = conference;
        this.participant = participant;
    }
}
