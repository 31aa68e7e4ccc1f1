/*
 * Two capture modes for the microphone, with no data attached to either value.
 */
package com.calvofen.android.media.capture.audio;

/**
 * How the microphone is captured: STANDARD applies the voice processing, UNPROCESSED (also called
 * transparent) sends the captured audio as it is.
 */
public enum Mode {
    STANDARD,
    UNPROCESSED
}
