/*
 * Immutable pair of the conference and the participant that joined, posted as is, with no type
 * string or base class.
 */
package com.calvofen.sdk.events.v2;

import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.models.Participant;

/**
 * Posted when a participant joins the current conference.
 */
public class ParticipantAddedEvent {
    public final Conference conference;
    public final Participant participant;

    public ParticipantAddedEvent(Conference conference, Participant participant) {
        this.conference = conference;
        this.participant = participant;
    }
}
