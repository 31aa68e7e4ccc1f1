/*
 * Immutable, SDK-facing copy of a subscribed conference's status, with its participants already
 * turned into ParticipantNotification values. The list is stored as given, without copying.
 */
package com.calvofen.sdk.events.success;

import com.calvofen.sdk.models.ParticipantNotification;

import java.util.List;

/**
 * Posted when a conference the session subscribed to changed: whether it is live and who is in it.
 */
public class ConferenceUpdated {
    public final String conferenceId;
    public final String conferenceAlias;
    public final boolean isLive;
    public final long startTimestamp;
    public final List<ParticipantNotification> participants;

    public ConferenceUpdated(String conferenceId, String conferenceAlias, boolean isLive, long startTimestamp, List<ParticipantNotification> participants) {
        this.conferenceId = conferenceId;
        this.conferenceAlias = conferenceAlias;
        this.isLive = isLive;
        this.startTimestamp = startTimestamp;
        this.participants = participants;
    }
}
