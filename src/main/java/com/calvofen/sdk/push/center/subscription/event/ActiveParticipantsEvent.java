/*
 * Carries one snapshot of a conference's id, alias, participants and participant and viewer counts
 * as public final fields, set once by the constructor.
 */
package com.calvofen.sdk.push.center.subscription.event;

import com.calvofen.sdk.models.ParticipantNotification;

import java.util.List;

public class ActiveParticipantsEvent implements BaseNotificationEvent {

    public final String conferenceId;

    public final String conferenceAlias;

    public final List<ParticipantNotification> participants;

    public final int participantCount;

    public final int viewerCount;

    public ActiveParticipantsEvent(String conferenceId,
                                   String conferenceAlias,
                                   List<ParticipantNotification> participants,
                                   int participantCount,
                                   int viewerCount) {
        this.conferenceId = conferenceId;
        this.conferenceAlias = conferenceAlias;
        // The list reference is stored as given, so changes made by the caller afterwards are
        // visible through this event.
        this.participants = participants;
        this.participantCount = participantCount;
        this.viewerCount = viewerCount;
    }
}
