/*
 * Five presentation actions, from start through play, pause and seek to stop.
 */
package com.calvofen.sdk.services.presentation;

/**
 * Last action applied to a presentation.
 */
public enum PresentationState {
    STARTED,
    PLAY,
    PAUSED,
    SEEK,
    STOP
}
