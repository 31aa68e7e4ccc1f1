/*
 * Holds whether a demo conference uses spatial audio, fixed at construction.
 */
package com.calvofen.sdk.models;

/**
 * Options of a demo conference.
 */
public class DemoOptions {
    private final boolean spatialAudio;

    public DemoOptions(boolean spatialAudio) {
        this.spatialAudio = spatialAudio;
    }

    public boolean isSpatialAudio() {
        return spatialAudio;
    }
}
