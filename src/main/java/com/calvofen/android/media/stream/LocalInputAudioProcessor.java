package com.calvofen.android.media.stream;

/**
 * Lets callers inspect or replace each local microphone sample.
 */
public interface LocalInputAudioProcessor {
    /**
     *  Called on each local input audio sample
     */
    byte[] onSample(LocalInputAudioSamples localInputAudioSamples);
}
