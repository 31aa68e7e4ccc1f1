package com.calvofen.android.media.stream;

/**
 * Observes each local microphone sample, after any LocalInputAudioProcessor has run.
 */
public interface LocalInputAudioCallback {
    /**
     * Called on each local input audio sample
     */
    void onSample(LocalInputAudioSamples localInputAudioSamples);
}
