/*
 * Pairs the conference with the new local audio MediaState; it holds no previous state and extends
 * no event base.
 */
package com.calvofen.sdk.events.v2;

import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.services.media.MediaState;

/**
 * Posted when the local audio of a conference changes state.
 */
public class AudioStateEvent {
    public final Conference conference;
    public final MediaState mediaState;

    public AudioStateEvent(Conference conference, MediaState mediaState) {
        this.conference = conference;
        this.mediaState = mediaState;
    }
}
