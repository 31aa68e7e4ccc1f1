/*
 * Three lifecycle states of a local media: starting, started, stopped.
 */
package com.calvofen.sdk.services.media;

/**
 * State of a local media (audio or video) in the current conference.
 */
public enum MediaState {
    STARTING,
    STARTED,
    STOPPED
}
