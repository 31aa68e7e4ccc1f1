/*
 * Immutable status-change notice. The alias is read from the conference when one is given, or
 * passed in directly before the conference exists.
 */
package com.calvofen.sdk.events.sdk;

import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.services.conference.information.ConferenceStatus;

/**
 * Posted on each change of a conference's status. Before a conference exists (while creating it)
 * only its alias is known and conference is null; error is set when the change comes from a
 * failure.
 */
public class ConferenceStatusUpdatedEvent {
    public final Conference conference;
    public final String conferenceAlias;
    public final ConferenceStatus state;
    public final Throwable error;

    public ConferenceStatusUpdatedEvent(Conference conference, ConferenceStatus state) {
        // Delegates with a null error, for a change not caused by a failure.
        this(conference, state, null);
    }

    public ConferenceStatusUpdatedEvent(Conference conference, ConferenceStatus state, Throwable error) {
        this.conference = conference;
        // The alias is copied once, here; a null conference leaves it null, so use the String
        // constructor when only the alias is known.
        this.conferenceAlias = null != conference ? conference.getAlias() : null;
        this.state = state;
        this.error = error;
    }

    public ConferenceStatusUpdatedEvent(String conferenceAlias, ConferenceStatus state) {
        this.conference = null;
        this.conferenceAlias = conferenceAlias;
        this.state = state;
        // This constructor never records an error.
        this.error = null;
    }

    @Override
    public String toString() {
        // Prints the alias rather than the whole conference.
        return "ConferenceStatusUpdatedEvent{alias=" + conferenceAlias + ", state=" + state + ", error=" + error + '}';
    }
}
