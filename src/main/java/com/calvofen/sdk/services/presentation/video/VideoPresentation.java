/*
 * Describes one video presentation: a fixed key, plus a url, state, presenting participant id,
 * last seek timestamp and conference id that can all change.
 */
package com.calvofen.sdk.services.presentation.video;

import com.calvofen.sdk.services.presentation.PresentationState;

public class VideoPresentation {
    public final String key;
    public String url;
    public PresentationState state;
    /**
     * Private, unlike the other fields, and reached only through the getter and setter below.
     */
    private String participantId;
    public long lastSeekTimestamp;
    public String conferenceId;

    private VideoPresentation() {
        key = "";
        url = "";
    }

    public VideoPresentation(String key, String url) {
        this.key = key;
        this.url = url;
    }

    /**
     * The copy keeps key, url, state and participantId. lastSeekTimestamp starts at 0 and
     * conferenceId at null rather than the source's values.
     */
    public VideoPresentation clone() {
        VideoPresentation presentation = new VideoPresentation(key, url);
        presentation.state = state;
        presentation.participantId = participantId;

        return presentation;
    }

    public String getParticipantId() {
        return participantId;
    }

    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }
}
