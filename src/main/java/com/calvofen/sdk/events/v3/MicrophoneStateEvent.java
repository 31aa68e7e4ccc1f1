/*
 * Immutable pair of a microphone state and the conference it applies to. It does not extend Event,
 * so EventsFactory.decode never produces it; it is built with both values set once, without null
 * checks.
 */
package com.calvofen.sdk.events.v3;

import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.services.media.MicrophoneState;

/**
 * Posted when the local microphone of a conference is muted or unmuted.
 */
public class MicrophoneStateEvent {
    public final MicrophoneState microphoneState;
    public final Conference conference;

    public MicrophoneStateEvent(MicrophoneState microphoneState, Conference conference) {
        this.microphoneState = microphoneState;
        this.conference = conference;
    }
}
