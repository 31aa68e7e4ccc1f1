/*
 * Immutable body; an offset of 5000 starts five seconds into the recording.
 */
package com.calvofen.sdk.json;

/**
 * Body of the replay call: where in the recording to start, in milliseconds.
 */
public class SdkConferenceReplayBody {
    public final long offset;

    public SdkConferenceReplayBody(long offset) {
        this.offset = offset;
    }
}
