package com.calvofen.sdk.events.v2;

import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.services.media.MediaState;

/**
 * Posted when the local video of a conference changes state.
 */
public class VideoStateEvent {
    public final Conference conference;
    public final MediaState mediaState;

    public VideoStateEvent(Conference conference, MediaState mediaState) {
        this.conference = conference;
        this.mediaState = mediaState;
    }
}
