/*
 * Same three fields as the added and removed events; listeners tell the three apart only by class,
 * then refresh what they hold for this stream.
 */
package com.calvofen.sdk.events.v2;

import com.calvofen.android.media.MediaStream;
import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.models.Participant;

/**
 * Posted when a participant's media stream changes, for example when video is added to it.
 */
public class StreamUpdatedEvent {
    public final Conference conference;
    public final Participant participant;
    public final MediaStream mediaStream;

    public StreamUpdatedEvent(Conference conference, Participant participant, MediaStream mediaStream) {
        this.conference = conference;
        this.participant = participant;
        this.mediaStream = mediaStream;
    }
}
