/*
 * Single-value enum: HIGH is the only level it defines.
 */
package com.calvofen.android.media.capture.audio.noise;

/**
 * Noise reduction level carried by an AudioCaptureMode.
 */
public enum NoiseReduction {
    HIGH
}
