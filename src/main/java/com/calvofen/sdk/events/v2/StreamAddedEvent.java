/*
 * Links a media stream to its participant and conference, so a listener gets all three without
 * further lookups.
 */
package com.calvofen.sdk.events.v2;

import com.calvofen.android.media.MediaStream;
import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.models.Participant;

/**
 * Posted when a participant's media stream is added.
 */
public class StreamAddedEvent {
    public final Conference conference;
    public final Participant participant;
    public final MediaStream mediaStream;

    public StreamAddedEvent(Conference conference, Participant participant, MediaStream mediaStream) {
        this.conference = conference;
        this.participant = participant;
        this.mediaStream = mediaStream;
    }
}
