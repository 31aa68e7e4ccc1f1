/*
 * Immutable snapshot of a subscribed conference: its id, alias, whether it is live, its start
 * timestamp and its participants.
 */
package com.calvofen.sdk.services.notification.events;

import com.calvofen.sdk.models.ParticipantNotification;

import java.util.List;

/**
 * The state of a conference the application subscribed to.
 */
public class ConferenceStatusNotificationEvent {
    public final String conferenceId;
    public final String conferenceAlias;
    public final boolean isLive;
    public final long startTimestamp;
    /**
     * The list reference is kept exactly as passed, so later changes to that list show through
     * this event.
     */
    public final List<ParticipantNotification> participants;

    public ConferenceStatusNotificationEvent(String conferenceId, String conferenceAlias, boolean isLive, long startTimestamp,
                                             List<ParticipantNotification> participants) {
        this.conferenceId = conferenceId;
        this.conferenceAlias = conferenceAlias;
        this.isLive = isLive;
        this.startTimestamp = startTimestamp;
        this.participants = participants;
    }
}
