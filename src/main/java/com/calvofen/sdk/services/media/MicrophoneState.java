/*
 * Two microphone states: MUTED or UNMUTED, nothing in between.
 */
package com.calvofen.sdk.services.media;

public enum MicrophoneState {
    MUTED,
    UNMUTED
}
