/*
 * Pairs each level the standard mode accepts with the general NoiseReduction it stands for, so
 * transform converts without a switch; HIGH yields NoiseReduction.HIGH.
 */
package com.calvofen.android.media.capture.audio.noise;

/**
 * Noise reduction levels that the standard capture mode accepts; each maps to its NoiseReduction.
 */
public enum StandardNoiseReduction {
    HIGH(NoiseReduction.HIGH);

    private final NoiseReduction noiseReduction;

    StandardNoiseReduction(NoiseReduction noiseReduction) {
        this.noiseReduction = noiseReduction;
    }

    /**
     * @return the NoiseReduction this level stands for, always the same instance
     */
    public NoiseReduction transform() {
        return noiseReduction;
    }
}
